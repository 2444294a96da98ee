/*
 * Supplies its layout to CommonFragment through getLayoutId and exposes remoteVideoChatContainer
 * to its package.
 */
package com.teldeto.android.fragment.play_video;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;

/**
 * 连麦视频画面：远端视频加到 remoteVideoChatContainer 里。
 */
public class PlayVideoPlayerChatVideoFragment extends CommonFragment {
    /**
     * Filled by ButterKnife when the view is bound, so it is null before that; package-private
     * because ButterKnife cannot bind private fields.
     */
    @BindView(R.id.remote_video_chat_container)
    FrameLayout remoteVideoChatContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video_chat_video;
    }
}
