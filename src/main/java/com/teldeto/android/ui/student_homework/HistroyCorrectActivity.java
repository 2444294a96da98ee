/*
 * Loads and lists the correction history of one homework question. initView reads the homework,
 * question and student-record ids from int extras, each 0 when absent, and initData sends them in
 * a single request. The callback either fills the ListView through HomeworkHistoryAdapter or
 * switches the EmptyLayout to a no-data or network-error state, where a tap repeats the request.
 */
package com.teldeto.android.ui.student_homework;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.adapter.student_homework.HomeworkHistoryAdapter;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.bean.student_homework.HistoryCorrectBean;
import com.teldeto.android.util.HomeworkUtils;
import com.teldeto.android.widget.EmptyLayout;

import org.apache.http.Header;

/**
 * 学生作业 历史批改界面
 */
public class HistroyCorrectActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    /**
     * These stay fixed after initView, so every retry sends the same three ids.
     */
    private int homeworkId;
    private int questionId;
    private int fkHomeworkStudent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_histroy_correct_homework;
    }

    @Override
    public void initView() {
        super.initView();
        homeworkId = getIntent().getIntExtra("homework_id", 0);
        questionId = getIntent().getIntExtra("homework_question_id", 0);
        fkHomeworkStudent = getIntent().getIntExtra("fkHomeworkStudent_id", 0);

        rlBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * 请求历史批改 数据
     */
    private void requestData() {
        HomeworkUtils.showNetworkLoading(emptyLayout);

        GN100Api.getStudentHistroyCorrect(homeworkId, questionId, fkHomeworkStudent, callback);
    }

    private TextHttpCallback callback = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // On failure the network error state is shown with a retry tap.
            HomeworkUtils.showNetworkError(emptyLayout);
            emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeworkUtils.showNetworkLoading(emptyLayout);
                    requestData();
                }
            });
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // The empty layout is hidden before parsing, so a parse error then has to put the
            // error state back.
            HomeworkUtils.hideEmptyLayout(emptyLayout);
            // Any exception from parsing or building the list, including a null nested result, is
            // shown as a network error with the same retry tap as onFailure.
            try {
                processData(responseString);
            } catch (Exception e) {
                HomeworkUtils.showNetworkError(emptyLayout);
                emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeworkUtils.showNetworkLoading(emptyLayout);
                        requestData();
                    }
                });
            }
        }
    };

    /**
     * 刷新页面
     */
    private void processData(String responseString) {
        Gson gson = new Gson();
        HistoryCorrectBean result = gson.fromJson(responseString, HistoryCorrectBean.class);

        // A null parse or an empty list shows the no-data state and leaves the list untouched.
        if (result == null || result.result.list.size() <= 0) {
            HomeworkUtils.showNoData(emptyLayout);
            return;
        }

        // Each successful load sets a new adapter over the fresh list.
        HomeworkHistoryAdapter adapter = new HomeworkHistoryAdapter(this, result.result.list);
        listView.setAdapter(adapter);
    }

}
