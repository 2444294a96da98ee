/*
 * Interest filter page that hands its eight tabs, tv_grade_1 to tv_grade_8, to the shared filter
 * base along with the value 1.
 */
package com.teldeto.android.fragment;

import android.view.View;

import com.teldeto.android.R;

public class InterestMiddleFragment extends BaseFilterInterestFragment {

    private int[] tabIds =
            {
                    R.id.tv_grade_1, R.id.tv_grade_2, R.id.tv_grade_3, R.id.tv_grade_4,
                    R.id.tv_grade_5, R.id.tv_grade_6, R.id.tv_grade_7, R.id.tv_grade_8
            };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interest_middle;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        super.setFilterIds(tabIds, 1);
    }
}
