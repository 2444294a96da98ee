/*
 * Shows the student home screen: the current city, totals of teachers, courses and organisations
 * for that city, and a three-column grid of course categories. initView wires up the click
 * handlers, registers a city-change receiver and loads the parallel name and icon arrays that the
 * grid adapter reads. initData, and the receiver whenever a city-change broadcast arrives, show
 * the city and call loadHomeStats. The asynchronous response then either fills the totals from the
 * server result or sets them to zero, using the shared result field.
 */
package com.teldeto.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.HomeResult;
import com.teldeto.android.controller.DispatchService;
import com.teldeto.android.util.UIHelper;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 首页学生课程列表
 */
 public class StudentHomeFragment extends CommonFragment {
    @Bind(R.id.tv_location)
    TextView location;
    @Bind(R.id.iv_search)
    ImageView search;
    @Bind(R.id.ll_search_local_teacher)
    LinearLayout searchLocalTeacher;
    @Bind(R.id.ll_search_local_course)
    LinearLayout searchLocalCourse;
    @Bind(R.id.ll_local_organization)
    LinearLayout localOrganization;
    @Bind(R.id.tv_teacher_total)
    TextView tvTeacherTotal;
    @Bind(R.id.tv_course_total)
    TextView tvCourseTotal;
    @Bind(R.id.tv_org_total)
    TextView tvOrgTotal;
    @Bind(R.id.gv_course)
    GridView gvCourse;
    /**
     * Parallel arrays that the grid reads by position: a cell's name and its icon share the same
     * index.
     */
    private String[] courseNames;
    private int[] courseIconRes;
    /**
     * Holds the latest successful statistics response; showHomeStats reads the totals from it.
     */
    HomeResult.ResultEntity result;

    /**
     * The grid position plus one. The grid's first cell is sent as 1, so 0 stays free for the
     * other entries, which pass 0 in this slot.
     */
    int selectedPosition = 0;
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedPosition = position + 1;
            DispatchService.openTeacherCourseList(getActivity(), AppContext.getInstance().getProperty("user.currentCity"),  selectedPosition, 0, 0);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_student;
    }

    @Override
    public void initView(View view) {
        location.setOnClickListener(this);
        search.setOnClickListener(this);
        searchLocalTeacher.setOnClickListener(this);
        searchLocalCourse.setOnClickListener(this);
        localOrganization.setOnClickListener(this);
        gvCourse.setOnItemClickListener(itemClickListener);

        // This receiver is unregistered in onDestroyView(). unregisterReceiver throws if the receiver was
        // never registered, so onDestroyView() must only run after initView.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gn100.action.CHOICE_CITY_CHANGE");
        getActivity().registerReceiver(cityChangeReceiver, intentFilter);

        // The icon array is read as a TypedArray so that each entry resolves to a drawable id. An
        // entry that is not a resource gives -1.
        courseNames = getActivity().getResources().getStringArray(R.array.home_course_name);
        TypedArray typeArray = getActivity().getResources().obtainTypedArray(R.array.home_course_icon_res);
        courseIconRes = new int[typeArray.length()];
        for (int i = 0, len = typeArray.length(); i < len; ++i) {
            courseIconRes[i] = typeArray.getResourceId(i, -1);
        }

        // Hands the TypedArray back to the resources once the ids have been copied out, so no
        // further reads from it are allowed.
        typeArray.recycle();

        // The adapter must be created only after courseNames is assigned, because its field
        // initializers read courseNames.length when it is constructed.
        GridCourseAdapter adapter = new GridCourseAdapter();
        gvCourse.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(cityChangeReceiver);
        super.onDestroyView();
    }

    @Override
    public void initData() {
        // The city name comes from the app properties on every refresh, the same source that
        // loadHomeStats and the click handlers use.
        location.setText(AppContext.getInstance().getProperty("user.currentCity"));
        loadHomeStats();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                // 进入按城市选择页面
                UIHelper.showCityChoice(getActivity());
                break;
            case R.id.iv_search:
                // The search icon and the three entry points all open the same list for the
                // current city and differ only in the three trailing ints. Search passes 0,0,1,
                // the teacher entry passes 0,0,0 and the course entry passes 0,1,0.
                DispatchService.openTeacherCourseList(getActivity(), AppContext.getInstance().getProperty("user.currentCity"), 0, 0, 1);
                break;
            case R.id.ll_search_local_teacher:
                // 进入按城市搜索教师页面
                DispatchService.openTeacherCourseList(getActivity(), AppContext.getInstance().getProperty("user.currentCity"), 0, 0, 0);
                break;
            case R.id.ll_search_local_course:
                // 进入按城市搜索课程页面
                DispatchService.openTeacherCourseList(getActivity(), AppContext.getInstance().getProperty("user.currentCity"), 0, 1, 0);
                break;
            case R.id.tv_course:
                DispatchService.openTeacherCourseList(getActivity(), AppContext.getInstance().getProperty("user.currentCity"), 0, 1, 0);
                break;
            case R.id.ll_local_organization:
                // 进入按城市搜索机构页面
                UIHelper.showLocalOrganization(getActivity());
                break;
        }
    }

    static class ViewHolder {
        @Bind(R.id.iv_course_icon)
        ImageView ivCourseIcon;
        @Bind(R.id.tv_course_name)
        TextView tvCourseName;
        @Bind(R.id.v_bottom_line)
        View vBottomLine;
        @Bind(R.id.ll_course_layout)
        LinearLayout llCourseLayout;
        @Bind(R.id.v_right_line)
        View vRightLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    private class GridCourseAdapter extends BaseAdapter {
        /**
         * These values are fixed when the adapter is built, so a change in the name array after
         * that is not reflected in the dividers.
         */
        private int courseCount = courseNames.length;
        private int columnCount = 3;
        /**
         * The index of the last grid row. With 8 courses and 3 columns it is (8-1)/3 = 2, so cells
         * 6 and 7 hide their bottom divider.
         */
        private int lastRowIndex = (courseCount - 1) / columnCount;

        @Override
        public int getCount() {
            return courseNames.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // A new cell is inflated and bound only when there is no recycled view. Otherwise
                // the ViewHolder stored in the tag is reused.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_course, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.ivCourseIcon.setBackgroundResource(courseIconRes[position]);
            holder.tvCourseName.setText(courseNames[position]);

            // Position % 3 == 2 marks the rightmost column, whose right divider is hidden. For
            // example, cell 5 (5 % 3 = 2) has no right line.
            switch (position % columnCount) {
                case 2:
                    holder.vRightLine.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            if (lastRowIndex == position / columnCount) {
                holder.vBottomLine.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * 注册接受者，接收选择城市变化
     */
    private BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Does the same as initData, so that the label and the totals follow the newly chosen
            // city.
            location.setText(AppContext.getInstance().getProperty("user.currentCity"));
            loadHomeStats();
        }
    };

    /**
     * 获取城市信息及机构、课程统计总数据接口
     */
    final void loadHomeStats() {
        // Sends both the city name and the city id from the app properties. The response goes to
        // homeHandler, which shares the result field.
        GN100Api.getHomeStatistics(AppContext.getInstance().getProperty("user.currentCity"),AppContext.getInstance().getProperty("user.currentCityId") ,  homeHandler);
    }

    /**
     * Http return data
     */
    private JsonHttpResponseHandler homeHandler = new JsonHttpResponseHandler("UTF-8") {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // Parses the JSON into HomeResult. A response that is neither OK nor NO_DATA leaves
            // the totals as they are.
            HomeResult homeResult = new Gson().fromJson(response.toString(), HomeResult.class);

            if (homeResult.OK()) {
                result = homeResult.result;
                showHomeStats();
            } else if (homeResult.NO_DATA()) { // 当前城市无数据
                showEmptyStats();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

        }
    };

    /**
     * 将数据显示在控件上
     */
    final void showHomeStats() {
        tvTeacherTotal.setText(result.teacherTotal);
        tvCourseTotal.setText(result.courseTotal);
        tvOrgTotal.setText(result.orgTotal);
    }

    /**
     * 在当前城市暂无数据时显示0
     */
    final void showEmptyStats() {
        // Used when the server reports no data for the current city, so the previous city's totals
        // do not stay on screen.
        tvTeacherTotal.setText("0");
        tvCourseTotal.setText("0");
        tvOrgTotal.setText("0");
    }
}
