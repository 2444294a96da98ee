package com.teldeto.android.fragment.play_video;

import com.teldeto.android.R;

/**
 * 竖屏聊天区：聊天逻辑都在 PlayVideoGroupChatBaseFragment，这里只给出布局。
 */
public class PlayVideoGroupChatPortraitFragment extends PlayVideoGroupChatBaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video_group_chat;
    }
}
