/*
 * Shows the sections of one course for the logged-in user: the user id and the course id from the
 * launching intent are sent in an HTTP request, and the parsed result list feeds a ListView
 * adapter. The shared field resultItems is replaced on each successful response and is read by the
 * adapter, the row click handler and the comment button, so all of them act on the latest data.
 * One EmptyLayout carries the loading, error and no-data states, and tapping the error state
 * retries. A "comment_success" broadcast reloads the list, and onDestroy unregisters that
 * receiver.
 */
package com.teldeto.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.loopj.android.http.TextHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.CourseInfo;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程信息
 */
public class CourseInfoActivity extends BaseFragmentActivity {

    /**
     * Set by CourseInfoActivity$$ViewBinder.bind and cleared by its unbind.
     */
    @Bind(R.id.go_back)
    RelativeLayout goBack;
    @Bind(R.id.empty_layout)
    EmptyLayout empty;
    @Bind(R.id.lv_course_info)
    ListView courseInfoListView;

    /**
     * Both ids go into every course info request; initData sets them before its first request, and
     * retries and broadcast reloads reuse them.
     */
    private String userId;
    private String courseId;
    CourseInfo courseInfo;
    private MyAdapter adapter;
    /**
     * Starts empty and is replaced wholesale by the server's result list; MyAdapter indexes into
     * this field directly rather than keeping its own copy.
     */
    List<CourseInfo.ResultEntity> resultItems = new ArrayList<>();
    /**
     * Kept so onDestroy can unregister the same instance; stays null if registerCommentReceiver
     * never ran.
     */
    private MyReceiver receiver;

