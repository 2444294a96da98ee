/*
 * Shows a bottom-anchored gift panel with four gift kinds: flowers plus three usable items, each
 * with a count, a points-based exchange button, and for the items an "in use" flag. The owner
 * calls setData to load points, counts and flags; the point total decides which exchange buttons
 * are enabled. Using an item goes through a confirm dialog, then GN100Api.useGift;
 * httpResponseHandler relies on useGiftFlag to know which counter to update. Flower taps are
 * batched by a 2-second countdown and sent over the web socket on a separate thread. While the
 * dialog is shown, a broadcast receiver on the Application adds newly received gifts; show
 * registers it and dismiss unregisters it.
 */
package com.teldeto.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldeto.android.MyWebSocketManager;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.GiftUseBean;
import com.teldeto.android.bean.SendGiftEntity;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.CountDownProgress;
import com.teldeto.android.widget.StrokeTextView;

import org.apache.http.Header;

public class ControlGiftDialog extends Dialog implements View.OnClickListener {

    private CountDownProgress countdownProgress;
    private RelativeLayout rl_cd;
    private FrameLayout fl_flower, fl_rc, fl_xc, fl_qp;
    private View contentView;
    private Activity context;

    private TextView tv_score, tv_use_rc, tv_use_xc, tv_use_qp;
    private StrokeTextView st_fl_num, st_rc_num, st_xc_num, st_qp_num;
    private TextView tv_exc_flw, tv_exc_rc, tv_exc_xc, tv_exc_qp;
    private TextView tv_icon, tv_tip;

    /**
     * Flower taps in the current batch. It is capped at 10 and reset to 0 by SendSignalThread
     * after each send.
     */
    private int clickCount = 0;
    /**
     * Local counts shown on the badges; they change on use, on exchange broadcasts and on flower
     * taps.
     */
    private int fl_count, rc_count, xc_count, qp_count;

    private String score;
    /**
     * A value of 1 means that item is currently in effect. This both blocks another use and shows
     * its "in use" label.
     */
    private int redNameCardStatus, bubble, grass;

    private static final int EXC_FLOWER = 1;
    private static final int EXC_RED_CARD = 2;
    private static final int EXC_BUBBLE = 3;
    private static final int EXC_GRASS = 4;

    /**
     * These share their values with the EXC_ constants and with the gift_type numbers read in
     * upDataGiftNum.
     */
    private static final int USE_RED_CARD = 2;
    private static final int USE_BUBBLE = 3;
    private static final int USE_GRASS = 4;

    private SendSignalThread signalThread;
    private final static int FLOWER_SIGNAL = 1;

    private GiftTipDialog giftTipDialog;

    private ExchangeGiftDialog exchangeGiftDialog;

    /**
     * Records which item the pending useGift request is for, with 0 meaning none. It is set just
     * before the request and cleared by the response handlers.
     */
    private int useGiftFlag = 0;

    public ControlGiftDialog(Activity context) {
        this(context, R.style.student_class_dialog2);
    }

    /**
     * Both helper dialogs are created once here and reused for every click.
     */
    public ControlGiftDialog(final Activity context, int styleId) {
        super(context, styleId);
        this.context = context;
        contentView = getLayoutInflater().inflate(R.layout.control_flower_dialog, null);
        super.setContentView(contentView);
        super.setCancelable(true);
        super.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = super.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        super.getWindow().setAttributes(lp);
        initView(contentView);
        giftTipDialog = new GiftTipDialog(context);
        exchangeGiftDialog = new ExchangeGiftDialog(context);
    }

