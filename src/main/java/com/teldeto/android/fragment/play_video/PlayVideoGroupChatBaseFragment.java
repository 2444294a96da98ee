package com.teldeto.android.fragment.play_video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.teldeto.android.AppContext;
import com.teldeto.android.MyWebSocketManager;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.adapter.PlayVideoGroupChatAdapter;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.WebSocketEnty.ResultEntity;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.CopyAndPastyUtil;
import com.teldeto.android.util.PxToDp;
import com.teldeto.android.util.TLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 类说明 视频群聊界面
 */

public class PlayVideoGroupChatBaseFragment extends CommonFragment {
    private static final String TAG = PlayVideoGroupChatBaseFragment.class.getSimpleName();
    private static final int MSG_GROUP_CHAT_FILLUI = 0x00;
    @BindView(R.id.play_video_group_chat_layout)
    RelativeLayout play_video_group_chat_layout;
    @BindView(R.id.tv_play_video_group_chat_promat)
    TextView tv_play_video_group_chat_promat;
    @BindView(R.id.rv_play_video_group_chat_list)
    RecyclerView rv_play_video_group_chat_list;
    @BindView(R.id.ll_play_video_group_chat_nomsg)
    LinearLayout ll_play_video_group_chat_nomsg;
    @BindView(R.id.ll_play_video_group_chat_loading)
    LinearLayout ll_play_video_group_chat_loading;
    @BindView(R.id.rl_play_video_group_chat_new)
    RelativeLayout rl_play_video_group_chat_new;//新消息未读数布局
    @BindView(R.id.tv_play_video_group_chat_new_text)
    TextView tv_play_video_group_chat_new_text;//新消息未读数
    @BindView(R.id.sf_play_video_group_chat_refresh)
    SwipeRefreshLayout sf_play_video_group_chat_refresh;
    private PopupWindow mPopWindow;//复制
    private boolean mNotalkIsShowOnce = false;
    private PlayVideoGroupChatAdapter mAdapter;
    private PlayVideoFrameActivity mPlayVideoActivity;

    private int mNoReadMessageBottom;//新消息条数

    protected List<ResultEntity> mTempAllGroupChatListData = new ArrayList<>();//临时存放聊天消息列表
    protected boolean mIsLoadMore = false; // 是否加载更多,true为加载更多,否则只是普通信息通知
    protected boolean mIsFirstLoad = true; // 是否第一次加载
    protected boolean mIsContentVisibal = true; //是否显示内容
    private HaveNewWebSocketData mReceiverOut;
    private MyHandler mHandlerMsg = null; // 主线程Handler

