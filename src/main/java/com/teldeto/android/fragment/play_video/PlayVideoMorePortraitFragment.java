package com.teldeto.android.fragment.play_video;

/**
 * 竖屏"更多"面板：线路选择和分享与横屏相同，PlayVideoMoreFragment 按屏幕方向选条目布局。
 */
public class PlayVideoMorePortraitFragment extends PlayVideoMoreFragment {
}