    /**
     * api请求处理
     */
    private TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {


        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            // Switches the empty layout to its error state and installs a retry: a tap shows
            // loading and repeats the same request through this same handler.
            showError();
            empty.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    requestCourseInfo();
                }
            });

            // Code -1 gets the network-error toast; any other failure code, e.g. 500, gets the
            // generic load-failed toast.
            switch (i) {
                case -1:
                    ToastUtil.showNetworkError();
                    break;
                default:
                    ToastUtil.showLoadFailed();
                    break;
            }


        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            // The loading view is hidden before parsing; if the body yields no usable result, the
            // empty layout is shown again with a no-data message.
            hideLoading();
            courseInfo = StringUtil.fromJson(s, CourseInfo.class);

            // A list is shown only if fromJson returned an object, its result list is non-null and
            // OK() accepts it; otherwise the no-data branch runs.
            if (courseInfo != null && courseInfo.result != null && courseInfo.OK()) loadCourseInfoList();
            else {
                empty.setNoDataContent("没获取到相关内容");
                empty.setErrorType(EmptyLayout.NODATA);
            }

        }


    };

    /**
     * 加载获取到的courseInfo
     */
    final void loadCourseInfoList() {
        // Replaces the shared list with the server's. MyAdapter reads resultItems on each call, so
        // later loads only need notifyDataSetChanged, while the first load creates and attaches
        // the adapter.
        resultItems = courseInfo.result;
        // An empty result list is handled like a rejected response and shows the no-data message.
        if (resultItems == null || resultItems.size() == 0) {
            empty.setNoDataContent("没获取到相关内容");
            empty.setErrorType(EmptyLayout.NODATA);
        } else {
            if (adapter == null) {
                adapter = new MyAdapter();
                courseInfoListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Set again on each load; it reads resultItems at click time, so position i maps to
            // the current list.
            courseInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Type 2 rows open the player only when hasVideo is 1, else a toast says no video
                // is uploaded. Type 1 rows open the player for status 2 or 3 and toast for status
                // 1. Other types and statuses do nothing.
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    //上传了视频，可以回看
                    if (2 == resultItems.get(i).type) {//transfer
                        if (1 == resultItems.get(i).hasVideo) {
                            UIHelper.showPlayActivity(CourseInfoActivity.this, resultItems.get(i).planId, 2);
                        } else {
                            ToastUtil.showToast("老师还未上传视频");
                        }
                    } else if (1 == resultItems.get(i).type) {//course
                        // Statuses 2 and 3 both open the player with the plan id and mode 2,
                        // matching the in-class and replay labels set in getView.
                        if (2 == resultItems.get(i).status || 3 == resultItems.get(i).status) {
                            UIHelper.showPlayActivity(CourseInfoActivity.this, resultItems.get(i).planId, 2);
                        }
                        if (1 == resultItems.get(i).status) ToastUtil.showToast("尚未开课");
                    }

                }
            });
        }
    }

    /**
     * http请求
     */
    final void requestCourseInfo() {
        // The response goes to responseHandler; userId and courseId must already be set, which
        // initData does before its first call.
        GN100Api.getCourseInfo(userId, courseId, responseHandler);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
        }

    }


    @Override
    public void initListeners() {
        // Registering here lets a comment_success broadcast reload the list while this activity
        // lives; onDestroy undoes it.
        registerCommentReceiver();


    }

    @Override
    public void initData() {
        // The uid is turned into a string by concatenation, e.g. 42 becomes "42".
        userId = AppContext.getInstance().getLoginUser().uid + "";
        courseId = getIntent().getStringExtra("courseId");
        goBack.setOnClickListener(this);
        requestCourseInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_info;
    }

    /**
     * 载入头话–加载样式
     */
    final void showLoading() {
        // These three helpers change only the EmptyLayout state; the list contents are left as
        // they are.
        empty.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    /**
     * 网络错误
     */
    final void showError() {
        empty.setErrorType(EmptyLayout.NETWORK_ERROR);
    }


    /**
     * 隐藏动画
     */
    final void hideLoading() {
        empty.dismiss();
    }

    /**
     * adapter
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows the shared list, so replacing resultItems and calling
            // notifyDataSetChanged changes the rows.
            return resultItems.size();
        }

        @Override
        public Object getItem(int position) {
            return resultItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The list position serves as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when there is no recycled view; the holder stored as the tag
            // saves the findViewById lookups when convertView is reused.
            if (convertView == null) {
                convertView = View.inflate(CourseInfoActivity.this, R.layout.list_item_course_info, null);
                holder = new ViewHolder();
                holder.addressView = (TextView) convertView.findViewById(R.id.item_tv_address);
                holder.courseNameView = (TextView) convertView.findViewById(R.id.item_tv_course_name);
                holder.teacherView = (TextView) convertView.findViewById(R.id.item_tv_teacher);
                holder.timeView = (TextView) convertView.findViewById(R.id.item_tv_time);
                holder.addressLayout = (LinearLayout) convertView.findViewById(R.id.item_ll_address);
                holder.startTimeLayout = (LinearLayout) convertView.findViewById(R.id.ll_start_time);
                holder.statusView = (TextView) convertView.findViewById(R.id.item_tv_status);
                holder.commentView = (TextView) convertView.findViewById(R.id.item_tv_comment);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CourseInfo.ResultEntity entity = resultItems.get(position);
            // Type 1 rows show the start time with a status label: 1 not started (blue), 2 in
            // class (red), 3 replay (green). Type 2 rows hide address and time and are labelled by
            // hasVideo. Any other type shows both the address and time rows.
            if (1 == entity.type) {
                holder.addressLayout.setVisibility(View.GONE);
                holder.startTimeLayout.setVisibility(View.VISIBLE);
                //class
                if (1 == entity.status) {
                    holder.statusView.setText("未开课");
                    holder.statusView.setTextColor(Color.parseColor("#198fee"));
                } else if (2 == entity.status) {
                    holder.statusView.setText("正在上课");
                    holder.statusView.setTextColor(Color.parseColor("#ee3c19"));
                } else if (3 == entity.status) {
                    holder.statusView.setText("可回看");
                    holder.statusView.setTextColor(Color.parseColor("#81c636"));
                }
            } else if (2 == entity.type) {//transfer
                //1.	根据type，transfer(信息中心)不显示时间
                holder.addressLayout.setVisibility(View.GONE);
                holder.startTimeLayout.setVisibility(View.GONE);
                //2.根据hasVideo更改状态


                if (1 == entity.hasVideo) {
                    holder.statusView.setTextColor(Color.parseColor("#198fee"));
                    holder.statusView.setText("观看录像");
                } else {
                    holder.statusView.setTextColor(Color.parseColor("#888888"));
                    holder.statusView.setText("未上传视频");

                }


            } else {
                //3.根据类型，更改地址，显示最后一行面授课地址
                holder.addressLayout.setVisibility(View.VISIBLE);
                holder.startTimeLayout.setVisibility(View.VISIBLE);
                holder.addressView.setText("");
            }
            //common 0是未提交，1是已提交，2是老师未上传视频
            if (2 == entity.type && entity.hasVideo == 0) {//若老师未上传视频，则不可点击评论
                holder.commentView.setText("");//默认
                holder.commentView.setClickable(false);
                holder.commentView.setBackgroundResource(R.drawable.course_info_not_comment);
            } else if (0 == entity.common) {
                holder.commentView.setText("");
                holder.commentView.setBackgroundResource(R.drawable.course_info_comment);
                holder.commentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CourseInfoActivity.this, CommentActivity.class);
                        Bundle subBundle = new Bundle();
                        // The entity travels as a Serializable under "courseInfo" inside a nested
                        // bundle stored as "courseInfoBundle", so CommentActivity must read it
                        // from there.
                        subBundle.putSerializable("courseInfo", entity);
                        intent.putExtra("courseInfoBundle", subBundle);
                        startActivity(intent);
                    }
                });
            } else if (1 == entity.common) {
                holder.commentView.setText("已评价");
                holder.commentView.setClickable(false);
                // A fully transparent color, so the evaluated label has no button background.
                holder.commentView.setBackgroundColor(0x00000000);
            } else if (2 == entity.common) {
                holder.commentView.setText("");
                holder.commentView.setClickable(false);
                holder.commentView.setBackgroundResource(R.drawable.course_info_not_comment);
            }

            holder.teacherView.setText(entity.teacher);
            holder.timeView.setText(entity.time);
            // E.g. sectionName "1", sectionDesc "Intro" and className "Math" render as "1 Intro"
            // followed by a grey "丨 Math"; the values go into the markup as they are.
            String tempStr = entity.sectionName + " " + entity.sectionDesc + "<font color='#bbbbbb'>丨 " + entity.className + "</font>";
            holder.courseNameView.setText(Html.fromHtml(tempStr));
            return convertView;
        }
    }

    /**
     * Holds one row's child views; getView fills it once per inflated row and reads it back from
     * the view tag.
     */
    private class ViewHolder {
        TextView addressView;
        TextView courseNameView;
        TextView statusView;
        TextView teacherView;
        TextView timeView;
        TextView commentView;
        LinearLayout addressLayout;
        LinearLayout startTimeLayout;
    }

    public void registerCommentReceiver() {
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("comment_success");
        // Registered in code for the "comment_success" action and paired with the
        // unregisterReceiver call in onDestroy.
        this.registerReceiver(receiver, filter);
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast, whatever its extras, shows loading and fetches the whole
            // course info again with the stored ids.
            showLoading();
            requestCourseInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before registerCommentReceiver ran.
        if (receiver != null) this.unregisterReceiver(receiver);
    }
}
