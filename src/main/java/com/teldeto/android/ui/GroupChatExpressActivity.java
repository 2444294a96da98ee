/*
 * Hosts a text-entry screen for a group chat that sends either a plain chat line or, when the
 * question box is ticked, a JSON question through the shared web socket manager. Intent extras set
 * the starting mute flags, question count and plan id, and two broadcast actions change the mute
 * flags while the screen is open. setAllForbidStatus and setIForbidStatus call each other, so the
 * input stays disabled while either flag is set. A send runs mIfCanSpeak, then sendMessage, which
 * stores the cleaned text in mContent and passes sendChatMessage to a sensor check. Switching
 * between keyboard and emoji panel goes through MyHandler messages delayed by 200 ms.
 */
package com.teldeto.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.teldeto.android.AppContext;
import com.teldeto.android.MyWebSocketManager;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.util.CommonUtil;
import com.teldeto.android.util.MyEmotionUtil;
import com.teldeto.android.util.SharePreference;
import com.teldeto.android.util.StringToHtmlString;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.MyEditText;

import java.lang.ref.WeakReference;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatExpressActivity extends BaseFragmentActivity {

    @BindView(R.id.ll_group_chat_layout)
    LinearLayout ll_group_chat_layout;
    @BindView(R.id.ll_group_chat_express_send_message)
    LinearLayout ll_group_chat_express_send_message;
    @BindView(R.id.iv_group_chat_express_biaoqing)
    ImageView iv_group_chat_express_biaoqing;
    @BindView(R.id.iv_group_chat_express_keyboard)
    ImageView iv_group_chat_express_keyboard;
    @BindView(R.id.container_group_chat_express_emoji)
    LinearLayout container_group_chat_express_emoji;
    @BindView(R.id.gv_group_chat_express_emoji)
    GridView gv_group_chat_express_emoji;
    @BindView(R.id.et_group_chat_express_input)
    MyEditText et_group_chat_express_input;
    @BindView(R.id.cbx_group_chat_express_question)
    CheckBox cbx_group_chat_express_question;
    /**
     * Intent extra keys read once in initData: the two mute flags, whether to show the question
     * checkbox, how many questions were already asked, and the plan id later passed to
     * askQuestionLimit.
     */
    public static final String EXT_ALL_FORBID_STATUS = "EXT_ALL_FORBID_STATUS";
    public static final String EXT_I_FORBID_STATUS = "EXT_I_FORBID_STATUS";
    public static final String EXT_IS_SHOW_QUESTION_SELECT = "EXT_IS_SHOW_QUESTION_SELECT";
    public static final String EXT_QUESTION_NUMBER = "EXT_QUESTION_NUMBER";
    public static final String EXT_PLAN_ID = "EXT_PLAN_ID";

    /**
     * SharePreference key holding the wall-clock millis of the last send; mIfCanSpeak compares it
     * with the current time to enforce a 3000 ms gap.
     */
    public static final String GROUP_CHAT_EXPRESS_TIME = "GROUP_CHAT_EXPRESS_TIME";

    /**
     * Delay for the panel-switch messages, equal to the 200 ms slide animation, so each keyboard
     * or panel change follows the previous transition.
     */
    private final int GROUP_CHAT_EXPRESS_DELAY_TIME = 200;
    /**
     * Message type codes passed to MyWebSocketManager.sendMessage: 1 for a plain text line, 11 for
     * a question.
     */
    private static final int GROUP_CHAT_EXPRESS_SEND_CHAT_TYPE = 1;
    private static final int GROUP_CHAT_EXPRESS_SEND_QUESTION_TYPE = 11;
    /**
     * What-codes handled by MyHandler.handleMessage.
     */
    private static final int GROUP_CHAT_EXPRESS_SHOW_BIAOQ = 100;
    private static final int GROUP_CHAT_EXPRESS_TEXT = 101;//显示软键盘
    private static final int GROUP_CHAT_EXPRESS_SHOW_KEYBOARD = 102;//隐藏表情，显示软件盘

    private MyHandler mHandlerMsg;

    private InputMethodManager mImm;
    private MyEmotionUtil myEmotionUtil;
    private MyReceiver mReceiver;
    /**
     * Final text to send, filled by sendMessage and read by sendChatMessage, which runs as a
     * no-argument callback and so cannot receive the text as a parameter.
     */
    private String mContent;

    /**
     * Questions already asked; it starts from EXT_QUESTION_NUMBER only when the checkbox is shown,
     * and sendChatMessage increments it after each question.
     */
    private int mQuestionNum = 0;
    private String mPlanId = "";

    /**
     * The two mute flags are kept separately so that lifting one can fall back to the other; see
     * setAllForbidStatus and setIForbidStatus.
     */
    private boolean mAllForbid = false;
    private boolean mIForbid = false;

    /**
     * Callback for askQuestionLimit; both outcomes are only logged, so a failed request changes
     * neither mQuestionNum nor the UI.
     */
    private TextHttpCallback mHandlerAskQuestionLimit = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            TLog.analytics("ASKQUESTION", "Ask question limit failed!");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            TLog.analytics("ASKQUESTION", responseString);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_chat_express;
    }


    @Override
    public void initView() {
        super.initView();

        // The activity itself is the click listener, so the send row, both icons and the outer
        // layout all route to onClick.
        ll_group_chat_express_send_message.setOnClickListener(this);
        iv_group_chat_express_biaoqing.setOnClickListener(this);
        iv_group_chat_express_keyboard.setOnClickListener(this);
        ll_group_chat_layout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Created before any click can post delayed messages to it.
        mHandlerMsg = new MyHandler(this);
        //初始化
        {
            myEmotionUtil = new MyEmotionUtil(this,
                    gv_group_chat_express_emoji,
                    et_group_chat_express_input);

            myEmotionUtil.initStaticFaces();
            myEmotionUtil.InitView();
            editOnClickListener();
        }

        myEmotionUtil.initEmotionString();
        et_group_chat_express_input.addTextChangedListener(mTextWatcher);

        // 去掉长按时的大黄框
        et_group_chat_express_input.setLongClickable(false);
        // Clears the input before the mute setters run; a mute may clear it again.
        showNoSendMessage();

        initReceiver();

        // Both statuses are kept, and lifting one leaves the other mute in force.
        // With all=true and I=false, the input stays disabled with chat_forbid_all_hint.
        setAllForbidStatus(getIntent().getBooleanExtra(EXT_ALL_FORBID_STATUS, false));
        setIForbidStatus(getIntent().getBooleanExtra(EXT_I_FORBID_STATUS, false));

        // The question checkbox keeps its layout visibility unless this extra is true, and
        // mQuestionNum is read only in that case.
        if (getIntent().getBooleanExtra(EXT_IS_SHOW_QUESTION_SELECT, false)) {
            cbx_group_chat_express_question.setVisibility(View.VISIBLE);
            mQuestionNum = getIntent().getIntExtra(EXT_QUESTION_NUMBER, 0);
        }

        mPlanId = getIntent().getStringExtra(EXT_PLAN_ID);
        // Reverts the tick once five questions are counted. With mQuestionNum at 5, ticking shows
        // the toast and unchecks the box; the listener then sees isChecked false and does nothing.
        cbx_group_chat_express_question.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mQuestionNum >= 5) { // 问题不能超过5题
                        ToastUtil.showToast("最多只能提问5次哦~");
                        cbx_group_chat_express_question.setChecked(false);
                    }
                }
            }
        });

        // Defers focusing the input and opening the keyboard to a later pass of the main loop,
        // after initData has returned. Exceptions are printed, not rethrown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    et_group_chat_express_input.setFocusable(true);
                    et_group_chat_express_input.setFocusableInTouchMode(true);
                    et_group_chat_express_input.requestFocus();

                    showSoftInputView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the broadcast registration made in initReceiver.
        unregisterReceiver();
    }

    /**
     * Picks the maximum length from the current text: 50 if any Chinese character is present,
     * otherwise 100. For example, typing "hello" keeps the limit at 100, and adding one Chinese
     * character drops it to 50.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            try {
                if (StringUtil.isContainChinese(s.toString())) {
                    et_group_chat_express_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                } else {
                    et_group_chat_express_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void afterTextChanged(Editable s) {
        }

    };

    private void showNoSendMessage() {
        et_group_chat_express_input.setText("");
    }

    /**
     * EditView的点击事件
     */
    private void editOnClickListener() {
        // Tapping the input closes the emoji panel first, then requests the keyboard unless the
        // window's soft input mode is already STATE_VISIBLE.
        et_group_chat_express_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果表情可见,隐藏它
                if (container_group_chat_express_emoji.getVisibility() == View.VISIBLE) {
                    hideEmotionContainer();
                }
                if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                    //弹出键盘
                    mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    mImm.showSoftInput(et_group_chat_express_input, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //聊天界面的发送消息
            case R.id.ll_group_chat_express_send_message:
                // mIfCanSpeak blocks the send when the user is not logged in or sent less than 3 s
                // ago.
                if (mIfCanSpeak()) {
                    sendMessage();
                }
                break;
            //显示表情预览
            case R.id.iv_group_chat_express_biaoqing:
                // The keyboard is hidden now and MyHandler shows the panel 200 ms later, so the
                // two do not overlap.
                hideSoftInputView();
                mHandlerMsg.sendEmptyMessageDelayed(GROUP_CHAT_EXPRESS_SHOW_BIAOQ, GROUP_CHAT_EXPRESS_DELAY_TIME);
                break;
            //隐藏表情预览，显示软键盘
            case R.id.iv_group_chat_express_keyboard:
                // The icons swap at once and the panel starts sliding down; after the same 200 ms,
                // MyHandler hides the panel and opens the keyboard.
                iv_group_chat_express_keyboard.setVisibility(View.GONE);
                iv_group_chat_express_biaoqing.setVisibility(View.VISIBLE);
                handleControllerAnimationIsShow(false);
                mHandlerMsg.sendEmptyMessageDelayed(GROUP_CHAT_EXPRESS_SHOW_KEYBOARD, GROUP_CHAT_EXPRESS_DELAY_TIME);
                break;
            // A tap on the outer layout closes the keyboard and the screen.
            case R.id.ll_group_chat_layout:
                hideSoftInputView();
                finish();
                break;

        }
    }

    /**
     * 注册禁言状态广播
     */
    private void initReceiver() {
        mReceiver = new MyReceiver();
        IntentFilter iFilter = new IntentFilter();
        // Each action carries its own boolean extra, read in MyReceiver.
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_ALLFORBIT");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_IFORBIT");
        registerReceiver(mReceiver, iFilter);
    }

    /**
     * Receiver
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Action names are matched ignoring case. A missing status extra reads as false, which
            // lifts that mute.
            if (intent.getAction().equalsIgnoreCase(
                    "ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_ALLFORBIT")) {
                boolean statue = intent.getBooleanExtra("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_ALLFORBIT_STATUS", false);
                setAllForbidStatus(statue);
            } else if (intent.getAction().equalsIgnoreCase(
                    "ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_IFORBIT")) {
                boolean statue = intent.getBooleanExtra("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_IFORBIT_STATUS", false);
                setIForbidStatus(statue);
            }
        }
    }

    /**
     * 关闭监听
     */
    private void unregisterReceiver() {
        // Nulling the field makes a second call a no-op instead of unregistering twice.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * 判断发消息的权限
     */
    private boolean mIfCanSpeak() {
        // When the user is not logged in, only the hint changes and nothing is sent; no toast is
        // shown.
        if (!UserManager.getInstance().isLogin()) {
            et_group_chat_express_input.setHint("请先登录再聊天");
            return false;
        }
        // The default of 0 means no earlier send, so the gap is huge and sending is allowed.
        // Example: with the last send at T, a tap at T+2500 gives 2500 <= 3000 and is refused,
        // while a tap at T+3001 passes.
        long time = SharePreference
                .getLong(GROUP_CHAT_EXPRESS_TIME, 0);
        long currentTime = System.currentTimeMillis();
        if (currentTime - time <= 3000) {
            ToastUtil.showErrorInfoTip("发送太过频繁，请稍候再试");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the emoji list when the screen stops and sets the is_in_group_chat flag in
        // AppContext to false.
        myEmotionUtil.staticFacesList.clear();
        AppContext.set("is_in_group_chat", false);
    }

    /**
     * 发送输入框中的消息
     */
    private void sendMessage() {
        // 获取输入文本
        String content = et_group_chat_express_input.getText().toString().trim();
        // 删除不完整的表情
        content = myEmotionUtil.deleteBrokenEmotion(content);

        // The trimmed text first has broken emoji codes removed and is then converted by
        // stringToHtmlString. The emptiness check runs after that conversion, so text that ends up
        // empty is refused with no_message.
        content = StringToHtmlString.stringToHtmlString(new SpannableString(content).toString());
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(R.string.no_message);
            return;
        }
        // handlerSend produces the final payload kept in mContent; sendChatMessage runs only
        // through the checkSensor callback.
        mContent = myEmotionUtil.handlerSend(content);
        CommonUtil.checkSensor(this, mContent, this::sendChatMessage);
    }

    /**
     * 发送聊天消息
     */
    private void sendChatMessage() {
        // A question is sent only when the checkbox is both visible and ticked; a ticked but
        // hidden box still sends plain text.
        if (cbx_group_chat_express_question.getVisibility() == View.VISIBLE && cbx_group_chat_express_question.isChecked()) { // 提问
            String content = mContent;
            // Wraps the text as {"type":"question","question":text}; if building the JSON fails,
            // the raw mContent is sent instead.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "question");
                jsonObject.put("question", mContent);
                content = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Questions go out as "textv2" with type 11. Afterwards the box is unticked, the local
            // count rises, a success broadcast is sent and the limit call is made with the uid as
            // a string and mPlanId.
            MyWebSocketManager.getInstance(this).sendMessage("textv2", content, GROUP_CHAT_EXPRESS_SEND_QUESTION_TYPE, 0, "");
            cbx_group_chat_express_question.setChecked(false); // 设置提问状态为false（因为每次只能提一个问题）
            mQuestionNum++;

            sendBroadcast(new Intent("ACTION_PLAY_VIDEO_GROUP_CHAT_QUESTION_SUCC"));

            GN100Api.askQuestionLimit("" + UserManager.getInstance().getLoginUid(), mPlanId, mHandlerAskQuestionLimit);
        } else { // 普通文本消息
            MyWebSocketManager.getInstance(this).sendMessage("text", mContent, GROUP_CHAT_EXPRESS_SEND_CHAT_TYPE, 0, "");
        }

        // Cleanup shared by both kinds of message: panel and keyboard closed, input cleared, emoji
        // icon restored.
        hideEmotionContainer();
        hideSoftInputView();
        et_group_chat_express_input.setText("");
        iv_group_chat_express_keyboard.setVisibility(View.GONE);
        iv_group_chat_express_biaoqing.setVisibility(View.VISIBLE);

        // Recording the send time here starts the 3 s window that mIfCanSpeak checks.
        SharePreference.put(GROUP_CHAT_EXPRESS_TIME, System.currentTimeMillis());
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInputView() {
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs the input's window token rather than the view itself.
        mImm.hideSoftInputFromWindow(et_group_chat_express_input.getWindowToken(), 0);
    }

    public void showSoftInputView() {
        // Also resets the icons to emoji mode, because the keyboard and the panel are shown one at
        // a time.
        iv_group_chat_express_keyboard.setVisibility(View.GONE);
        iv_group_chat_express_biaoqing.setVisibility(View.VISIBLE);
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mImm.showSoftInput(et_group_chat_express_input, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示表情
     */
    private void showEmotionContainer() {
        // The opposite of showSoftInputView: keyboard icon visible, emoji icon hidden, panel shown
        // and slid up.
        iv_group_chat_express_keyboard.setVisibility(View.VISIBLE);
        iv_group_chat_express_biaoqing.setVisibility(View.GONE);
        container_group_chat_express_emoji.setVisibility(View.VISIBLE);
        handleControllerAnimationIsShow(true);
    }


    private void hideEmotionContainer() {
        // Only hides the panel; the icons are left as they are, and callers set them.
        container_group_chat_express_emoji.setVisibility(View.GONE);
    }

    /**
     * 表情显示动画
     */
    private void handleControllerAnimationIsShow(boolean bHeight) {
        // Slides by the panel's current height, 200 ms each way: true moves it up from height
        // pixels below into place, false moves it down by its height. With a height of 300, the
        // show animation runs from y offset 300 to 0; a panel not yet laid out has height 0 and
        // does not visibly move.
        int fHeight = container_group_chat_express_emoji.getHeight();
        int fWidth = container_group_chat_express_emoji.getWidth();

        if (bHeight) {
            TranslateAnimation animationDown0 = new TranslateAnimation(0, 0,
                    fHeight, 0);
            animationDown0.setDuration(200);
            container_group_chat_express_emoji.startAnimation(animationDown0);
        } else {
            TranslateAnimation animationDown0 = new TranslateAnimation(0, 0, 0,
                    fHeight);
            animationDown0.setDuration(200);
            container_group_chat_express_emoji.startAnimation(animationDown0);
        }
    }

    /**
     * 设置全体禁言
     */
    private void setAllForbidStatus(boolean bForbidStatus) {
        // If any bound view is missing, the call returns before storing the flag.
        if (ll_group_chat_express_send_message == null
                || et_group_chat_express_input == null
                || iv_group_chat_express_biaoqing == null
                || iv_group_chat_express_keyboard == null) {
            return;
        }
        mAllForbid = bForbidStatus;
        // Lifting the all-mute while the personal mute is set hands over to
        // setIForbidStatus(true), which shows chat_forbid_i_hint. The recursion stops there
        // because that call passes true.
        if (!bForbidStatus && mIForbid) {
            setIForbidStatus(true);
            return;
        }
        if (bForbidStatus) {
            // When muted, the send row, both icons and the input are disabled, and any typed text
            // is dropped.
            ll_group_chat_express_send_message.setEnabled(false);
            iv_group_chat_express_biaoqing.setEnabled(false);
            iv_group_chat_express_keyboard.setEnabled(false);
            et_group_chat_express_input.setHint(R.string.chat_forbid_all_hint);
            et_group_chat_express_input.setText("");
            et_group_chat_express_input.setEnabled(false);
        } else {
            // When unmuted, all four controls are enabled and the normal hint is restored; the
            // text is left as it is.
            ll_group_chat_express_send_message.setEnabled(true);
            iv_group_chat_express_biaoqing.setEnabled(true);
            iv_group_chat_express_keyboard.setEnabled(true);
            et_group_chat_express_input.setHint(R.string.chat_hint);
            et_group_chat_express_input.setEnabled(true);
        }
    }


    /**
     * 设置个体禁言
     */
    private void setIForbidStatus(boolean bForbidStatus) {
        if (ll_group_chat_express_send_message == null
                || et_group_chat_express_input == null
                || iv_group_chat_express_biaoqing == null
                || iv_group_chat_express_keyboard == null) {
            return;
        }
        mIForbid = bForbidStatus;
        // Mirrors setAllForbidStatus: lifting the personal mute while the all-mute flag is set
        // reapplies setAllForbidStatus(true) and its hint.
        if (!bForbidStatus && mAllForbid) {
            setAllForbidStatus(true);
            return;
        }
        if (bForbidStatus) {
            ll_group_chat_express_send_message.setEnabled(false);
            iv_group_chat_express_biaoqing.setEnabled(false);
            iv_group_chat_express_keyboard.setEnabled(false);
            et_group_chat_express_input.setHint(R.string.chat_forbid_i_hint);
            et_group_chat_express_input.setText("");
            et_group_chat_express_input.setEnabled(false);
        } else {
            ll_group_chat_express_send_message.setEnabled(true);
            iv_group_chat_express_biaoqing.setEnabled(true);
            iv_group_chat_express_keyboard.setEnabled(true);
            et_group_chat_express_input.setHint(R.string.chat_hint);
            et_group_chat_express_input.setEnabled(true);
        }
    }

    /**
     * Static and holding the activity only weakly, so a delayed message still in the queue does
     * not keep the activity alive; if the activity has been collected, the message is dropped.
     */
    private static final class MyHandler extends Handler {

        private WeakReference<GroupChatExpressActivity> groupChatExpressActivityWeakReference;

        MyHandler(GroupChatExpressActivity view) {
            groupChatExpressActivityWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            GroupChatExpressActivity groupChatFragment = groupChatExpressActivityWeakReference.get();
            if (groupChatFragment == null) {
                return;
            }
            switch (msg.what) {
                case GROUP_CHAT_EXPRESS_SHOW_BIAOQ:
                    groupChatFragment.showEmotionContainer();
                    break;
                // Shows the keyboard without touching the panel.
                case GROUP_CHAT_EXPRESS_TEXT:
                    groupChatFragment.showSoftInputView();
                    break;
                // Second half of the keyboard button: hides the panel after its slide-out, then
                // opens the keyboard.
                case GROUP_CHAT_EXPRESS_SHOW_KEYBOARD:
                    groupChatFragment.hideEmotionContainer();
                    groupChatFragment.showSoftInputView();
                    break;
            }
        }
    }
}
