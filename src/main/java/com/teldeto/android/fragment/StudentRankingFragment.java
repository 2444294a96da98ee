/*
 * Shows a ranking of the students in a course, ordered by the entries' own sort order, inside the
 * video playing activity. initView reads the course id from the host activity, shows a loading
 * state and requests the ranking. The text response is parsed into dataList, which MyAdapter reads
 * directly. Two broadcast receivers, registered by initData and unregistered in onDestroy, keep
 * the list current: one adds a praise to a student and re-sorts locally, the other requests the
 * whole ranking again. The loading, error and list states switch between the EmptyLayout and the
 * ListView.
 */
package com.teldeto.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.StudentRankingResult;
import com.teldeto.android.ui.PlayVideoActivity;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudentRankingFragment extends CommonFragment {

    @Bind(R.id.lv_student_ranking)
    ListView lvRanking;
    @Bind(R.id.tv_my_ranking)
    TextView myRanking;
    @Bind(R.id.empty_layout)
    EmptyLayout empty;
    private StudentRankingResult rankingResult;
    //适配器
    private MyAdapter adapter;
    private  int courseId;
    /**
     * The adapter reads this field on every call, so parseRanking can replace the whole list and a
     * notifyDataSetChanged is enough to show it.
     */
    private List<StudentRankingResult.DataEntity> dataList = new ArrayList<StudentRankingResult.DataEntity>();
    private MyReceiver myReceiver;
    private ApplyReceiver applyReceiver;
    //Activity相关实例
    private PlayVideoActivity activity;

    /**
     * 是第一次加载
     */
    boolean isFirstLoad = true;
    /**
     * Callbacks for the ranking request. They are shared by the first load, the retry click and
     * refreshes triggered by broadcasts.
     */
    private TextHttpResponseHandler responseHandler = new TextHttpResponseHandler("UTF-8") {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (empty != null) {
                // 加载失败页面只显示一次，防止反复显示
                if (isFirstLoad) {
                    showError();
                    empty.setOnLayoutClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            requestRanking();
                        }
                    });
                }
            }
            // A status code of -1 is reported as a connection failure, and any other code as a
            // failed request.
            switch (statusCode) {
                case -1:
                    ToastUtil.showConnectionFailed();
                    break;
                default:
                    ToastUtil.showRequestFailed();
                    break;
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (empty != null) {
                showList();
            }
            // If parsing throws, the same status code goes on to onFailure. A 200 response with
            // bad JSON therefore shows the request-failed toast.
            try {
                parseRanking(responseString);
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseString.toString(), e);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_ranking;
    }

    @Override
    public void initView(View view) {
        // The host is cast to PlayVideoActivity. If its courseId is null, courseId stays 0 and the
        // request is still sent.
        activity = (PlayVideoActivity) getActivity();
        if (activity.courseId != null) {
            courseId = Integer.parseInt(activity.courseId);
        }
        showLoading();
        requestRanking();
    }

    @Override
    public void initData() {
        // These receivers are unregistered in onDestroy() through the same activity.
        registerReceivers();
    }

    /**
     * Also called by the retry click and by ApplyReceiver. Each call starts a new request handled
     * by responseHandler.
     */
    public void requestRanking() {
        GN100Api.getStudentRanking(courseId, responseHandler);
    }

    /**
     * 解析json数据
     */
    private void parseRanking(String jsonData) {
        rankingResult = new Gson().fromJson(jsonData, StudentRankingResult.class);
        // A response with no result or no data returns early, which leaves the previous list and
        // rank label in place.
        if (rankingResult == null || rankingResult.result == null || rankingResult.result.data == null) {
            return;
        }
        dataList = rankingResult.result.data;
        Collections.sort(dataList);
        // Each entry before the match sets the label to the no-ranking text, and the match then
        // overwrites it with its 1-based rank. A user at index 2 gets "NO.3". An empty list leaves
        // the label unchanged.
        for (int i = 0; i < dataList.size(); i++) {
            if (activity.userId == dataList.get(i).stuId) {
                myRanking.setText("NO." + (i + 1));
                break;
            }
            myRanking.setText("无排名");
        }
        // The adapter is attached once, and later loads only notify it.
        if (adapter == null) {
            adapter = new MyAdapter();
            lvRanking.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        // activity is set in initView, and the receivers are registered through it, so both are
        // unregistered through the same instance.
        super.onDestroy();
        if (activity != null) {
            activity.unregisterReceiver(myReceiver);
            activity.unregisterReceiver(applyReceiver);
        }
        if (adapter != null) {
            adapter = null;
        }
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public boolean isEnabled(int position) {
            // Returning false for every position makes the ranking rows neither clickable nor
            // selectable.
            return false;
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.list_item_student_ranking, null);
                viewHolder = new ViewHolder();
                viewHolder.tvRanking = (TextView) convertView.findViewById(R.id.item_tv_ranking);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.item_tv_user_name);
                viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.item_iv_student_head_portrait);
                viewHolder.tvPraise = (TextView) convertView.findViewById(R.id.tv_student_get_zambia_count);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The rank shown is the row position plus one. It matches parseRanking's label because
            // both use the sorted dataList.
            viewHolder.tvRanking.setText("NO." + (position + 1));
            viewHolder.tvName.setText(dataList.get(position).name);
            viewHolder.tvPraise.setText(dataList.get(position).praise + "");
            GN100Image.displayImage(dataList.get(position).image, viewHolder.ivHead);
            return convertView;
        }

    }

    class ViewHolder {
        TextView tvRanking;
        TextView tvName;
        ImageView ivHead;
        TextView tvPraise;
    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        empty.setErrorType(EmptyLayout.NETWORK_LOADING);
        hideList();
    }

    /**
     * 显示错误信息
     */
    public void showError() {
        empty.setErrorType(EmptyLayout.NETWORK_ERROR);
        hideList();
    }

    /**
     * 显示列表
     */
    public void showList() {
        lvRanking.setVisibility(View.VISIBLE);
        empty.dismiss();
    }

    /**
     * 隐藏列表
     */
    public void hideList() {
        lvRanking.setVisibility(View.GONE);
    }

    /**
     * Needs activity to be set already, which initView does. Each receiver gets its own filter
     * with a single action.
     */
    public void registerReceivers() {
        //注册排名改变的广播接收者
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("have_good");
        activity.registerReceiver(myReceiver, intentFilter);

        //更新学生列表的广播接受者
        applyReceiver = new ApplyReceiver();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("apply_cancel");
        activity.registerReceiver(applyReceiver, intentFilter2);
    }

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finds the first student with the broadcast id and adds one praise, then re-sorts so
            // the order follows the new count. A missing extra defaults to 0.
            int good_stuid = intent.getIntExtra("good_stuid", 0);
            // 根据id找到人,赞数+1;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).stuId == good_stuid) {
                    dataList.get(i).praise = dataList.get(i).praise + 1;
                    break;
                }
            }
            Collections.sort(dataList);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public class ApplyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Turning the first-load flag off keeps a failed reload from replacing the list with
            // the error page.
            isFirstLoad = false;
            //接收广播之后重新请求数据
            requestRanking();
        }
    }
}