    @Override
    public void initView(View view) {
        super.initView(view);
        mPlayVideoActivity = (PlayVideoFrameActivity) getActivity();

        //新消息条
        rl_play_video_group_chat_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_play_video_group_chat_new.setVisibility(View.INVISIBLE);
                rv_play_video_group_chat_list.scrollToPosition(MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size() - mNoReadMessageBottom);
                startRecordMessageNumBottom();
            }
        });
        pullToRefresh();
    }


    //根据ID删除聊天记录
    public void delOneChatRecordById(String id) {
        try {
            if (MyWebSocketManager.getInstance(getActivity()).allGroupChatListData != null && MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size() > 0) {
                for (ResultEntity resultEntity : MyWebSocketManager.getInstance(getActivity()).allGroupChatListData) {
                    if (resultEntity.getSt() == Integer.valueOf(id)) {
                        MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.remove(resultEntity);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置是否隐藏内容
     */
    public void setGroupChatContentVisibal(boolean isContentVisibal) {
        try {
            mIsContentVisibal = isContentVisibal;
            if (null != mAdapter) {
                mAdapter.setContentVisibal(mIsContentVisibal);
            }
            if (isContentVisibal) {
                tv_play_video_group_chat_promat.setVisibility(View.INVISIBLE);
            } else {
                tv_play_video_group_chat_promat.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        mHandlerMsg = new MyHandler(this);
        //注册接受消息通知
        registRceiver();
        listViewOnScroll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdapter != null) {
            mAdapter = null;
        }
        //注销广播
        try {
            getActivity().unregisterReceiver(mReceiverOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandlerMsg.removeMessages(MSG_GROUP_CHAT_FILLUI);
    }


    private void listViewOnScroll() {
        rv_play_video_group_chat_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                dissmissPopWindow();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (rv_play_video_group_chat_list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                if (layoutManager == null) {
                    return;
                }
                int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                if (MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size() - mNoReadMessageBottom == firstVisibleItemPosition) {
                    //新聊天
                    mNoReadMessageBottom = 0;
                    rl_play_video_group_chat_new.setVisibility(View.INVISIBLE);
                }
                if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    //将当前底部数量记录
                    startRecordMessageNumBottom();
                }
            }
        });
    }


    /**
     * 开始记录新消息数量
     */
    private void startRecordMessageNumBottom() {
        MyWebSocketManager.getInstance(getActivity()).inChatListSize = MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size();
        rl_play_video_group_chat_new.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示新消息数量
     */
    private void showNewMessageNumBottom(int distance) {
        mNoReadMessageBottom = MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size() - MyWebSocketManager.getInstance(getActivity()).inChatListSize;
        if (mNoReadMessageBottom > distance) {
            //显示新消息
            rl_play_video_group_chat_new.setVisibility(View.VISIBLE);
            tv_play_video_group_chat_new_text.setText(mNoReadMessageBottom + "条新消息");
        } else {
            rl_play_video_group_chat_new.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppContext.set("is_in_group_chat", true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TLog.analytics(TAG, "onHiddenChanged() hidden=" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppContext.set("is_in_group_chat", false);
    }
    /**
     * 填充UI
     */
    protected synchronized void fillUI(final boolean is_loadmore_flag) {
        showLoading();
        int size = MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size();
        if (size == 0) {//当前没有聊天记录
            showNoMessage();
            if (mAdapter != null) {
                mTempAllGroupChatListData.clear();
                rv_play_video_group_chat_list.removeAllViews();
            }
            return;
        }
        showListView();
        // 记录之前的list长度
        int tempSize = mTempAllGroupChatListData.size();
        mTempAllGroupChatListData.clear();
        mTempAllGroupChatListData.addAll(MyWebSocketManager.getInstance(getActivity()).allGroupChatListData);
        // 记录当前的list长度
        int currSize = mTempAllGroupChatListData.size();
        // 第一次加载的不计入加载更多的条数中
        int loadMoreSize = currSize - tempSize;

        if (mAdapter == null) {
            mAdapter = new PlayVideoGroupChatAdapter(mPlayVideoActivity, mTempAllGroupChatListData, mIsContentVisibal);
            mAdapter.setOnRecyclerViewListener(new PlayVideoGroupChatAdapter.OnRecyclerViewListener() {
                @Override
                public void onItemClick(View view, int position) {
                }

                @Override
                public boolean onItemLongClick(final View view, int position) {
                    final String content = Html.fromHtml(MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.get(position).getC()) + "";
                    dissmissPopWindow();

                    mPopWindow = null;
                    View copyView = getActivity().getLayoutInflater().inflate(R.layout.pop_copy, null);
                    TextView tv_pop_copy = (TextView) copyView.findViewById(R.id.copy);
                    tv_pop_copy.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int action = event.getAction();
                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    CopyAndPastyUtil.copy(content, getActivity());
                                    CopyAndPastyUtil.paste(getActivity());
                                    break;
                                case MotionEvent.ACTION_UP:
                                    dissmissPopWindow();
                                    break;
                            }
                            return true;
                        }
                    });
                    mPopWindow = new PopupWindow(copyView,
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    mPopWindow.setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));

                    TextView message = (TextView) view.findViewById(R.id.body);
                    // 计算popupWindow放置的左上角的位置
                    int[] location = new int[2];
                    message.getLocationInWindow(location);
                    int px1 = PxToDp.px2dip(getActivity(), 0);
                    int px2 = PxToDp.px2dip(getActivity(), 190);
                    mPopWindow.showAtLocation(rv_play_video_group_chat_list, Gravity.LEFT | Gravity.TOP,
                            location[0] + px1,
                            location[1] - px2);

                    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                    alphaAnimation.setDuration(400);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(400);
                    AnimationSet animationSet = new AnimationSet(false);
                    animationSet.addAnimation(alphaAnimation);
                    animationSet.addAnimation(scaleAnimation);
                    copyView.startAnimation(animationSet);
                    return true;
                }
            });
            try {
                rv_play_video_group_chat_list.setLayoutManager(new LinearLayoutManager(mPlayVideoActivity));
                int spaceHeight =
                        getResources().getDimensionPixelSize(R.dimen.space_1);
                rv_play_video_group_chat_list
                        .addItemDecoration(new SpaceItemDecoration(spaceHeight));
                rv_play_video_group_chat_list.setItemAnimator(new DefaultItemAnimator());
                rv_play_video_group_chat_list.setAdapter(mAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 通知数据改变
            mAdapter.notifyDataSetChanged();

            if (is_loadmore_flag && loadMoreSize > 0 && loadMoreSize < mTempAllGroupChatListData.size()) {
                goToSpecMessage(loadMoreSize);
            }
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // 如果是第一次加载
                    if (mIsFirstLoad) {
                        goToLastMessage();
                        mIsFirstLoad = false;
                    }

                    /**
                     * 获取新消息,判断是否是自己发的消息,如果是,则滚动到
                     * 底部,方便看到新消息
                     */
                    if (!is_loadmore_flag) {
                        try {
                            int messageIndex = MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size() - 1;
                            ResultEntity resultEntity = MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.get(messageIndex);
                            // 如果是自己发的消息
                            if (isMyselfByUid(resultEntity.getUf())) {
                                goToLastMessage();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    protected boolean isMyselfByUid(int uid) {
        boolean isMyselfByUid = false;
        try {
            isMyselfByUid = UserManager.getInstance().getLoginUser().uid == uid;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return isMyselfByUid;
    }

    /**
     * 跳转到最后一条信息
     */
    public void goToLastMessage() {
        try {
            if (MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size() > 0) {
                rv_play_video_group_chat_list.scrollToPosition(MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size() - 1);
                startRecordMessageNumBottom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到指定信息
     */
    public void goToSpecMessage(int index) {
        try {
            if (index < MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size()) {
                rv_play_video_group_chat_list.scrollToPosition(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册广播
     */
    private void registRceiver() {
        mReceiverOut = new HaveNewWebSocketData();
        IntentFilter filters = new IntentFilter();
        filters.addAction("have_new_websocket_data");
        filters.addAction("have_loadmore_websocket_data");
        filters.addAction("com.gn100.action.CLASS_STUDENT_STATUS_CHANGE");
        getActivity().registerReceiver(mReceiverOut, filters);
    }

    public void showLoading() {
        if (ll_play_video_group_chat_loading != null && rv_play_video_group_chat_list != null
                && ll_play_video_group_chat_nomsg != null) {
            ll_play_video_group_chat_loading.setVisibility(View.VISIBLE);
            rv_play_video_group_chat_list.setVisibility(View.INVISIBLE);
            ll_play_video_group_chat_nomsg.setVisibility(View.INVISIBLE);
        }
    }

    public void showListView() {
        if (ll_play_video_group_chat_loading != null && rv_play_video_group_chat_list != null
                && ll_play_video_group_chat_nomsg != null) {
            rv_play_video_group_chat_list.setVisibility(View.VISIBLE);
            ll_play_video_group_chat_loading.setVisibility(View.INVISIBLE);
            ll_play_video_group_chat_nomsg.setVisibility(View.INVISIBLE);
        }
    }

    public void showNoMessage() {
        if (ll_play_video_group_chat_loading != null && rv_play_video_group_chat_list != null
                && ll_play_video_group_chat_nomsg != null) {
            ll_play_video_group_chat_loading.setVisibility(View.INVISIBLE);
            rv_play_video_group_chat_list.setVisibility(View.INVISIBLE);
            if (!mNotalkIsShowOnce) {
                mNotalkIsShowOnce = true;
                ll_play_video_group_chat_nomsg.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TranslateAnimation animation =
                                    new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                            Animation.RELATIVE_TO_SELF, 0.0f,
                                            Animation.RELATIVE_TO_SELF, 0.0f,
                                            Animation.RELATIVE_TO_SELF, -1);
                            animation.setDuration(500);
                            ll_play_video_group_chat_nomsg.startAnimation(animation);
                            ll_play_video_group_chat_nomsg.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 2000);
            }
        }
    }

    /**
     * 隐藏popwindow
     */
    private void dissmissPopWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    /**
     * 广播通知
     */
    public class HaveNewWebSocketData extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("have_loadmore_websocket_data")) {
                mIsLoadMore = true;
            } else {
                mIsLoadMore = false;
            }
            showListView();
            mHandlerMsg.sendEmptyMessageDelayed(MSG_GROUP_CHAT_FILLUI, 0);
            //收到聊天
            try {
                if (!mIsLoadMore) {
                    //才进行数据计算
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv_play_video_group_chat_list
                            .getLayoutManager();
                    boolean isSlideToBottom = (layoutManager
                            .findLastVisibleItemPosition() >= layoutManager
                            .getItemCount() - 1);
                    if (isSlideToBottom) {
                        goToLastMessage();
                    } else {
                        //显示新消息数量
                        showNewMessageNumBottom(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置RecyclerView item间距
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }
        // 获得间隔每个item之间的距离值
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) != 0) {
                outRect.top = space;
            }
        }
    }

    /**
     * 主线程Handler内部类(静态)
     */
    private static final class MyHandler extends Handler {
        // 定义一个弱引用
        private WeakReference<PlayVideoGroupChatBaseFragment> baseFragmentWeakRef;

        MyHandler(PlayVideoGroupChatBaseFragment baseFragment) {
            baseFragmentWeakRef = new WeakReference<PlayVideoGroupChatBaseFragment>(baseFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // 如果fragment已被回收则不处理
            final PlayVideoGroupChatBaseFragment baseFragment = baseFragmentWeakRef.get();
            if (baseFragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_GROUP_CHAT_FILLUI:
                    baseFragment.fillUI(baseFragment.mIsLoadMore);
                    break;
            }
        }
    }

    /**
     * 下拉刷新
     */
    private void pullToRefresh() {
        sf_play_video_group_chat_refresh.setColorSchemeResources(R.color.main_4abdcc);
        sf_play_video_group_chat_refresh
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        sf_play_video_group_chat_refresh.setRefreshing(true);
                        MyWebSocketManager.getInstance(getActivity()).loadMoreMessage(sf_play_video_group_chat_refresh);
                        //上拉加载处理
                        sf_play_video_group_chat_refresh.setRefreshing(false);
                    }
                });
    }
}
