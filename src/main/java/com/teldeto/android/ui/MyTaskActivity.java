/*
 * Shows a task screen. It fetches task info through GN100Api and parses the JSON into
 * MyTaskClassResult. It then flattens the result into a list of MultipleItem rows, which
 * TaskAdapter renders with one of three layouts per row type. EmptyLayout shows the loading or
 * error state and retries the request when tapped. To claim a reward, a row's button first stores
 * its bean in clickDailyTaskBean and then calls requestTaskById. The award callback relies on that
 * stored bean to mark the row claimed, refresh the list and send a broadcast, so the field must be
 * set before the request goes out.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.MyTaskClassResult;
import com.teldeto.android.bean.TaskAwardClassResult;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.CustommultipleToast;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 描述：我的任务
 */
public class MyTaskActivity extends BaseFragmentActivity {

    private RecyclerView mRecyclerView;
    private TaskAdapter taskAdapter;
    /**
     * Rebuilt from scratch by initMultipleItem on every successful load. The adapter reads this
     * list, so the beans inside it are the ones whose status the award callback changes.
     */
    private ArrayList<MultipleItem> datas;
    private EmptyLayout mEmptyLayout;
    private View goBack;
    /**
     * Holds the NoviceBean whose claim button was tapped last. The award success handler sets its
     * status to 1 after a successful claim.
     */
    private MyTaskClassResult.ResultBean.NoviceBean clickDailyTaskBean;

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        goBack = findViewById(R.id.go_back);
        // A vertical linear list. Row heights may change with the margins set in convert, but the
        // RecyclerView's own bounds stay fixed, so setHasFixedSize below stays valid.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // 设置固定大小
        mRecyclerView.setHasFixedSize(true);

