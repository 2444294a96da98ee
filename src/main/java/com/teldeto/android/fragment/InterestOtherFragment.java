/*
 * Interest filter page that hands its seven tabs, tv_grade_1 to tv_grade_7, to the shared filter
 * base along with the value 2.
 */
package com.teldeto.android.fragment;

import android.view.View;

import com.teldeto.android.R;

public class InterestOtherFragment extends BaseFilterInterestFragment {

    private int[] tabIds =
            {
                    R.id.tv_grade_1, R.id.tv_grade_2, R.id.tv_grade_3, R.id.tv_grade_4,
                    R.id.tv_grade_5, R.id.tv_grade_6, R.id.tv_grade_7
            };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interst_other;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        super.setFilterIds(tabIds, 2);
    }
}
