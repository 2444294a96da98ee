/*
 * Shows a teacher's evaluations as a paged list with pull-to-refresh and scroll-to-load-more,
 * topped by a header with the overall score and the evaluation count. Requests go out through
 * GN100Api, and the isLoadMore flag picks which callback handles the reply. mHandler replaces the
 * list with page 1 and rebuilds the header, while mLoadMoreHandler appends rows and advances PAGE.
 * Both callbacks fill the dates list that the adapter renders. setTeacherId must be called before
 * initData runs, and setData can come before or after the header exists.
 */
package com.teldeto.android.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.TeacherEvaluateResult;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TeacherEvaluateFragment extends CommonFragment implements BaseQuickAdapter.RequestLoadMoreListener{

    private Context mContext;
    private EmptyLayout emptyLayout;
    private RecyclerView mRecyclerView;
    /**
     * The same list instance is handed to the adapter, so every clear or addAll here must be
     * followed by a notify call for the rows to update.
     */
    private ArrayList<TeacherEvaluateResult.ResultBean.ListBean> dates;
    private TeacherRecyclerAdapter teacherRecyclerAdapter;
    private TeacherEvaluateResult resultData;
    /**
     * Set true only by onLoadMoreRequested and reset by a first-page success or an empty-layout
     * click, so it decides whether the next requestData reply goes to mLoadMoreHandler or
     * mHandler.
     */
    private boolean isLoadMore = false;//是否是加载更多
    /**
     * Number of the last page merged into dates, reset to 1 on every first-page success.
     */
    private int PAGE = 1;
    private int PAGE_SIZE = 20;
    private int teacherId;
    /**
     * Null until initHandView inflates the header, which is why setData checks it and keeps score
     * for the header to read later.
     */
    private TextView tv_count;
    private double score;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public void setRefreshEnable(boolean enable){
        if(mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setEnabled(enable);
        }
    }

    /**
     * A score of exactly 0 shows the no-rating text instead of a number, and the value is stored
     * so a header built later shows it too.
     */
    public void setData(double score){
        this.score = score;
        if(tv_count != null){
            if(score == 0){
                tv_count.setText("暂无评分");
            }else{
                tv_count.setText("综合评价: "+score+" 分");
            }
        }
    }

    public void setTeacherId(int teacherId){
        this.teacherId = teacherId;
    }

    @Override
    public void initData() {
        super.initData();
        mContext = getContext();
        // Uses whatever teacherId holds now, so setTeacherId has to be called before the fragment
        // reaches this point or the default 0 is sent.
        requestData(1,teacherId);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        findView(view);
        // A pull-to-refresh always asks for page 1 through mHandler, skipping the isLoadMore
        // check, and mHandler clears the flag once the reply arrives.
        mSwipeRefreshLayout.setOnRefreshListener(() -> GN100Api.getTeacherEvaluateInfo(1, teacherId, mHandler));
    }

    private void findView(View view) {
        emptyLayout = (EmptyLayout) view.findViewById(R.id.ll_emptyLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ll_swipeRefreshLayout);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        dates = new ArrayList<>();
        teacherRecyclerAdapter = new TeacherRecyclerAdapter(R.layout.item_teacher_evaluate,dates);
        teacherRecyclerAdapter.openLoadAnimation();
        // Load-more is armed with the 20-row page size, and onLoadMoreRequested will be called
        // when the list is scrolled to its end.
        teacherRecyclerAdapter.openLoadMore(PAGE_SIZE);
        teacherRecyclerAdapter.setOnLoadMoreListener(this);

        mRecyclerView.setAdapter(teacherRecyclerAdapter);

        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // A failed load-more leaves isLoadMore true, so it is cleared here before retrying, or the
        // page-1 reply would be appended instead of replacing the list.
        emptyLayout.setOnLayoutClickListener(view1 -> {
            isLoadMore = false;
            requestData(1,teacherId);
        });
    }

    /**
     * Sends the request for the given page, routing the reply to the append callback during
     * load-more and to the replace callback otherwise.
     */
    public void requestData(int PAGE,int teacherId) {
        if (isLoadMore) {
            GN100Api.getTeacherEvaluateInfo(PAGE, teacherId,mLoadMoreHandler);
        } else {
            GN100Api.getTeacherEvaluateInfo(PAGE, teacherId,mHandler);
        }
    }

    /**
     * Handles load-more replies: on success rows are appended, and on failure the adapter's footer
     * switches to its failed state so the user can retry.
     */
    private TextHttpCallback mLoadMoreHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Log.d("wyz","网络访问失败!!!:"+statusCode);
            // Status -1 and 0 only change the toast text; every branch ends with the same
            // failed-footer state.
            if (statusCode == -1) {
                ToastUtil.showErrorInfoTip(mContext.getString(R.string.tip_request_server_timeout));
                teacherRecyclerAdapter.showLoadMoreFailedView();
            } else if (statusCode == 0) {
                ToastUtil.showErrorInfoTip(mContext.getString(R.string.tip_connect_time_exception));
                teacherRecyclerAdapter.showLoadMoreFailedView();
            } else {
                ToastUtil.showErrorInfoTip(mContext.getString(R.string.loading_failed));
                teacherRecyclerAdapter.showLoadMoreFailedView();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Log.d("wyz","请求加载更多老师评价:"+responseString);
            try {
                Gson gson = new Gson();
                resultData = gson.fromJson(responseString, TeacherEvaluateResult.class);
                // An empty list, result code 3002 and a parse exception all end paging with
                // loadComplete and a no-more-data toast, while other error codes only show errMsg.
                if (resultData.OK()) {
                        if(resultData.getResult().getList().size() > 0){
                            if(isAdded()){
                                addLoadMore(resultData);
                            }
                        }else{
                            if(isAdded()){
                                teacherRecyclerAdapter.loadComplete();
                            }
                            ToastUtil.showToast("没有更多数据");
                        }
                } else {
                    if(resultData.code == 3002){
                        if(isAdded()){
                            teacherRecyclerAdapter.loadComplete();
                        }
                        ToastUtil.showToast("没有更多数据");
                    }else{
                        ToastUtil.showErrorInfoTip(resultData.errMsg);
                    }
                }
            } catch (Exception e) {
                if(isAdded()){
                    teacherRecyclerAdapter.loadComplete();
                }
                ToastUtil.showToast("没有更多数据");
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            DialogUtil.hideWaitDialog();
        }
    };

    /**
     * Handles first-page replies from the initial load, refresh and empty-layout retry, replacing
     * the whole list and header.
     */
    private TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Log.d("wyz","网络访问失败!!!:"+statusCode);
            if (statusCode == -1) {
                ToastUtil.showErrorInfoTip(mContext.getString(R.string.tip_request_server_timeout));
                emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
            } else if (statusCode == 0) {
                ToastUtil.showErrorInfoTip(mContext.getString(R.string.tip_connect_time_exception));
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            } else {
                ToastUtil.showErrorInfoTip(mContext.getString(R.string.loading_failed));
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
            // Stops the refresh spinner on failure; the success path stops it before parsing, so a
            // parse error cannot leave it spinning.
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                // The list is emptied and PAGE and isLoadMore reset before parsing, so a failed
                // parse leaves an empty list behind the LOAD_FAILED layout.
                dates.clear();
                teacherRecyclerAdapter.notifyDataSetChanged();
                PAGE = 1;
                isLoadMore = false;
                mSwipeRefreshLayout.setRefreshing(false);
                Gson gson = new Gson();
                resultData = gson.fromJson(responseString, TeacherEvaluateResult.class);
                if (resultData.OK()) {
                    emptyLayout.setVisibility(View.GONE);
                    // Load-more is armed again on every fresh first page, after any earlier
                    // loadComplete from a previous list.
                    teacherRecyclerAdapter.openLoadMore(PAGE_SIZE);
                    if(isAdded()){
                        showView(resultData);
                    }
                } else {
                    // Result code 3002 is treated as the teacher having no evaluations, showing
                    // the NODATA layout rather than an error.
                    if(resultData.code == 3002){
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }else{
                        ToastUtil.showErrorInfoTip(resultData.errMsg);
                        emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
                    }
                }
            } catch (Exception e) {
                ToastUtil.showErrorInfoTip(mContext.getResources().getString(R.string.parser_error));
                emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            DialogUtil.hideWaitDialog();
        }
    };


    /**
     * PAGE advances whenever the list is non-null, before rows are checked; for example, after
     * page 1 a load-more asks for page 2 and success sets PAGE to 2, so the next request asks for
     * page 3.
     */
    private void addLoadMore(TeacherEvaluateResult resultData) {
        if(resultData.getResult().getList() != null){
            PAGE ++;
            List<TeacherEvaluateResult.ResultBean.ListBean> list = resultData.getResult().getList();
            if(list != null && list.size() > 0){
                dates.addAll(list);
                teacherRecyclerAdapter.notifyDataSetChanged();
                teacherRecyclerAdapter.hideLoadingMore();
            }
        }else{
            ToastUtil.showToast("没有更多数据");
            teacherRecyclerAdapter.loadComplete();
        }
    }
    /**
     * The header is rebuilt first and the rows appended after, so the single notifyDataSetChanged
     * shows both together.
     */
    private void showView(TeacherEvaluateResult resultData) {
        initHandView();
        initRequestData();
        teacherRecyclerAdapter.notifyDataSetChanged();
    }


    /**
     * 初始化请求到更多的数据
     */
    private void initRequestData() {
        if(resultData.getResult() != null && resultData.getResult().getList().size() > 0){
            dates.addAll(resultData.getResult().getList());
        }
    }

    /**
     * 加入头部附加布局
     */
    private void initHandView() {
        // Removing old headers first keeps a refresh from stacking a second header above the list.
        teacherRecyclerAdapter.removeAllHeaderView();
        if(resultData.getResult() != null ){
            View handView = LinearLayout.inflate(mContext, R.layout.item_teacher_evaluate_head, null);
            tv_count = (TextView) handView.findViewById(R.id.tv_count);
            TextView tv_evaluate = (TextView) handView.findViewById(R.id.tv_evaluate);
            if(score == 0){
                tv_count.setText("暂无评分");
            }else{
                tv_count.setText("综合评价: "+score+" 分");
            }
            try{
                // totalSize arrives as a string; if it isn't a number, the exception is swallowed,
                // tv_evaluate keeps its layout text, and the header is still added.
                int totalSize = Integer.parseInt(resultData.getResult().getTotalSize());
                if(totalSize == 0){
                    tv_evaluate.setText("暂无评价");
                }else{
                    tv_evaluate.setText("("+resultData.getResult().getTotalSize()+"份评价)");
                }
            }catch (Exception e){

            }
            teacherRecyclerAdapter.addHeaderView(handView);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        Log.d("wyz","老师评价页面加载更多");
        isLoadMore = true;
        requestData(PAGE+1,teacherId);
    }

    public class TeacherRecyclerAdapter extends BaseQuickAdapter<TeacherEvaluateResult.ResultBean.ListBean,BaseViewHolder>{

        public TeacherRecyclerAdapter(int layoutResId, List<TeacherEvaluateResult.ResultBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeacherEvaluateResult.ResultBean.ListBean item) {
            //默认头像
            Glide.with(mContext)
                    .load(item.getThumbMed())
                    .error(R.drawable.default_cycle_avatar_icon)
                    .into(((ImageView) helper.getView(R.id.iv_icon)));
            helper.setText(R.id.tv_name,item.getUserName());

            helper.setText(R.id.tv_content,item.getComment());

            helper.setText(R.id.tv_time,item.getTime());

            helper.setText(R.id.tv_course_name,item.getCourseTitle());

            helper.setText(R.id.tv_class_name,item.getClassName());

            helper.setText(R.id.tv_class_time,item.getSectionName());

            helper.setText(R.id.tv_value,item.getScore()+"分");
            // The reply block is shown only when a reply exists with non-empty contents, and the
            // else branch hides it again because recycled rows may still show an earlier reply.
            if(item.getReplay() != null && !TextUtils.isEmpty(item.getReplay().getContents())){
                helper.setVisible(R.id.ll_hui_content,true);
                TeacherEvaluateResult.ResultBean.ListBean.ReplayBean replayBean = item.getReplay();

                helper.setText(R.id.tv_teacher_name,"["+replayBean.getManage_name()+"老师的回复]");

                helper.setText(R.id.tv_teacher_hui_time,replayBean.getReplay_time());

                helper.setText(R.id.tv_teacher_hui_content,replayBean.getContents());

            }else{
                helper.setVisible(R.id.ll_hui_content,false);
            }



        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_evaluate;
    }
}
