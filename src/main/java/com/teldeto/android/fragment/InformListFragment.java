/*
 * Notice-list fragment whose only own behaviour is giving its CommonFragment base a layout id.
 */
package com.teldeto.android.fragment;

import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;

/**
 * 通知公告列表页面
 */
public class InformListFragment extends CommonFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.answer_dialog;
    }
}