        goBack.setOnClickListener(this);
        // Tapping the empty or error layout repeats the same request. This is the only retry path
        // after a failed load.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        //请求数据
        requestData();
    }

    /**
     * Builds a new adapter for each response instead of updating the old one. Any earlier
     * taskAdapter is simply replaced.
     */
    private void showData(MyTaskClassResult myTaskClassResult) {
        initMultipleItem(myTaskClassResult);
        taskAdapter = new TaskAdapter(datas);
        mRecyclerView.setAdapter(taskAdapter);
    }

    /**
     * Row order is: a title, each novice task, a second title, then each daily task. For example,
     * 2 novice and 3 daily tasks give 7 items: a title at 0, jobs at 1–2, a title at 3, and info
     * rows at 4–6.
     */
    private void initMultipleItem(MyTaskClassResult myTaskClassResult) {

        datas = new ArrayList<MultipleItem>();
        datas.add(new MultipleItem("新手任务", MultipleItem.TITLE_TYPE));
        List<MyTaskClassResult.ResultBean.DailyTaskBean> dailyTaskBeans = myTaskClassResult.getResult().getDailyTask();
        List<MyTaskClassResult.ResultBean.NoviceBean> noviceBeans = myTaskClassResult.getResult().getNovice();
        for (int i = 0; i < noviceBeans.size(); i++) {
            MyTaskClassResult.ResultBean.NoviceBean noviceBean = noviceBeans.get(i);
            datas.add(new MultipleItem(noviceBean, MultipleItem.JOB_TYPE));
            // Flags the final novice bean so convert can drop that card's bottom margin. With an
            // empty novice list the loop never runs and no bean is flagged.
            if (i == noviceBeans.size() - 1) {
                noviceBean.isLast = true;
            }
        }
        datas.add(new MultipleItem("日常任务", MultipleItem.TITLE_TYPE));
        for (MyTaskClassResult.ResultBean.DailyTaskBean item : dailyTaskBeans) {
            datas.add(new MultipleItem(item, MultipleItem.INFO_TYPE));

        }
    }

    /**
     * Puts EmptyLayout into its loading state before the asynchronous call. mHandler later
     * replaces that state with content or an error.
     */
    private void requestData() {
        // 2: loading state
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        GN100Api.getTaskInfo(mHandler);
    }

    /**
     * Handles the task-list response and switches EmptyLayout between error and hidden.
     */
    private final TextHttpCallback mHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                              Throwable throwable) {
            // Once the activity is finishing, the callback leaves its views alone.
            if (isFinishing()) {
                return;
            }
            // 1: network error state
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                if (isFinishing()) {
                    return;
                }
                Log.d("wyz", "请求任务接口:" + responseString);
                // StringUtil.jsonToObject can return null, which is handled by the same branch as
                // a non-zero code.
                MyTaskClassResult model = StringUtil.jsonToObject(responseString, MyTaskClassResult.class);
                // A code of 0 counts as success. Only then are rows built and the empty layout
                // hidden.
                if (model != null && model.code == 0) {
                    showData(model);
                    mEmptyLayout.setVisibility(View.GONE);
                } else {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            } catch (Exception e) {
                // The layout is made visible again because an exception thrown inside showData can
                // come after a previous load hid it.
                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The back control is the only view that registers this activity as its click listener.
        if (v.getId() == R.id.go_back) {
            finish();
        }
    }

    //领取奖励
    private void requestTaskById(int taskId) {
        // Shows a modal wait dialog; false is passed as its third argument. Both handler callbacks
        // hide it before showing their own toast.
        DialogUtil.showWaitDialog(MyTaskActivity.this, "正在领取...", false);
        GN100Api.getTaskAward(mAwardHandler, taskId);
    }

    /**
     * Handles the reward-claim response for the bean stored in clickDailyTaskBean.
     */
    private final TextHttpCallback mAwardHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                              Throwable throwable) {
            if (isFinishing()) {
                return;
            }
            DialogUtil.hideWaitDialog();
            ToastUtil.showErrorInfoTip("请求网络失败!");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                if (isFinishing()) {
                    return;
                }
                DialogUtil.hideWaitDialog();
                Log.d("wyz", "请领取奖励接口:" + responseString);
                Gson gson = new Gson();
                TaskAwardClassResult model = gson.fromJson(responseString, TaskAwardClassResult.class);
                if (model != null) {
                    if (model.code == 0) {
                        // A null or empty score becomes "". The same goes for point on the next
                        // line, so the toast always receives a non-null string.
                        String score = (model.getResult().getScore() != null && !"".equals(model.getResult().getScore())) ? model.getResult().getScore() : "";
                        String point = (model.getResult().getPoint() != null && !"".equals(model.getResult().getPoint())) ? model.getResult().getPoint() : "";
                        CustommultipleToast.showToast(MyTaskActivity.this, "领取成功", point, score);
                        // The bean is the same object held in datas. Changing its status and
                        // notifying the adapter makes convert rebind that row as claimed, with a
                        // disabled button.
                        clickDailyTaskBean.setStatus(1);
                        taskAdapter.notifyDataSetChanged();
                        Intent intent = new Intent();
                        // Sends a broadcast with this action after each successful claim, for any
                        // receiver registered for it.
                        intent.setAction("com.gn100.action.REWARD_CHANGE");
                        sendBroadcast(intent);
                    } else {
                        // A non-zero code shows the server's own error message.
                        ToastUtil.showErrorInfoTip(model.errMsg);
                    }
                } else {
                    ToastUtil.showErrorInfoTip("请求网络失败!");
                }
            } catch (Exception e) {
                ToastUtil.showErrorInfoTip("请求网络失败!");
            }
        }
    };

    //model
    public class MultipleItem implements MultiItemEntity {
        /**
         * These values are the keys that TaskAdapter maps to layouts. The title rows carry a
         * String, JOB_TYPE rows carry a NoviceBean and INFO_TYPE rows carry a DailyTaskBean.
         */
        public static final int TITLE_TYPE = 0;
        public static final int JOB_TYPE = 1;
        public static final int INFO_TYPE = 2;
        private Object data = null;
        /**
         * Stays -1 unless a type is passed in or set later.
         */
        private int type = -1;

        public MultipleItem(Object data, int type) {
            this.data = data;
            this.type = type;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }

    }

    //适配器
    public class TaskAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

        public TaskAdapter(List<MultipleItem> data) {
            super(data);
            // Each item type gets its own layout. getItemType on MultipleItem picks which one is
            // inflated.
            addItemType(MultipleItem.TITLE_TYPE, R.layout.item_my_task_titile);
            addItemType(MultipleItem.JOB_TYPE, R.layout.item_my_task_job);
            addItemType(MultipleItem.INFO_TYPE, R.layout.item_my_task_job_info);
        }

        @Override
        protected void convert(final BaseViewHolder helper, MultipleItem item) {
            // Each branch casts item.data to the type that initMultipleItem stored for that row
            // type.
            int type = item.getItemType();
            switch (type) {
                case MultipleItem.TITLE_TYPE:

                    helper.setText(R.id.title, (String) item.data);
                    break;
                case MultipleItem.JOB_TYPE:
                    // Holds a NoviceBean, even though the variable is named dailyTaskBean.
                    final MyTaskClassResult.ResultBean.NoviceBean dailyTaskBean = (MyTaskClassResult.ResultBean.NoviceBean) item.data;
                    View view = helper.getView(R.id.ll_content);
                    // Both branches set the margin because row views are recycled. A view last
                    // bound as a middle card must lose its y20 bottom gap when reused for the last
                    // card.
                    if (!dailyTaskBean.isLast) {
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                        lp.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.y20));
                        view.setLayoutParams(lp);
                    } else {
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                        lp.setMargins(0, 0, 0, 0);
                        view.setLayoutParams(lp);
                    }
                    Glide.with(getApplicationContext())
                            .load(dailyTaskBean.getImg())
                            .into((ImageView) helper.getView(R.id.iv_img));

                    // Scores of zero or less hide the label, and experience below works the same
                    // way. Visibility is set in both cases so recycled views are reset.
                    if (dailyTaskBean.getScore() <= 0) {
                        helper.setVisible(R.id.tv_jifen, false);
                    } else {
                        helper.setVisible(R.id.tv_jifen, true);
                        helper.setText(R.id.tv_jifen, "+" + dailyTaskBean.getScore() + "积分");
                    }
                    if (dailyTaskBean.getExperience() <= 0) {
                        helper.setVisible(R.id.tv_exp, false);
                    } else {
                        helper.setVisible(R.id.tv_exp, true);
                        helper.setText(R.id.tv_exp, "+" + dailyTaskBean.getExperience() + "经验值");
                    }
                    helper.setText(R.id.tv_msg, dailyTaskBean.getTitle());
                    int status = dailyTaskBean.getStatus();
                    TextView tv_lingqu = (TextView) helper.getView(R.id.btn_lingqu);
                    // Status 1 means claimed: the button shows the claimed text and is disabled.
                    // Any other status enables it and attaches the claim listener.
                    if (status == 1) {
                        helper.setText(R.id.btn_lingqu, "已领取");
                        tv_lingqu.setEnabled(false);

                    } else {
                        helper.setText(R.id.btn_lingqu, "领取奖励");
                        tv_lingqu.setEnabled(true);
                        tv_lingqu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Must be assigned before the request. The award callback reads
                                // this field to know which row to mark as claimed.
                                clickDailyTaskBean = dailyTaskBean;
                                requestTaskById(dailyTaskBean.getTaskId());
                            }
                        });
                    }
                    break;
                case MultipleItem.INFO_TYPE:
                    MyTaskClassResult.ResultBean.DailyTaskBean dailyTaskBean1 = (MyTaskClassResult.ResultBean.DailyTaskBean) item.data;
                    Glide.with(getApplicationContext())
                            .load(dailyTaskBean1.getImg())
                            .placeholder(R.drawable.default_cycle_avatar_icon)
                            .into((ImageView) helper.getView(R.id.iv_icon));
                    helper.setText(R.id.tv_title, dailyTaskBean1.getTitle());
                    // A non-empty score name takes priority. It is shown as plain text in
                    // tv_jifen, and tv_exp is hidden, whatever the point and score values are.
                    if (dailyTaskBean1.getScoreName() != null && !TextUtils.isEmpty(dailyTaskBean1.getScoreName())) {
                        helper.setVisible(R.id.tv_jifen, true);
                        helper.setVisible(R.id.tv_exp, false);
                        helper.setText(R.id.tv_jifen, dailyTaskBean1.getScoreName());

                    } else {
                        if (dailyTaskBean1.getPoint() <= 0) {
                            helper.setVisible(R.id.tv_jifen, false);

                        } else {
                            helper.setVisible(R.id.tv_jifen, true);
                            // The span covers the string's indices 0 and 1. With a point of 5 that
                            // is "+5" in "+5积分", styled with task_value_style.
                            String str = "+" + dailyTaskBean1.getPoint() + "积分";
                            SpannableString spanString = new SpannableString(str);
                            TextAppearanceSpan span = new TextAppearanceSpan(getApplicationContext(), R.style.task_value_style);
                            spanString.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            TextView textView = (TextView) helper.getView(R.id.tv_jifen);
                            textView.setText(spanString, TextView.BufferType.SPANNABLE);
                        }
                        if (dailyTaskBean1.getScore() <= 0) {
                            helper.setVisible(R.id.tv_exp, false);
                        } else {
                            TextView tv_exp = (TextView) helper.getView(R.id.tv_exp);
                            // With no point label, tv_exp gets no left margin. With one, it gets
                            // an x20 left gap next to tv_jifen. Both cases use the same y10 top
                            // margin.
                            if (dailyTaskBean1.getPoint() <= 0) {
                                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tv_exp.getLayoutParams();
                                linearParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.y10), 0, 0);
                                tv_exp.setLayoutParams(linearParams);

                            } else {
                                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tv_exp.getLayoutParams();
                                linearParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.x20), getResources().getDimensionPixelOffset(R.dimen.y10), 0, 0);
                                tv_exp.setLayoutParams(linearParams);

                            }
                            helper.setVisible(R.id.tv_exp, true);
                            // The experience text comes from getScore. Its first two characters
                            // get the same span as the point text.
                            String str = "+" + dailyTaskBean1.getScore() + "经验值";
                            SpannableString spanString = new SpannableString(str);
                            TextAppearanceSpan span = new TextAppearanceSpan(getApplicationContext(), R.style.task_value_style);
                            spanString.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_exp.setText(spanString, TextView.BufferType.SPANNABLE);
                        }
                    }


                    // The description is set for every info row, regardless of the branch taken
                    // above.
                    helper.setText(R.id.tv_info, dailyTaskBean1.getDesc());
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_task;
    }
}