    private void initView(View view) {
        countdownProgress = (CountDownProgress) view.findViewById(R.id.countdownProgress);
        rl_cd = (RelativeLayout) view.findViewById(R.id.rl_cd);
        fl_flower = (FrameLayout) view.findViewById(R.id.fl_flower);
        fl_rc = (FrameLayout) view.findViewById(R.id.fl_rc);
        fl_xc = (FrameLayout) view.findViewById(R.id.fl_xc);
        fl_qp = (FrameLayout) view.findViewById(R.id.fl_qp);
        tv_score = (TextView) view.findViewById(R.id.tv_score);
        st_fl_num = (StrokeTextView) view.findViewById(R.id.st_fl_num);
        st_rc_num = (StrokeTextView) view.findViewById(R.id.st_rc_num);
        st_xc_num = (StrokeTextView) view.findViewById(R.id.st_xc_num);
        st_qp_num = (StrokeTextView) view.findViewById(R.id.st_qp_num);
        tv_icon = (TextView) view.findViewById(R.id.tv_icon);
        tv_tip = (TextView) view.findViewById(R.id.tv_tip_upload);

        tv_exc_flw = (TextView) view.findViewById(R.id.tv_exc_flw);
        tv_exc_rc = (TextView) view.findViewById(R.id.tv_exc_rc);
        tv_exc_xc = (TextView) view.findViewById(R.id.tv_exc_xc);
        tv_exc_qp = (TextView) view.findViewById(R.id.tv_exc_qp);

        tv_use_rc = (TextView) view.findViewById(R.id.tv_use_rc);
        tv_use_xc = (TextView) view.findViewById(R.id.tv_use_xc);
        tv_use_qp = (TextView) view.findViewById(R.id.tv_use_qp);

        tv_exc_flw.setOnClickListener(this);
        tv_exc_rc.setOnClickListener(this);
        tv_exc_xc.setOnClickListener(this);
        tv_exc_qp.setOnClickListener(this);

        fl_flower.setOnClickListener(this);
        fl_rc.setOnClickListener(this);
        fl_xc.setOnClickListener(this);
        fl_qp.setOnClickListener(this);
        tv_tip.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_flower:
                sendFlower();
                break;
            case R.id.fl_rc:
                // The same USE_ constant is passed as both the API type and the flag that later
                // selects which counter to update.
                usePrepareGift("红名卡", redNameCardStatus, rc_count, USE_RED_CARD, USE_RED_CARD);
                break;
            case R.id.fl_xc:
                usePrepareGift("幸运草", grass, xc_count, USE_GRASS, USE_GRASS);
                break;
            case R.id.fl_qp:
                usePrepareGift("气泡", bubble, qp_count, USE_BUBBLE, USE_BUBBLE);
                break;
            case R.id.tv_exc_flw:
                // Flower exchange passes a literal 1, the same value as EXC_FLOWER.
                exchangeGiftDialog.setData(context, score, 1);
                exchangeGiftDialog.show();
                break;
            case R.id.tv_exc_rc:
                exchangeGift(EXC_RED_CARD);
                break;
            case R.id.tv_exc_xc:
                exchangeGift(EXC_GRASS);
                break;
            case R.id.tv_exc_qp:
                exchangeGift(EXC_BUBBLE);
                break;
            case R.id.tv_tip_upload:
                giftTipDialog.show();
                break;
        }
    }

    /**
     * 使用礼物前，先检查
     */
    private void usePrepareGift(String title, int status, int count, int type, int flag) {
        // An item that is already active is refused even if stock remains. Otherwise a count of
        // zero or less is refused, and only then is the confirmation shown.
        if (status == 1) {
            ToastUtil.showErrorInfoTip(title + "在有效期内!");
        } else if (count <= 0) {
            ToastUtil.showErrorInfoTip("无可用的" + title);
        } else {
            useGift(type, "确定要使用1个" + title + "吗？", flag);
        }
    }

    /**
     * 使用礼物
     *
     * @param type    使用类型（GN100使用）
     * @param content 要提示的内容
     * @param flag    服务器成功返回后，更新服务的判断符
     */
    private void useGift(final int type, String content, final int flag) {

        // Runs the request only after confirmation and only when TDevice reports a connection. The
        // flag is stored before the request so whichever callback arrives can pick the right
        // counter; the wait dialog is hidden again in both httpResponseHandler callbacks.
        DialogUtil.showConfirmDialog(true, context, null, content,
                "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean isNet = TDevice.hasInternet();
                        if (isNet) {

                            useGiftFlag = flag;
                            GN100Api.useGift(type, UserManager.getInstance().getLoginUid(), httpResponseHandler);
                            DialogUtil.showWaitDialog(context, R.string.progress_use, false);

                        } else {
                            ToastUtil.showErrorInfoTip("网络偷懒了，亲");
                        }

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


    }

    /**
     * 兑换礼物
     *
     * @param type 兑换类型
     */
    private void exchangeGift(final int type) {
        // Every exchange goes through the shared ExchangeGiftDialog, which is given the current
        // score and the gift type.
        exchangeGiftDialog.setData(context, score, type);
        exchangeGiftDialog.show();
    }

    private void sendFlower() {

        // Up to 10 taps per batch are accepted while flowers remain. Each tap lowers the local
        // count and restarts the 2-second countdown, so rapid taps merge into one send. For
        // example, three taps within 2 s produce one signal with number 3. Once the limit or stock
        // runs out, the flower button is disabled until the countdown finishes or a flower
        // broadcast arrives.
        if (clickCount < 10 && fl_count > 0) {
            rl_cd.setVisibility(View.VISIBLE);
            tv_icon.setAlpha(0.2f);
            clickCount++;
            fl_count--;

            if (fl_count > 0) {
                st_fl_num.setText(String.valueOf(fl_count));
            } else {
                st_fl_num.setText("0");
            }
            // The previous countdown is cancelled before restarting, so only the last tap's timer
            // fires and sends the batch.
            countdownProgress.cancel();
            countdownProgress.setCountdownTime(2000);
            countdownProgress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
                @Override
                public void countdownFinished() {
                    rl_cd.setVisibility(View.GONE);
                    sendSignal(FLOWER_SIGNAL);
                    tv_icon.setAlpha(1f);
                    fl_flower.setEnabled(true);
                }
            });
        } else {
            fl_flower.setEnabled(false);
        }

    }

    //发送鲜花业务信号
    private void sendSignal(int flower_signal) {
        // Each finished countdown starts a new thread rather than reusing the previous one.
        signalThread = new SendSignalThread(flower_signal);
        signalThread.start();
    }

    /**
     * Stores the flags before the init steps, which read them. A NumberFormatException from any
     * count or the score is caught here, and it skips every init step after the one that failed.
     */
    public void setData(String score, String flw_count, String redCardNum, String bubbleNum, String grassNum, int redNameCardStatus, int bubble, int grass) {
        try {
            this.score = score;
            this.redNameCardStatus = redNameCardStatus;
            this.bubble = bubble;
            this.grass = grass;

            initGiftExcStatus(score);
            initUseGiftStatus();
            initAllGiftUseNumStatus(flw_count, redCardNum, bubbleNum, grassNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //初始化积分兑换礼物状态
    private void initGiftExcStatus(String score) {

        // The score is shown as text, then parsed and mapped to exchange buttons. Empty or below 1
        // enables nothing; 1–49 enables flowers only; 50–65 adds the red name card; 66–87 adds
        // lucky grass; 88 and above enables all four. For example, "70" enables everything except
        // the bubble.
        tv_score.setText(score);

        if (!TextUtils.isEmpty(score)) {
            int flw_score = Integer.parseInt(score);
            //鲜花
            if (flw_score >= 1 && flw_score < 50) {
                tv_exc_flw.setEnabled(true);
                tv_exc_flw.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_fe7624));

                //红名卡
                tv_exc_rc.setEnabled(false);
                tv_exc_rc.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_909090));

                //幸运草
                tv_exc_xc.setEnabled(false);
                tv_exc_xc.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_909090));

                //气泡
                tv_exc_qp.setEnabled(false);
                tv_exc_qp.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_909090));

            } else if (flw_score >= 50 && flw_score < 66) {
                //鲜花
                tv_exc_flw.setEnabled(true);
                tv_exc_flw.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_fe7624));

                //红名卡
                tv_exc_rc.setEnabled(true);
                tv_exc_rc.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_fe7624));

                //幸运草
                tv_exc_xc.setEnabled(false);
                tv_exc_xc.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_909090));

                //气泡
                tv_exc_qp.setEnabled(false);
                tv_exc_qp.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_909090));

            } else if (flw_score >= 66 && flw_score < 88) {
                //鲜花
                tv_exc_flw.setEnabled(true);
                tv_exc_flw.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_fe7624));

                //红名卡
                tv_exc_rc.setEnabled(true);
                tv_exc_rc.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_fe7624));

                //幸运草
                tv_exc_xc.setEnabled(true);
                tv_exc_xc.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_fe7624));

                //气泡
                tv_exc_qp.setEnabled(false);
                tv_exc_qp.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_909090));

            } else if (flw_score >= 88) {
                //鲜花
                tv_exc_flw.setEnabled(true);
                tv_exc_flw.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_fe7624));

                //红名卡
                tv_exc_rc.setEnabled(true);
                tv_exc_rc.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_fe7624));

                //幸运草
                tv_exc_xc.setEnabled(true);
                tv_exc_xc.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_fe7624));

                //气泡
                tv_exc_qp.setEnabled(true);
                tv_exc_qp.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_fe7624));

            } else {
                //什么都不可兑换
                noExchange();
            }
        } else {
            //什么都不可兑换
            noExchange();
        }

    }

    //什么礼物都不可兑换
    private void noExchange() {
        //鲜花
        tv_exc_flw.setEnabled(false);
        // Every disabled exchange button in initGiftExcStatus uses this same grey background.
        tv_exc_flw.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_909090));

        //红名卡
        tv_exc_rc.setEnabled(false);
        tv_exc_rc.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_909090));

        //幸运草
        tv_exc_xc.setEnabled(false);
        tv_exc_xc.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_909090));

        //气泡
        tv_exc_qp.setEnabled(false);
        tv_exc_qp.setBackground(context.getResources().getDrawable(R.drawable.rect_btn_909090));
    }

    /**
     * An empty string shows "0" but leaves the stored count at its previous value, so later taps
     * and checks use the old number.
     */
    private void initAllGiftUseNumStatus(String flw_count, String redCardNum, String bubbleNum, String grassNum) {
        if (!TextUtils.isEmpty(flw_count)) {
            fl_count = Integer.parseInt(flw_count);
            st_fl_num.setText(flw_count);
        } else {
            st_fl_num.setText("0");
        }

        if (!TextUtils.isEmpty(redCardNum)) {
            rc_count = Integer.parseInt(redCardNum);
            st_rc_num.setText(redCardNum);
        } else {
            st_rc_num.setText("0");
        }

        if (!TextUtils.isEmpty(grassNum)) {
            xc_count = Integer.parseInt(grassNum);
            st_xc_num.setText(grassNum);
        } else {
            st_xc_num.setText("0");
        }

        if (!TextUtils.isEmpty(bubbleNum)) {
            qp_count = Integer.parseInt(bubbleNum);
            st_qp_num.setText(bubbleNum);
        } else {
            st_qp_num.setText("0");
        }

    }

    /**
     * Each "in use" label is shown only when its flag equals exactly 1.
     */
    private void initUseGiftStatus() {
        if (bubble == 1) {
            tv_use_qp.setVisibility(View.VISIBLE);
        } else {
            tv_use_qp.setVisibility(View.GONE);
        }

        if (redNameCardStatus == 1) {
            tv_use_rc.setVisibility(View.VISIBLE);
        } else {
            tv_use_rc.setVisibility(View.GONE);
        }

        if (grass == 1) {
            tv_use_xc.setVisibility(View.VISIBLE);
        } else {
            tv_use_xc.setVisibility(View.GONE);
        }

    }

    /**
     * 使用礼物成功返回后
     * 更新使用信息
     *
     * @param giftNum 当前礼物数量
     */
    private void upData(int giftNum) {

        // After a successful use, stores the server's remaining count, marks the item active and
        // shows its label. The flag is then cleared so the next response starts from none.
        if (useGiftFlag == USE_RED_CARD) {
            st_rc_num.setText(String.valueOf(giftNum));
            rc_count = giftNum;
            redNameCardStatus = 1;
            tv_use_rc.setVisibility(View.VISIBLE);
        } else if (useGiftFlag == USE_GRASS) {
            st_xc_num.setText(String.valueOf(giftNum));
            xc_count = giftNum;
            grass = 1;
            tv_use_xc.setVisibility(View.VISIBLE);
        } else if (useGiftFlag == USE_BUBBLE) {
            st_qp_num.setText(String.valueOf(giftNum));
            qp_count = giftNum;
            bubble = 1;
            tv_use_qp.setVisibility(View.VISIBLE);
        }
        useGiftFlag = 0;
    }


    /**
     * 使用礼物失败返回后，只更新礼物数量
     *
     * @param giftNum 当前礼物数量
     */
    private void upDataNum(int giftNum) {
        // Used when the server reports the gift missing: only the count is corrected and the
        // item's active state is left alone.
        if (useGiftFlag == USE_RED_CARD) {
            st_rc_num.setText(String.valueOf(giftNum));
            rc_count = giftNum;
        } else if (useGiftFlag == USE_GRASS) {
            st_xc_num.setText(String.valueOf(giftNum));
            xc_count = giftNum;
        } else if (useGiftFlag == USE_BUBBLE) {
            st_qp_num.setText(String.valueOf(giftNum));
            qp_count = giftNum;
        }
        useGiftFlag = 0;
    }

    /**
     * Runs off the UI thread. It reads clickCount, caps it at 10, sends one FLOWER message with
     * that number and resets the counter. Any signal other than 1 does nothing.
     */
    class SendSignalThread extends Thread {
        private int flower_signal;

        public SendSignalThread(int flower_signal) {
            this.flower_signal = flower_signal;
        }

        @Override
        public void run() {
            if (flower_signal == 1) {
                SendGiftEntity entity = new SendGiftEntity();
                entity.gift = "FLOWER";

                if (clickCount > 10) {
                    clickCount = 10;
                }
                entity.number = clickCount;

                String content = entity.toJson();
                MyWebSocketManager.getInstance(context).sendMessage("signal", content, 1040, 0, "");
                clickCount = 0;
            }
        }
    }

    /**
     * Shared by every useGift call. Both callbacks first hide the wait dialog shown in useGift.
     */
    private TextHttpCallback httpResponseHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            // Clears the pending item so a later response cannot update the wrong counter.
            useGiftFlag = 0;
            ToastUtil.showErrorInfoTip("使用失败，请重试");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            DialogUtil.hideWaitDialog();

            try {
                GiftUseBean entity = new Gson().fromJson(responseString, GiftUseBean.class);
                // Code 0 means used, and code 2085 means the gift is missing. Both update the
                // counts and close the dialog, which also unregisters the receiver. Any other code
                // only hides the wait dialog and leaves this dialog open.
                if (entity.code == 0) {
                    ToastUtil.showSuccessInfoTip("使用成功");
                    upData(entity.result.giftNum);
                    dismiss();
                } else if (entity.code == 2085) {
                    //礼物不存在
                    ToastUtil.showErrorInfoTip("没有此礼物");
                    upDataNum(entity.ext.giftNum);
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showErrorInfoTip("使用失败，请重试");
                useGiftFlag = 0;

            }
        }
    };


    /**
     * Each gift broadcast adds the received amount to the matching count and replaces the score
     * with the total it carries. The exchange buttons are then recomputed; a non-numeric value
     * here is not caught.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("receive_action_gift")) {
                String giftNum = intent.getStringExtra("gift_numbers");
                score = intent.getStringExtra("gift_all_points");
                //更新礼物数
                upDataGiftNum(intent.getStringExtra("gift_type"), giftNum);
                //更新礼物兑换状态
                initGiftExcStatus(score);
            }
        }
    };


    /**
     * Registers on the Application, so the receiver is tied to this dialog's show and dismiss
     * rather than to the activity.
     */
    private void registerReceiver() {
        //广播接收者要接收的action
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receive_action_gift");
        //注册广播
        context.getApplication().registerReceiver(receiver, intentFilter);
    }

    /**
     * Registers on every show; each show must be followed by exactly one dismiss.
     */
    @Override
    public void show() {
        super.show();
        registerReceiver();
    }

    /**
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered, so dismiss is expected to follow a matching show.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        context.getApplication().unregisterReceiver(receiver);
    }

    /**
     * 当接收到礼物广播后，更新礼物
     *
     * @param gift_type 礼物类型
     * @param num       礼物数量
     */
    private void upDataGiftNum(String gift_type, String num) {
        // Ignores the broadcast unless both the type and the amount are present. The amount is
        // added to the stored count, not assigned: a count of 2 with num "5" becomes 7. Type 1
        // also re-enables the flower button that sendFlower may have disabled.
        if (!TextUtils.isEmpty(gift_type) && !TextUtils.isEmpty(num)) {
            int type = Integer.parseInt(gift_type);
            if (type == 1) {
                fl_count = fl_count + Integer.parseInt(num);
                st_fl_num.setText(String.valueOf(fl_count));
                fl_flower.setEnabled(true);
            } else if (type == 2) {//红名卡
                rc_count = rc_count + Integer.parseInt(num);
                st_rc_num.setText(String.valueOf(rc_count));
            } else if (type == 4) {//幸运草
                xc_count = xc_count + Integer.parseInt(num);
                st_xc_num.setText(String.valueOf(xc_count));
            } else if (type == 3) {
                qp_count = qp_count + Integer.parseInt(num);
                st_qp_num.setText(String.valueOf(qp_count));
            }
        }
    }


}
