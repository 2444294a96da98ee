/*
 * Shows the user's course list inside SearchMyCourseFragment and lets two dropdown filters, grade
 * and course progress, narrow it. initData builds the grade options from the launching intent. It
 * records each filter's default choice in allFilter, keyed by the label TextView, and then
 * attaches the fragment. Tapping either filter bar opens one shared PopupWindow whose ListView and
 * adapter are refilled with that filter's options. Picking a different option moves the selection
 * mark, updates the label and asks the fragment to reload with the current grade id and progress
 * id together.
 */
package com.teldeto.android.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.base.CommonAdapter;
import com.teldeto.android.base.CommonViewHolder;
import com.teldeto.android.bean.IdNameBean;
import com.teldeto.android.fragment.SearchMyCourseFragment;
import com.teldeto.android.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的课程
 */

public class MyCourseActivity extends BaseActivity {
    @BindView(R.id.tv_course_status)
    TextView tvCourseStatus;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.fl_grade)
    FrameLayout flGrade;
    @BindView(R.id.fl_course_status)
    FrameLayout flCourseStatus;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.go_back)
    RelativeLayout rlBack;

    /**
     * Grade options: initData puts an "all grades" entry with id "0" at index 0, followed by the
     * list passed in the intent.
     */
    private ArrayList<IdNameBean> allGrade = new ArrayList<>();
    /**
     * Fixed progress options with ids 0 to 3, meaning all, not started, in progress and ended.
     */
    private final List<IdNameBean> progressList = new ArrayList<>();
    /**
     * Created on the first popup and reused for both filters, with its data swapped through
     * upDate.
     */
    private CommonAdapter<IdNameBean> filterAdapter;
    private SearchMyCourseFragment fragment;
    private ListView lvFilter;
    /**
     * Built on first use and shared by both filters; created focusable and outside-touchable, so
     * taps outside dismiss it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Current choice per filter, keyed by the label TextView it drives. itemClick compares taps
     * against it and reads both entries to build the fragment request.
     */
    private Map<TextView, IdNameBean> allFilter = new HashMap<>();
    private View popupWindowView;

    {
        progressList.add(new IdNameBean("0", "全部进度", true));
        progressList.add(new IdNameBean("1", "未开始"));
        progressList.add(new IdNameBean("2", "进行中"));
        progressList.add(new IdNameBean("3", "已结束"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course;
    }

    @Override
    public void initData() {
        super.initData();
        try {
            // Any exception in this block is printed and ignored, so the screen still opens; the
            // lines after the failing one in the block are skipped.
            ArrayList<IdNameBean> gradeList = (ArrayList<IdNameBean>) getIntent().getSerializableExtra("grade_list_key");
            allGrade.clear();
            allGrade.add(new IdNameBean("0", "全部年级"));
            allGrade.addAll(gradeList);
            // Marks the "all grades" entry so the popup highlights it until another grade is
            // picked.
            allGrade.get(0).isSelected = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both filters start on their "all" entries. These must be stored before any popup opens,
        // because itemClick reads them without a null check.
        allFilter.put(tvCourseStatus, progressList.get(0));
        allFilter.put(tvGrade, allGrade.get(0));
        // Only the grade label is set in code; the status label's text is not set here.
        tvGrade.setText(allGrade.get(0).name);
        initFragment();
    }

    private void initFragment() {
        fragment = new SearchMyCourseFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace puts the fragment in fl_content; the reference is kept so itemClick can call
        // requestCourse on it.
        transaction.replace(R.id.fl_content, fragment);
        transaction.commit();
    }

    @Override
    public void initView() {
        super.initView();
        tvSearch.setOnClickListener(this);
        flGrade.setOnClickListener(this);
        flCourseStatus.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        // The popup content is inflated once with no parent and reused by every showFilterWindow
        // call.
        popupWindowView = View.inflate(this, R.layout.view_my_course_filter, null);
        lvFilter = (ListView) popupWindowView.findViewById(R.id.lv_filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.tv_search:
                UIHelper.goToSearchActivity(this, 1);
                break;
            case R.id.fl_grade:
                showFilterWindow(allGrade, tvGrade);
                break;
            case R.id.fl_course_status:
                showFilterWindow(progressList, tvCourseStatus);
                break;
        }
    }

    /**
     * 显示popupWindow
     */
    public void showFilterWindow(List<IdNameBean> filterList, final TextView tvFilter) {
        // The label's parent frame gets the highlighted background while the popup is open, and
        // the popup drops down below that frame.
        final ViewGroup parent = (ViewGroup) tvFilter.getParent();
        parent.setBackgroundResource(R.drawable.select_course_button_bg);
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setOutsideTouchable(true);
        }
        mPopupWindow.showAsDropDown(parent, 0, 0);

        // The first call builds the adapter over filterList; later calls hand it whichever list
        // was tapped through upDate, so one ListView serves both filters.
        if (filterAdapter == null) {
            filterAdapter = new CommonAdapter<IdNameBean>(this, filterList, R.layout.list_item_filter_my_course) {
                @Override
                public void convert(CommonViewHolder holder, IdNameBean item, final int position) {
                    TextView view = (TextView) holder.getView(R.id.tv_content);
                    // A row's selected state mirrors isSelected, which itemClick flips when the
                    // choice changes.
                    view.setSelected(item.isSelected);
                    view.setText(item.name);
                }
            };
            lvFilter.setAdapter(filterAdapter);
        } else {
            filterAdapter.upDate(filterList);
        }

        // Both listeners are reset on every show, so the dismiss callback clears the right frame
        // and row taps resolve against the list and label of the filter just opened.
        mPopupWindow.setOnDismissListener(() ->
                        parent.setBackgroundColor(Color.TRANSPARENT)
        );
        lvFilter.setOnItemClickListener((parent1, view, position, id) ->
                        itemClick(filterList.get(position), tvFilter)
        );
    }

    private void itemClick(IdNameBean content, TextView tvFilter) {
        // Tapping the option already chosen only closes the popup and skips a reload; the
        // comparison uses integer ids.
        if (content.getIntId() == allFilter.get(tvFilter).getIntId()) {
            mPopupWindow.dismiss();
        } else {
            // Example: progress is on "0" and the user taps "2". The old entry is unmarked, "2" is
            // marked, shown on the label and stored in allFilter, and the fragment is asked for
            // the current grade id with progress 2.
            allFilter.get(tvFilter).isSelected = false;
            content.isSelected = true;
            tvFilter.setText(content.name);
            allFilter.put(tvFilter, content);
            // Both filters are sent on every change, the grade as its string id and the progress
            // as an int.
            fragment.requestCourse(allFilter.get(tvGrade).id, allFilter.get(tvCourseStatus).getIntId());
            mPopupWindow.dismiss();
        }
    }

}
