package com.teldeto.android.fragment;

public class PryPlayListFragment extends PlayListFragment {

    /**
     * 点播类型
     */
    @Override
    public void initPlayType() {
        // This play type is sent with every list request from this screen.
        playType = "1";
    }

    /**
     * 无数据时的提示
     */
    @Override
    public void initNoDataHint() {
        noDataHint ="暂无回放课程！";
    }
}
