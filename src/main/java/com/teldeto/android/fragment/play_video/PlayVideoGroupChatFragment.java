package com.teldeto.android.fragment.play_video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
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
import com.teldeto.android.bean.WebSocketEnty;
import com.teldeto.android.bean.WebSocketEnty.ResultEntity;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.CopyAndPastyUtil;
import com.teldeto.android.util.PxToDp;
import com.teldeto.android.util.TLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播聊天室
 */

public class PlayVideoGroupChatFragment extends CommonFragment {

    private static final String TAG = "PlayVideoGroupChatFragment";
    @BindView(R.id.play_video_group_chat_layout)
    RelativeLayout play_video_group_chat_layout;
    @BindView(R.id.rv_play_video_group_chat_list)
    RecyclerView rv_play_video_group_chat_list;
    @BindView(R.id.rl_play_video_group_chat_new)
    RelativeLayout rl_play_video_group_chat_new;
    @BindView(R.id.tv_play_video_group_chat_promat)
    TextView tv_play_video_group_chat_promat;
    @BindView(R.id.tv_play_video_group_chat_new_text)
    TextView tv_play_video_group_chat_new_text;
    @BindView(R.id.sf_play_video_group_chat_refresh)
    SwipeRefreshLayout sf_play_video_group_chat_refresh;
    // 会话输入框
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.tv_input)
    TextView tvInput;
    @BindView(R.id.ll_play_video_group_chat_loading)
    LinearLayout ll_play_video_group_chat_loading;    //正在加载的区域
    @BindView(R.id.ll_play_video_group_chat_nomsg)
    LinearLayout ll_play_video_group_chat_nomsg;    //无消息提示区域
    //公告显示
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    /**
     * 在线学生人数
     */
    @BindView(R.id.student_num_tv)
    TextView studentNumTv;
    @BindView(R.id.iv_notice_hide)
    ImageView ivNoticeHide;
    @BindView(R.id.iv_notice_close)
    ImageView ivNoticeClose;
    /**
     * 只看老师
     */
    @BindView(R.id.iv_onlyteacher)
    ImageView ivOnlyTeacher;
    @BindView(R.id.tv_only_teacher)
    TextView tvOnlyTeacher;
    private String notice = "";
    private PlayVideoGroupChatAdapter mAdapter;

    /**
     * 未读消息Num
     */
    private int mNoReadMessageBottom;
    private PlayVideoFrameActivity mPlayVideoActivity;
    private boolean mNotalkIsShowOnce = false;
    protected List<ResultEntity> mTempAllGroupChatListData = new ArrayList<>();
    protected boolean mIsLoadMore = false;
    protected boolean mIsFirstLoad = true;
    protected boolean mIsContentVisibal = true;
    private boolean mIForbitStatus = false;
    private boolean mAllForbitStatus = false;
    private HaveNewWebSocketData mReceiverOut;
    private static final int MSG_GROUP_CHAT_FILLUI = 0;
    private MyHandler mHandlerMsg = null;
    private PopupWindow mPopWindow;
    /**
     * 是否打开只看老师
     */
    private boolean isOnlySeeTeacher = false;
    private Handler hideOnlyTeacherTip = new Handler();
    /**
     * The view field may already be unbound when this runs after the delay.
     */
    private Runnable hideOnlyTeacherRunnable = () -> {
        if (tvOnlyTeacher != null)
            tvOnlyTeacher.setVisibility(View.GONE);
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video_group_chat;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The hosting activity must be a PlayVideoFrameActivity, or this cast throws.
        mPlayVideoActivity = (PlayVideoFrameActivity) getActivity();
        tvInput.setOnClickListener(this);
        rl_play_video_group_chat_new.setOnClickListener(this);
        rlNotice.setOnClickListener(this);
        ivOnlyTeacher.setOnClickListener(this);
        ivNoticeHide.setOnClickListener(this);
        ivNoticeClose.setOnClickListener(this);
        pullToRefresh();
    }

    /**
     * 根据消息 id 删除某条消息
     *
     * @param id 消息 id
     */
    public void delOneChatRecordById(String id) {
        try {
            if (MyWebSocketManager.getInstance(getActivity()).allGroupChatListData == null
                    || MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size() <= 0)
                return;

            // Only the first entry with that id is removed. The break right after remove keeps the
            // for-each iterator from advancing over the changed list.
            for (ResultEntity entity : MyWebSocketManager.getInstance(getActivity()).allGroupChatListData) {
                // A non-numeric id throws NumberFormatException, which the catch below swallows,
                // so nothing is removed.
                if (entity.getSt() == Integer.valueOf(id)) {
                    MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.remove(entity);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示或隐藏在线学生人数
     *
     * @param visibility
     */
    public void setOnLineVisibility(int visibility) {
        if (studentNumTv != null)
            studentNumTv.setVisibility(visibility);
    }

    /**
     * 设置在线学生人数
     *
     * @param num
     */
    public void setOnLinePeople(int num) {
        if (studentNumTv != null)
            studentNumTv.setText("在线人数：" + num);
    }

    public void setGroupChatExpressAllForbidStatus(boolean allForbitStatus) {
        mAllForbitStatus = allForbitStatus;
        // "全体禁言" has priority. The input hint returns to "输入文字" only when both the all-forbid and
        // the personal-forbid flags are clear.
        if (mAllForbitStatus) {
            if (tvInput != null) {
                tvInput.setText("全体禁言");
            }
        } else if (!mIForbitStatus) {
            if (tvInput != null) {
                tvInput.setText("输入文字");
            }
        }
    }

    public void setGroupChatExpressIForbidStatus(boolean iForbitStatus) {
        mIForbitStatus = iForbitStatus;
        // Same rule as the all-forbid setter: the prompt is restored only when neither flag is
        // set.
        if (mIForbitStatus) {
            tvInput.setText("你被禁言");
        } else if (!mAllForbitStatus) {
            tvInput.setText("输入文字");
        }
    }

    /**
     * 设置剧透的文字信息的可见性
     *
     * @param isVisibal
     */
    public void setGroupChatContentVisibal(boolean isVisibal) {
        try {
            mIsContentVisibal = isVisibal;
            if (mAdapter != null) {
                mAdapter.setContentVisibal(isVisibal);
            }
            if (isVisibal) {
                tv_play_video_group_chat_promat.setVisibility(View.GONE);
            } else {
                tv_play_video_group_chat_promat.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置输入状态的可见性
     *
     * @param isShow
     */
    public void setInputStatus(boolean isShow) {
        if (isShow) {
            this.llInput.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the input row's space in the layout.
            this.llInput.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置只看老师
     */
    public void setOnlyTeacherMessage() {
        // Toggles between the teacher-only subset and the full local snapshot. Both are derived
        // from mTempAllGroupChatListData, not the shared list.
        isOnlySeeTeacher = !isOnlySeeTeacher;
        ivOnlyTeacher.setImageResource(isOnlySeeTeacher ? R.drawable.video_play_option_onlyteacher_enable : R.drawable.video_play_option_onlyteacher);
        if (isOnlySeeTeacher) {
            if (mAdapter != null) {
                mAdapter.update(getOnlyTeacherList());
            }
            showOnlyTeacherToast("只看老师消息");
        } else {
            if (mAdapter != null && mTempAllGroupChatListData != null) {
                mAdapter.update(mTempAllGroupChatListData);
            }
            showOnlyTeacherToast("查看全部消息");
        }
    }

    private void showOnlyTeacherToast(String text) {
        tvOnlyTeacher.setVisibility(View.VISIBLE);
        tvOnlyTeacher.setText(text);
        // Removing the pending hide first restarts the 3 second timer on each toggle, so an
        // earlier timer cannot hide the newer tip.
        hideOnlyTeacherTip.removeCallbacks(hideOnlyTeacherRunnable);
        hideOnlyTeacherTip.postDelayed(hideOnlyTeacherRunnable, 3000);
    }

    public List<ResultEntity> getOnlyTeacherList() {
        List<ResultEntity> temp = new ArrayList<>();
        for (int i = 0; i < mTempAllGroupChatListData.size(); i++) {
            // Keeps only messages whose uf the adapter reports as a teacher. With no adapter the
            // result is always empty.
            if (mAdapter != null && mAdapter.isTeacherByUid(mTempAllGroupChatListData.get(i).getUf())) {
                temp.add(mTempAllGroupChatListData.get(i));
            }
        }
        return temp;
    }

    public List<ResultEntity> getOnlyTeacherList(List<WebSocketEnty.ResultEntity> data) {
        List<ResultEntity> temp = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (mAdapter != null && mAdapter.isTeacherByUid(data.get(i).getUf())) {
                temp.add(data.get(i));
            }
        }
        return temp;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_input: // 输入框被点击弹框
                mPlayVideoActivity.getCommPresenter().resposeGroupChatExpress(mAllForbitStatus, mIForbitStatus);
                break;
            case R.id.rl_play_video_group_chat_new:
                rl_play_video_group_chat_new.setVisibility(View.INVISIBLE);
                if (isOnlySeeTeacher) {
                    // Jumps to the first unread item. For example, 120 messages with 5 unread
                    // scrolls to index 115.
                    rv_play_video_group_chat_list.scrollToPosition(getOnlyTeacherList().size() - mNoReadMessageBottom);
                } else {
                    rv_play_video_group_chat_list.scrollToPosition(MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size() - mNoReadMessageBottom);
                }
                // 标记从这里开始计算新未接收到的新message num
                startRecordMessageNumBottom();
                break;
            case R.id.iv_onlyteacher:
                setOnlyTeacherMessage();
                break;
            case R.id.rl_notice:
                showAllNotice();
                break;
            case R.id.iv_notice_hide:
                // Collapsing reuses showNotice with the stored text, which brings back the
                // one-line height.
                showNotice(notice);
                break;
            case R.id.iv_notice_close:
                rlNotice.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 公告全部展开
     */
    private void showAllNotice() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlNotice.getLayoutParams();
        // Expanded state fills the parent and lifts the line limit.
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        rlNotice.setVisibility(View.VISIBLE);
        rlNotice.setLayoutParams(layoutParams);//将设置好的布局参数应用到控件中
        ivNoticeHide.setVisibility(View.VISIBLE);
        tvNotice.setGravity(Gravity.NO_GRAVITY);
        tvNotice.setText("公告：\n\n" + notice);
        tvNotice.setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * 显示公告
     *
     * @param notice
     */
    public void showNotice(String notice) {
        this.notice = notice;
        rlNotice.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlNotice.getLayoutParams();
        // Collapsed height is the space_25 dimension, with one centred line.
        layoutParams.height = (int) getResources().getDimension(R.dimen.space_25);
        rlNotice.setLayoutParams(layoutParams);//将设置好的布局参数应用到控件中
        ivNoticeHide.setVisibility(View.GONE);
        tvNotice.setText("公告：" + notice);
        tvNotice.setMaxLines(1);
        tvNotice.setGravity(Gravity.CENTER_VERTICAL);//内部文字居中
    }

    /**
     * 隐藏公告
     */
    public void delNotice() {
        // Clearing the stored text means a later expand shows an empty notice.
        notice = "";
        rlNotice.setVisibility(View.GONE);
    }

    /**
     * 加载数据
     */
    @Override
    public void initData() {
        // The handler must exist before the receiver is registered, because every data broadcast
        // posts to it.
        mHandlerMsg = new MyHandler(this);

        registRceiver();

        listViewOnScroll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdapter != null) {
            mAdapter = null;
        }
        try {
            // Unregistering a receiver that was never registered throws, hence the catch.
            getActivity().unregisterReceiver(mReceiverOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops any fill still queued so it cannot touch the destroyed views.
        mHandlerMsg.removeMessages(MSG_GROUP_CHAT_FILLUI);
    }

    private void listViewOnScroll() {
        rv_play_video_group_chat_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                dissmissPopWindow();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (rv_play_video_group_chat_list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    // 正在滑动
                    if (layoutManager == null)
                        return;
                    //获取第一个可见view的位置
                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    // While the user drags, reaching the first unread index clears the count and
                    // hides the tip.
                    if (MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size() - mNoReadMessageBottom == firstItemPosition) {
                        mNoReadMessageBottom = 0;
                        rl_play_video_group_chat_new.setVisibility(View.INVISIBLE);
                    }
                    //获取最后一个可见view的位置
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Reaching the last item while scrolling makes the current size the new unread
                    // baseline.
                    if (lastItemPosition >= layoutManager.getItemCount() - 1) {
                        startRecordMessageNumBottom();
                    }
                }

            }
        });
    }

    /**
     * 标记当前在最后一行
     */
    private void startRecordMessageNumBottom() {
        // inChatListSize is the baseline that later unread counts subtract from.
        MyWebSocketManager.getInstance(getActivity()).inChatListSize = MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size();
        rl_play_video_group_chat_new.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示可读消息的num
     */
    private void showNewMessageNumBottom(int msgnum) {
        if (isOnlySeeTeacher) {
            // In only-teacher mode the count is teacher messages in the shared list minus those in
            // the local snapshot. The snapshot lags until the posted fill has run.
            int onlyTeacherList1 = getOnlyTeacherList().size();
            int onlyTeacherList2 = getOnlyTeacherList(MyWebSocketManager.getInstance(getActivity()).allGroupChatListData).size();
            mNoReadMessageBottom = onlyTeacherList2 - onlyTeacherList1;
        } else {
            // Unread count is the growth of the shared list since the last bottom mark. For
            // example, 120 messages with inChatListSize 115 gives 5.
            mNoReadMessageBottom = MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size() - MyWebSocketManager.getInstance(getActivity()).inChatListSize;
        }
        // Called with 0, so the tip appears for any positive count and hides for zero or a
        // negative count.
        if (mNoReadMessageBottom > msgnum) {
            rl_play_video_group_chat_new.setVisibility(View.VISIBLE);
            tv_play_video_group_chat_new_text.setText(mNoReadMessageBottom + "条新消息");
        } else {
            rl_play_video_group_chat_new.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示replay消息
     */
    private void showReplay() {
        mNoReadMessageBottom = MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size() - MyWebSocketManager.getInstance(getActivity()).inChatListSize;
        rl_play_video_group_chat_new.setVisibility(View.VISIBLE);
        tv_play_video_group_chat_new_text.setText("老师回复了你");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Global flag that is true only between onStart and onStop of this fragment.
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
     * 接收到新数据或加载更多历史数据后，填充到UI界面
     */
    protected synchronized void fillUI(final boolean is_loadmore_flag) {
        showLoading();
        // An empty shared list shows the no-message prompt. It clears the local snapshot only when
        // an adapter already exists.
        if (MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size() == 0) {
            showNoMessage();
            if (mAdapter != null) {
                mTempAllGroupChatListData.clear();
                rv_play_video_group_chat_list.removeAllViews();
            }
            return;
        }

        showListView();

        // 记录下旧数据的个数
        int oldmsgnum = isOnlySeeTeacher ? getOnlyTeacherList().size() : mTempAllGroupChatListData.size();

        mTempAllGroupChatListData.clear();
        mTempAllGroupChatListData.addAll(MyWebSocketManager.getInstance(getActivity()).allGroupChatListData);

        // loadmore操作后，计算增加的message
        int addmsgnum = (isOnlySeeTeacher ? getOnlyTeacherList().size() : mTempAllGroupChatListData.size()) - oldmsgnum;
        // The adapter and layout manager are created on the first fill after each view creation.
        // onDestroyView nulls the adapter so a recreated view gets a new one.
        if (mAdapter == null) {
            // 初次进入界面时
            if (isOnlySeeTeacher) {
                mAdapter = new PlayVideoGroupChatAdapter(mPlayVideoActivity, getOnlyTeacherList(), mIsContentVisibal);
            } else {
                mAdapter = new PlayVideoGroupChatAdapter(mPlayVideoActivity, mTempAllGroupChatListData, mIsContentVisibal);
            }
            mAdapter.setOnRecyclerViewListener(new PlayVideoGroupChatAdapter.OnRecyclerViewListener() {
                @Override
                public boolean onItemLongClick(View view, int position) {
                    // Html.fromHtml plus "" turns the stored HTML content into plain text before
                    // copying.
                    final String content = Html.fromHtml((isOnlySeeTeacher ? getOnlyTeacherList() : mTempAllGroupChatListData).get(position).getC()) + "";

                    dissmissPopWindow();
                    // Any popup from an earlier long press is dismissed before a new one is built.
                    mPopWindow = null;

                    View contentView = getActivity().getLayoutInflater().inflate(R.layout.pop_copy, null);
                    TextView tv_copy = contentView.findViewById(R.id.copy);
                    // Copy happens on press and the popup closes on release. Returning true
                    // consumes the down event, so the up event reaches this listener.
                    tv_copy.setOnTouchListener((v, event) -> {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                CopyAndPastyUtil.copy(content, getActivity());
                                CopyAndPastyUtil.paste(getActivity());
                                break;
                            case MotionEvent.ACTION_UP:
                                dissmissPopWindow();
                                break;
                        }
                        return true;
                    });
                    mPopWindow = new PopupWindow(contentView, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    mPopWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                    int[] locations = new int[2];
                    view.findViewById(R.id.body).getLocationInWindow(locations);

                    int xoffset = PxToDp.px2dip(getActivity(), 0);
                    int yoffset = PxToDp.px2dip(getActivity(), 190);

                    // Placed at the item's body position, shifted upward by the converted 190
                    // offset.
                    mPopWindow.showAtLocation(rv_play_video_group_chat_list, Gravity.TOP | Gravity.LEFT, locations[0] + xoffset, locations[1] - yoffset);

                    AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                    alphaAnimation.setDuration(400);
                    // Grows from half size with its pivot at the left edge and vertical centre,
                    // together with a 400 ms fade in.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(400);
                    AnimationSet animationSet = new AnimationSet(false);
                    animationSet.addAnimation(alphaAnimation);
                    animationSet.addAnimation(scaleAnimation);
                    contentView.startAnimation(animationSet);


                    return true;
                }

                @Override
                public void onItemClick(View view, int position) {
                }
            });

            try {
                // 添加分割线间隔
                rv_play_video_group_chat_list.setLayoutManager(new LinearLayoutManager(mPlayVideoActivity));
                int dividerHeight = getResources().getDimensionPixelSize(R.dimen.space_1);
                rv_play_video_group_chat_list.addItemDecoration(new SpaceItemDecoration(dividerHeight));
                rv_play_video_group_chat_list.setItemAnimator(new DefaultItemAnimator());

                rv_play_video_group_chat_list.setAdapter(mAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (isOnlySeeTeacher) {
                mAdapter.update(getOnlyTeacherList());
            } else {
                mAdapter.update(mTempAllGroupChatListData);
            }
            // 加载更多大小positon定位到“上一页”的position
            if (is_loadmore_flag && addmsgnum > 0) {
                if (addmsgnum < mTempAllGroupChatListData.size()) {
                    goToSpecMessage(addmsgnum);
                }
            }
        }

        // The 100 ms delay lets the adapter lay out before scrolling. The first fill always ends
        // at the bottom. A live fill goes to the bottom only when the newest message was sent by
        // the logged-in user.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mIsFirstLoad) {
                        goToLastMessage();

                        mIsFirstLoad = false;
                    }
                    if (!is_loadmore_flag) {
                        try {
                            // 若是自己本人的message，此时滚动到列表底端
                            int lastitem = MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size() - 1;
                            ResultEntity chatItem = MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.get(lastitem);
                            if (isMyselfByUid(chatItem.getUf())) {
                                goToLastMessage();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }, 100);

    }

    /**
     * 检验是否为本人
     *
     * @param uid
     * @return
     */
    protected boolean isMyselfByUid(int uid) {
        boolean flag = false;
        try {
            // Any failure while reading the logged-in user counts as "not me".
            flag = (UserManager.getInstance().getLoginUser().uid == uid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 定位到最后一条message
     */
    public void goToLastMessage() {
        // 如果加载的message>0
        try {
            // Scrolling to the end also resets the unread baseline, so the new-message tip stays
            // hidden.
            if (MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size() > 0) {
                rv_play_video_group_chat_list.scrollToPosition(MyWebSocketManager.getInstance(getActivity()).allGroupChatListData.size() - 1);
                // 若在列表最后一行，无“new message”提示
                startRecordMessageNumBottom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 定位到指定message的position
     *
     * @param index
     */
    public void goToSpecMessage(int index) {
        try {
            // An index at or past the shared list size is ignored.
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
        IntentFilter filter = new IntentFilter();
        filter.addAction("have_new_websocket_data");
        filter.addAction("have_loadmore_websocket_data");
        filter.addAction("ACTION_PLAY_VIDEO_COURSE_TYPE_LOAD_FINISH");
        filter.addAction("com.gn100.action.CLASS_STUDENT_STATUS_CHANGE");
        getActivity().registerReceiver(mReceiverOut, filter);
    }

    /**
     * Load-more broadcasts set mIsLoadMore so the fill keeps the reading position. Every other
     * data action is treated as a live message.
     */
    public class HaveNewWebSocketData extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_PLAY_VIDEO_COURSE_TYPE_LOAD_FINISH".equalsIgnoreCase(intent.getAction())) {
                // The input row is shown only when the presenter reports a live broadcast.
                setInputStatus(mPlayVideoActivity.getCommPresenter().isLiveBroadcast());
            } else {
                if (intent.getAction().equalsIgnoreCase("have_loadmore_websocket_data")) {
                    mIsLoadMore = true;
                } else {
                    mIsLoadMore = false;
                }

                showListView();


                // The fill is posted rather than run here, so the scroll check below still sees
                // the adapter's old item count. fillUI reads mIsLoadMore when the message is
                // handled, so a later broadcast that arrives first decides the mode.
                mHandlerMsg.sendEmptyMessageDelayed(MSG_GROUP_CHAT_FILLUI, 0);

                try {
                    // 最新消息被插入时，要判断是否采取自动scroll到列表底端
                    if (mIsLoadMore == false) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_play_video_group_chat_list.getLayoutManager();
                        //获取最后一个可见view的位置
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                        // The list follows new messages only if the last item was already visible
                        // before this fill. Otherwise the unread tip or the reply tip is shown and
                        // the position is kept.
                        if (lastVisibleItem >= layoutManager.getItemCount() - 1) {
                            goToLastMessage();
                            if (isNewMsgReplay()) {
                                showReplay();
                            }
                        } else {
                            if (isNewMsgReplay()) {
                                showReplay();
                            } else {
                                showNewMessageNumBottom(0);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 非文本消息的问答消息
     */
    private boolean isNewMsgReplay() {
        boolean flag = false;
        try {
            List<ResultEntity> allgroupchatlist = MyWebSocketManager.getInstance(getActivity()).allGroupChatListData;
            int msgpos = allgroupchatlist.size() - 1;
            ResultEntity interactionEntity = allgroupchatlist.get(msgpos);

            // True only when the newest message has ct 11 or mt "textv2", and its content is JSON
            // whose type is "answer" and whose name equals the logged-in user's realName, ignoring
            // case. An empty list, bad JSON, a missing key or no logged-in user all yield false.
            if (11 == interactionEntity.getCt() || interactionEntity.getMt().equalsIgnoreCase("textv2")) {
                try {
                    JSONObject jsonObject = new JSONObject(interactionEntity.getC());
                    String myName = UserManager.getInstance().getLoginUser().realName;

                    String type = jsonObject.getString("type");
                    String name = jsonObject.getString("name");
                    if (type.equalsIgnoreCase("answer") && name.equalsIgnoreCase(myName)) {
                        flag = true;
                        return flag;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 显示加載中區域
     */
    public void showLoading() {
        // Each visibility switch does nothing when any of the three views is null.
        if (ll_play_video_group_chat_loading == null || rv_play_video_group_chat_list == null || ll_play_video_group_chat_nomsg == null)
            return;
        ll_play_video_group_chat_loading.setVisibility(View.VISIBLE);
        rv_play_video_group_chat_list.setVisibility(View.INVISIBLE);
        ll_play_video_group_chat_nomsg.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示聊天记录列表区域
     */
    public void showListView() {
        if (ll_play_video_group_chat_loading == null || rv_play_video_group_chat_list == null || ll_play_video_group_chat_nomsg == null)
            return;
        rv_play_video_group_chat_list.setVisibility(View.VISIBLE);
        ll_play_video_group_chat_loading.setVisibility(View.INVISIBLE);
        ll_play_video_group_chat_nomsg.setVisibility(View.INVISIBLE);
    }

    /**
     * 无聊天记录时显示
     */
    public void showNoMessage() {
        if (ll_play_video_group_chat_loading == null || rv_play_video_group_chat_list == null || ll_play_video_group_chat_nomsg == null)
            return;
        ll_play_video_group_chat_loading.setVisibility(View.INVISIBLE);
        rv_play_video_group_chat_list.setVisibility(View.INVISIBLE);
        // The empty prompt is shown at most once per fragment instance and slides away after 2
        // seconds.
        if (!mNotalkIsShowOnce) {
            mNotalkIsShowOnce = true;
            ll_play_video_group_chat_nomsg.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The literal 1 equals Animation.RELATIVE_TO_SELF, so the view moves up by
                        // one full height of itself.
                        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, 1, -1);
                        animation.setDuration(500);//设置动画持续时间
                        ll_play_video_group_chat_nomsg.startAnimation(animation);
                        ll_play_video_group_chat_nomsg.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
        }
    }

    private void dissmissPopWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    /**
     * Static with a weak reference, so queued fill messages do not keep the fragment alive. A
     * message for a collected fragment is dropped.
     */
    private static final class MyHandler extends Handler {
        private WeakReference<PlayVideoGroupChatFragment> baseFragmentWeakRef;

        MyHandler(PlayVideoGroupChatFragment baseFragmentWeakRef) {
            this.baseFragmentWeakRef = new WeakReference<>(baseFragmentWeakRef);
        }

        @Override
        public void handleMessage(Message msg) {
            final PlayVideoGroupChatFragment baseFragment = baseFragmentWeakRef.get();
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
     * The spinner is cleared as soon as loadMoreMessage returns. The list only changes when a
     * have_loadmore_websocket_data broadcast reaches the receiver.
     */
    private void pullToRefresh() {
        // 设置下拉进度条颜色
        sf_play_video_group_chat_refresh.setColorSchemeResources(R.color.main_4abdcc);
        // 设置下拉刷新监听器
        sf_play_video_group_chat_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    //下拉刷新开始

                    sf_play_video_group_chat_refresh.setRefreshing(true);

                    MyWebSocketManager.getInstance(getActivity()).loadMoreMessage(sf_play_video_group_chat_refresh);

                    //下拉刷新结束
                    sf_play_video_group_chat_refresh.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only items after the first get the top gap, so the space falls between items and
            // never above the list.
            if (parent.getChildPosition(view) == 0) {

            } else {
                outRect.top = space;
            }
        }
    }
}
