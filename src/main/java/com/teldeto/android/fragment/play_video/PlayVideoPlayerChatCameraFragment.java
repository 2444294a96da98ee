/*
 * Supplies its layout to CommonFragment through getLayoutId and exposes remoteCameraChatContainer
 * to its package.
 */
package com.teldeto.android.fragment.play_video;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;

/**
 * 老师摄像头画面：远端视频加到 remoteCameraChatContainer 里。
 */
public class PlayVideoPlayerChatCameraFragment extends CommonFragment {
    /**
     * Filled by ButterKnife when the view is bound, so it is null before that; package-private
     * because ButterKnife cannot bind private fields.
     */
    @BindView(R.id.remote_camera_chat_container)
    FrameLayout remoteCameraChatContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video_chat_camera;
    }
}
