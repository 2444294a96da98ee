/*
 * Supplies the inherited filter fragment with its layout and the seven grade text views that serve
 * as its options, handing the ids over once the base views exist.
 */
package com.teldeto.android.fragment;

import android.view.View;

import com.teldeto.android.R;

public class InterestPrimaryFragment extends BaseFilterInterestFragment {
    private int[] gradeViewIds = {
            R.id.tv_grade_1,
            R.id.tv_grade_2,
            R.id.tv_grade_3,
            R.id.tv_grade_4,
            R.id.tv_grade_5,
            R.id.tv_grade_6,
            R.id.tv_grade_7,
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interest_primary;
    }

    /**
     * 初始化控件
     *
     * @param view view
     */
    @Override
    public void initViews(View view) {
        super.initViews(view);

        // Runs only after super.initViews, so the base class has set up its views before it
        // receives these ids.
        super.setFilterIds(gradeViewIds, 0);
    }

}
