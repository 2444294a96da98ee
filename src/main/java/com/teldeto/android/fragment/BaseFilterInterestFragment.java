/*
 * Lets the user toggle a row of filter buttons and keeps the selection as a comma-terminated code
 * string in a static StringBuilder shared by every instance of this class. setFilterIds must run
 * before initData, which looks up one TextView per id. A click on ids[i] toggles the code at index
 * i of the array picked by type and restyles the button. Each click also enables the host
 * FilterInterestActivity's comeInBbutton only while something is selected. saveInterest turns the
 * selection into two comma-separated lists stored as app properties.
 */
package com.teldeto.android.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.ui.FilterInterestActivity;

public abstract class BaseFilterInterestFragment extends CommonFragment {
    /**
     * 0 picks primaryCodes, 1 picks middleCodes and 2 picks otherCodes; any other value makes
     * clicks change no code.
     */
    private int type = 0;
    /**
     * Each array is indexed in step with ids, so ids must be no longer than the array its type
     * uses. Every code is two digits plus a comma and codes are only added whole, so contains and
     * indexOf below match whole codes.
     */
    private String[] otherCodes = {"27,", "28,", "44,", "45,", "51,", "52,", "71,"};
    private String[] primaryCodes = {"29,", "30,", "31,", "32,", "33,", "34,", "35,"};
    private String[] middleCodes = {"36,", "37,", "38,", "39,", "40,", "41,", "42,", "43,"};
    private TextView[] textViews;
    private int[] ids;
    private View rootView;
    /**
     * Static, so selections made in instances of different types add up to one string, which
     * saveInterest reads.
     */
    private static StringBuilder selectedIds = new StringBuilder();
    private FilterInterestActivity activity;

    public void setFilterIds(int[] ids, int type) {
        this.ids = ids;
        this.textViews = new TextView[ids.length];
        this.type = type;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        this.rootView = rootView;
        // The host activity must be a FilterInterestActivity; onClick reaches its button through
        // this field.
        activity = (FilterInterestActivity) getActivity();
    }


    @Override
    public void initData() {
        super.initData();
        for (int i = 0; i < ids.length; i++) {
            textViews[i] = (TextView) rootView.findViewById(ids[i]);
            textViews[i].setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < ids.length; i++) {
            if (v.getId() == ids[i]) {
                switch (type) {
                    case 0:
                        //判定是否已经选中，如果选中，取消标记
                        if (selectedIds.toString().contains(primaryCodes[i])) {
                            // Removes the code's first occurrence, so "29,36,31," without "36,"
                            // becomes "29,31,".
                            selectedIds.delete(selectedIds.indexOf(primaryCodes[i]), selectedIds.indexOf(primaryCodes[i]) + primaryCodes[i].length());
                            textViews[i].setBackgroundResource(R.drawable.filter_interest_parimary_defult_bg);
                            textViews[i].setTextColor(getResources().getColor(R.color.filter_interest_parimary_text_color));

                        } else {
                            //没有选中，标记为选中状态
                            textViews[i].setBackgroundResource(R.drawable.filter_interest_parimary_select_bg);
                            textViews[i].setTextColor(Color.WHITE);
                            selectedIds.append(primaryCodes[i]);
                        }
                        break;
                    case 1:
                        //判定是否已经选中，如果选中，取消标记
                        if (selectedIds.toString().contains(middleCodes[i])) {
                            selectedIds.delete(selectedIds.indexOf(middleCodes[i]), selectedIds.indexOf(middleCodes[i]) + middleCodes[i].length());
                            textViews[i].setBackgroundResource(R.drawable.filter_interest_middle_defult_bg);
                            textViews[i].setTextColor(getResources().getColor(R.color.filter_interest_middle_text_color));

                        } else {
                            //没有选中，标记为选中状态
                            textViews[i].setBackgroundResource(R.drawable.filter_interest_middle_select_bg);
                            textViews[i].setTextColor(Color.WHITE);
                            selectedIds.append(middleCodes[i]);
                        }

                        break;
                    case 2:
                        //判定是否已经选中，如果选中，取消标记
                        if (selectedIds.toString().contains(otherCodes[i])) {
                            selectedIds.delete(selectedIds.indexOf(otherCodes[i]), selectedIds.indexOf(otherCodes[i]) + otherCodes[i].length());
                            textViews[i].setBackgroundResource(R.drawable.filter_interest_other_defult_bg);
                            textViews[i].setTextColor(getResources().getColor(R.color.filter_interest_other_text_color));

                        } else {
                            //没有选中，标记为选中状态
                            textViews[i].setBackgroundResource(R.drawable.filter_interest_other_select_bg);
                            textViews[i].setTextColor(Color.WHITE);
                            selectedIds.append(otherCodes[i]);
                        }
                        break;
                }

                //根据是否有选择内容设置按钮的状态
                if (selectedIds.length() > 0) {
                    activity.comeInBbutton.setEnabled(true);
                } else {
                    activity.comeInBbutton.setEnabled(false);
                }
            }
        }
    }


    /**
     * 保存用户的感兴趣类型
     */
    public void saveInterest() {
        // Maps the selection to a second code list. Any primary code adds "1000," once, middle
        // codes add "2000," or "3000," below, and other codes add nothing. For "29,41," this gives
        // "1000,3000" and interest "29,41"; the order comes from these checks, not from the order
        // of clicks.
        String oldType = "";
        for (int i = 0; i < primaryCodes.length; i++) {
            if (selectedIds.toString().contains(primaryCodes[i])) {
                oldType = oldType + "1000,";
                break;
            }
        }

        for (int i = 0; i < middleCodes.length; i++) {
            if (selectedIds.toString().contains(middleCodes[i])) {
                // Middle indexes 0 to 3 ("36," to "39,") map to "2000," and indexes 4 to 7 ("40,"
                // to "43,") map to "3000,", each added at most once.
                if (i <= 3) {
                    if (!oldType.contains("2000,")) {
                        oldType = oldType + "2000,";
                    }
                } else if (!oldType.contains("3000,")) {
                    oldType = oldType + "3000,";
                }
            }
        }

        //删除最后一个逗号
        if (oldType.length() > 1) {
            // When no primary or middle code is selected, oldType stays empty and is saved as an
            // empty string.
            oldType = oldType.substring(0, oldType.length() - 1);
        }
        // Trims a copy of the shared builder, e.g. "29,41," to "29,41"; it must be non-empty or
        // substring(0, -1) throws.
        String interest = selectedIds.substring(0, selectedIds.length() - 1);
        AppContext.getInstance().setProperty("user.interest", interest);
        AppContext.getInstance().setProperty("user.interestOld", oldType);
    }
}
