/*
 * Runs the shared logic of the video-class screen: it opens the class web socket, receives each
 * signal on its own Handler, and turns each signal into view calls or into broadcast intents that
 * the screen's other parts listen for. Many branches hand off to either the interactive-class
 * presenter or the frame presenter, depending on mPlayVideoView.isInteractClass(). It also holds
 * class state that several methods read: chat bans, online count, praise tallies, red packet ids,
 * gift counts, the recess timer and the note list for the seek bar. init() must run before signals
 * or flower requests arrive, and unInit() cancels the timers, dialogs, pending messages and the
 * socket.
 */
package com.teldeto.android.presenter.mode_play_video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teldeto.android.MyWebSocketManager;
import com.teldeto.android.R;
import com.teldeto.android.ShowRedPacketDialogManger;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.GetGoodDataBean;
import com.teldeto.android.bean.GiftStudent2TeacherParam;
import com.teldeto.android.bean.NoticeBean;
import com.teldeto.android.bean.ReceiveRedPacketBean;
import com.teldeto.android.bean.RedPacketListBean;
import com.teldeto.android.bean.Result;
import com.teldeto.android.bean.ShowGiftBean;
import com.teldeto.android.bean.StudentCommentResult;
import com.teldeto.android.bean.TeacherQuestionEnty;
import com.teldeto.android.bean.WebSocketEnty;
import com.teldeto.android.bean.class_test.ClassTestSocket;
import com.teldeto.android.bean.mode_note.PlayerNoteListResult;
import com.teldeto.android.ui.GroupChatExpressActivity;
import com.teldeto.android.ui.mode_play_video.IPlayVideoFrameView;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.CustomSingleToast;
import com.teldeto.android.widget.PlayVideoInteractAnswerCardDialogManger;
import com.teldeto.android.widget.PlayVideoInteractDialogManger;
import com.teldeto.android.widget.dialog.ControlGiftDialog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

public class PlayVideoCommPresenter implements IPlayVideoCommPresenter {

    /**
     * Serves both as the log tag and as the wake lock tag passed to PowerManager in
     * forbidScreenClose.
     */
    private final static String TAG = PlayVideoCommPresenter.class.getName();
    //MSG KEY
    public final static int MSG_KEY_MANAGE_SIGNAL = 1;
    /**
     * These are the what codes MyHandler switches on, together with MSG_KEY_MANAGE_SIGNAL. The
     * hide-tip code is posted with a delay by showTipMessage. The teacher-gift code rebroadcasts
     * mTeacherFlowerNum.
     */
    public final static int MSG_KEY_HIDE_TIP_MSG_1 = 6;
    public final static int MSG_KEY_MODIFY_TEACHER_GIFT = 7;
    /**
     * writeNote checks this limit: once mPlayerNoteList holds this many items, a new note is
     * refused with a toast, and the edit screen is not opened.
     */
    private final static int MAX_NOTE_SIZE = 50;
    /**
     * This signal ct is sent with content "cancel" when a class closes. It is also matched with
     * contents cancel, unsupport and no_mic. Those three go past the main else-if block to the
     * last else branch of receiveSignalAndGood.
     */
    public static final int RASE_HAND_OR_CANCEL = 1002;

    public IPlayVideoFrameView mPlayVideoView;
    /**
     * Sum of praise counts whose ut equals the logged-in uid. getGoodsData adds to it,
     * getMyGoodNum returns it, and it goes back to 0 each time the socket opens.
     */
    private int myGoodNum = 0;
    private MyWebSocketManager myWebSocketManager;
    /**
     * Ids of red packets not yet claimed; index 0 is the one processRedPacket claims next. Ids
     * pushed by socket signal go to the front. Ids from the server list are appended only when
     * they are not already present.
     */
    private final List<String> mRedPacketList = new ArrayList<>();
    private String pointSum;
    private String giftSum;
    /**
     * Gift counts come as strings from the gift request. flowerNum is also lowered locally when
     * this user's own gift signal arrives, and it stays null until processGiftInfo first finds
     * gift id "1".
     */
    private String flowerNum;
    private String redCardNum;
    private String bubbleNum;
    private String grassNum;
    private List<ShowGiftBean.Gift> giftBean = new ArrayList<>();
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * True once the comment request reports that a comment exists. isCanComment then refuses with
     * a toast, and the show or hide broadcast goes out on every change.
     */
    private boolean mIsHideComment = false;
    /**
     * Set by showPlayerStatusSignalQuitView. From then on receiveSignalAndGood returns at once,
     * which also drops signals that were already queued on the handler.
     */
    private boolean mIsQuitByOther = false;
    /**
     * mIsAllCanChat follows the class-wide ban and mIsSelfCanChat the ban on this user. Each unban
     * branch checks the other flag, so lifting one ban does not unlock the chat input while the
     * other ban still holds.
     */
    private boolean mIsAllCanChat = true;
    private boolean mIsSelfCanChat = true;
    private String mNoticeBody = "";
    /**
     * Changed by online and offline signals and reset to 0 when the socket opens; the offline
     * branch only decrements above zero, so the count does not go negative.
     */
    private int mOnLineStudentsNum = 0;
    /**
     * Running total of praise from ct 100 "good" messages that target this user or everyone (ut
     * 0). It is broadcast after each addition and, unlike myGoodNum, is not reset on socket open.
     */
    private int mGetZanNum = 0;
    private MyHandler mHandlerMsg;
    private AlertDialog mClassRestDialog;
    private PlayVideoInteractDialogManger mInteractDialogManger;
    private PlayVideoInteractAnswerCardDialogManger mInteractAnswerCardDialogManger;
    /**
     * Set when a question signal is parsed. Answer signals are forwarded only once it is true, and
     * no code in this class sets it back to false.
     */
    private boolean isHasAnswerCard = false;
    private boolean mIsMoreSettingShow = false;
    /**
     * Only stored and handed back through setBeforeSeekToPlayerNote and getBeforeSeekToPlayerNote.
     */
    private PlayerNoteListResult.ResultEntity.ItemsEntity mBeforeSeekToPlayerNote;
    /**
     * Plays the bell sound in the recess-over dialog. It is created on first use and reused, and
     * resetRecess drops it only when it is playing at that moment.
     */
    private MediaPlayer mediaPlayer;
    private StudentCommentResult mStudentCommentResult;
    /**
     * Static, holding only a weak reference, so a message still in the queue does not keep the
     * presenter alive; if the presenter has been collected the message is ignored. The no-argument
     * Handler constructor binds it to the looper of the thread that called init().
     */
    private final static class MyHandler extends Handler
    {
        private WeakReference<PlayVideoCommPresenter> presenterWeakRef;
        MyHandler(PlayVideoCommPresenter presenter)
        {
            presenterWeakRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayVideoCommPresenter presenter = presenterWeakRef.get();
            if(presenter == null)
            {
                return;
            }
            switch(msg.what)
            {
                case MSG_KEY_MANAGE_SIGNAL:
                    // obj is the entity placed there by onExecuteSignal, so the cast matches the
                    // sender.
                    presenter.receiveSignalAndGood((WebSocketEnty.ResultEntity)msg.obj);
                    break;
                case MSG_KEY_HIDE_TIP_MSG_1:
                     presenter.hideTipMessage1();
                     break;
                case MSG_KEY_MODIFY_TEACHER_GIFT:
                    // Reads presenter.mTeacherFlowerNum when the message is handled, not when it
                    // was sent, so several gift signals handled in a row each broadcast the latest
                    // total.
                    Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_TEACHER_FLOWER");
                    intent.putExtra("ACTION_PLAY_VIDEO_OPTION_TEACHER_FLOWER_INFO", presenter.mTeacherFlowerNum);
                    presenter.mPlayVideoView.getContext().sendBroadcast(intent);
                    break;
            }
        }
    };

    /**
     * Delay between a class-start signal (ct 1008, "start") and the frame presenter's request for
     * play info.
     */
    private final int secondStreamDelayMillis = 2000;
    private int bubble;
    private int grass;
    private int redNameCardStatus;
    /**
     * Teacher flower total. setTeacherFlowerNum sets it, and each ct 1040 gift signal adds the
     * gift's number before the handler rebroadcasts it.
     */
    private int mTeacherFlowerNum = 0;
    /**
     * Counts down the recess. A new one replaces it on every recess-start signal, and resetRecess,
     * the recess-over branch and unInit cancel it.
     */
    private CountDownTimer mRecesTime = null;

    /**
     * Only stores the view; the handler, socket, gift dialog, flower timer and dialog managers are
     * created in init().
     */
    public PlayVideoCommPresenter(IPlayVideoFrameView playVideoView){
        mPlayVideoView = playVideoView;
    }

    @Override
    public void init() {
        // The handler must exist before initWebSocket, because the socket listener posts every
        // signal to mHandlerMsg.
        mHandlerMsg = new MyHandler(PlayVideoCommPresenter.this);
        initWebSocket();
        initGiftDialog();
        // 5*60*1000 = 300000 ms with a tick every 1000 ms. It is only created here;
        // mHandlerHaveFlower starts it, and sendRequestGetFlower and mHandlerGetFlower cancel it.
        myCountDownTimer = new MyCountDownTimer(5*60*1000, 1000);
        // Both dialog managers are created only when null, so a repeated init() keeps the existing
        // instances.
        if(mInteractDialogManger == null)
        {
            mInteractDialogManger = new PlayVideoInteractDialogManger();
        }

        if(mInteractAnswerCardDialogManger == null)
        {
            mInteractAnswerCardDialogManger = new PlayVideoInteractAnswerCardDialogManger();
        }
    }

    @Override
    public void unInit() {
        // The socket is closed first so no new signals arrive. After that the dialogs and timers
        // stop, and the pending handler messages are removed before the handler reference is
        // cleared.
        unInitWebSocket();
        unInitGiftDialog();
        ShowRedPacketDialogManger.getInstance().ondestoryRedPacketDialog();
        if(myCountDownTimer != null){
            myCountDownTimer.cancel();
        }
        if(mRecesTime != null){
            mRecesTime.cancel();
        }
        if(mInteractDialogManger != null)
        {
            mInteractDialogManger.dismissDialog();
            mInteractDialogManger = null;
        }

        if(mInteractAnswerCardDialogManger != null)
        {
            mInteractAnswerCardDialogManger.dismissDialog();
            mInteractAnswerCardDialogManger = null;
        }

        if(mHandlerMsg != null)
        {
            // Removing all three codes keeps a queued signal, tip hide or flower broadcast from
            // running against a torn-down presenter.
            mHandlerMsg.removeMessages(MSG_KEY_MANAGE_SIGNAL);
            mHandlerMsg.removeMessages(MSG_KEY_HIDE_TIP_MSG_1);
            mHandlerMsg.removeMessages(MSG_KEY_MODIFY_TEACHER_GIFT);
            mHandlerMsg = null;
        }
        // Only a hint to the VM to collect garbage; it does not wait for or force collection.
        System.gc();
    }

    /**
     * Dispatches one socket signal through a single else-if chain, and the first matching branch
     * wins, so order matters. For example, ct 1004 "agree" aimed at this user is tested before the
     * same content about another user. The isQueryOthers flag of isTrueSignal picks which of the
     * two matches.
     */
    private void receiveSignalAndGood(WebSocketEnty.ResultEntity signalResultEntity)
    {
        TLog.log(TAG, "Observer c : " + signalResultEntity.getC() + " ; name_f ：" + signalResultEntity.getUf_n() + " : name_t : " + signalResultEntity.getUt_n());
        if(mIsQuitByOther)
        {
           return;
        }

        if(isTrueSignal(signalResultEntity,"signal", 1024, false, "", false)){
            // c holds a JSON GetGoodDataBean. Nothing happens unless its fk_user is the logged-in
            // uid.
            GetGoodDataBean getGoodDataBean = new Gson().fromJson(signalResultEntity.getC().toString(), GetGoodDataBean.class);
            if(getGoodDataBean.getData().getFk_user() == UserManager.getInstance().getLoginUid())
            {
                // The score is compared as the string "0". A score such as "5" is shown through
                // showGetExp, which hides it again after 2500 ms.
                if(!getGoodDataBean.getData().getAdd_score().equals("0")){
                    showGetExp(getGoodDataBean.getData().getAdd_score());
                }
                // Any non-zero up_type opens the upgrade dialog with the parsed bean.
                if(getGoodDataBean.getData().getUp_type() != 0) {
                    mInteractDialogManger.showUpgradeDialog(getGoodDataBean, mPlayVideoView.getContext());
                }
            }
        }
        else if(isTrueSignal(signalResultEntity,"signal", 1030, false, "", false))
        {
            // The pushed notice replaces mNoticeBody, so getNoticeBody returns the latest text
            // even for live classes where getNotice sends no request.
            mNoticeBody = signalResultEntity.getC();
            showNotice(mNoticeBody);
        }
        else if(isTrueSignal(signalResultEntity,"signal", 6, false, "", false))
        {
            // Passes the plan id and the activity context to the interact dialog manager.
            mInteractDialogManger.daDao(mPlayVideoView.getContext().mPlanId, mPlayVideoView.getContext());
        }
        else if(isTrueSignal(signalResultEntity,"signal", 1004, true, "agree", false))
        {
            TLog.analytics(TAG, "同意自己发言");
            //开麦自己发言
            try{
                if(mPlayVideoView.isInteractClass())
                {
                    mPlayVideoView.getInteractPresenter().showSpeaker();
                }
                else
                {
                    mPlayVideoView.getFramePresenter().showSpeaker();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        else if(isTrueSignal(signalResultEntity,"signal", 1004, true, "agree", true))
        {
            TLog.analytics(TAG, "同意别人发言");
            try{
                if(mPlayVideoView.isInteractClass())
                {
                    // The interactive presenter gets uf as the speaker id, while the frame
                    // presenter gets only ut_t and ut_n.
                    mPlayVideoView.getInteractPresenter().showOtherSpeaker(signalResultEntity.getUf(), signalResultEntity.getUt_t(), signalResultEntity.getUt_n());
                }
                else
                {
                    mPlayVideoView.getFramePresenter().showOtherSpeaker(signalResultEntity.getUt_t(), signalResultEntity.getUt_n());
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        else if(isTrueSignal(signalResultEntity,"signal", 1004, true, "refuse", false))
        {
            TLog.analytics(TAG, "拒绝自己发言");
            try{
                // Both cases reset speak status to 0 and show different toasts. The first covers
                // uf being this user; the second covers ut being this user when uf is someone
                // else. Any other uid combination does nothing.
                if(signalResultEntity.getUf() == UserManager.getInstance().getLoginUid())
                {
                    ToastUtil.showToast("拒绝了老师的发言请求");
                    if(mPlayVideoView.isInteractClass())
                    {
                        mPlayVideoView.getInteractPresenter().setSpeakStatus(0);
                    }
                    else
                    {
                        mPlayVideoView.getFramePresenter().setSpeakStatus(0);
                    }
                }
                else
                {
                    if(signalResultEntity.getUt() == UserManager.getInstance().getLoginUid())
                    {
                        if(mPlayVideoView.isInteractClass())
                        {
                            mPlayVideoView.getInteractPresenter().setSpeakStatus(0);
                        }
                        else
                        {
                            mPlayVideoView.getFramePresenter().setSpeakStatus(0);
                        }
                        ToastUtil.showToast("老师拒绝了你的发言请求");
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        else if(signalResultEntity.getMt().equals("signal") && signalResultEntity.getCt() == 1004
                && signalResultEntity.getC().equals("stop"))
        {
            // Handles ct 1004 "stop" for any uid. It closes this user's own speaker or hides
            // another speaker.
            try{
                // Counts as this user only when ut matches and the first five characters of uft
                // and of the login token agree. A string shorter than five characters makes
                // substring throw, and the catch below then skips both actions.
                if(signalResultEntity.getUt() == UserManager.getInstance().getLoginUid() &&
                        signalResultEntity.getUft().substring(0, 5).equals(UserManager.getInstance().getLoginUser().token.substring(0, 5))){
                    //关闭自己发言
                    TLog.analytics(TAG, "结束自己发言");
                    if(mPlayVideoView.isInteractClass())
                    {
                        mPlayVideoView.getInteractPresenter().closeSpeaker();
                    }
                    else
                    {
                        mPlayVideoView.getFramePresenter().closeSpeaker();
                    }
                }
                else{
                    //关闭别人发言
                    TLog.analytics(TAG, "结束他人发言");
                    if(mPlayVideoView.isInteractClass())
                    {
                        mPlayVideoView.getInteractPresenter().hideOtherSpeaker(signalResultEntity.getUt());
                    }
                    else
                    {
                        mPlayVideoView.getFramePresenter().hideOtherSpeaker();
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        else if(!isTrueSignal(signalResultEntity,"signal", RASE_HAND_OR_CANCEL, true, "cancel", true) &&
                !isTrueSignal(signalResultEntity,"signal", RASE_HAND_OR_CANCEL, true, "unsupport", true) &&
                !isTrueSignal(signalResultEntity,"signal", RASE_HAND_OR_CANCEL, true, "no_mic", true))
        {
            // Reached by every signal that is not a cancel, unsupport or no_mic raise-hand notice
            // accepted in isTrueSignal's others mode; those three go to the final else.
            if(isTrueSignal(signalResultEntity,"signal", 1004, true, "asking", false))
            {
                TLog.analytics(TAG, "邀请自己发言");
                try{
                    if(mPlayVideoView.isInteractClass())
                    {
                        // In an interactive class the student is asked to confirm first; the frame
                        // presenter opens the speaker directly.
                        mPlayVideoView.getInteractPresenter().showSpeakConfirm();
                    }
                    else
                    {
                        mPlayVideoView.getFramePresenter().showSpeaker();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
            else if(isTrueSignal(signalResultEntity,"signal", 1004, true, "asking", true))
            {
                TLog.analytics(TAG, "邀请他人发言");
                try{
                    if(mPlayVideoView.isInteractClass())
                    {
                        mPlayVideoView.getInteractPresenter().showOtherSpeaker(signalResultEntity.getUt(), signalResultEntity.getUt_t(), signalResultEntity.getUt_n());
                    }
                    else
                    {
                        mPlayVideoView.getFramePresenter().showOtherSpeaker(signalResultEntity.getUt_t(), signalResultEntity.getUt_n());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else if("enable_all".equals(signalResultEntity.getC()))
            {
                try{
                    if(mPlayVideoView.isInteractClass())
                    {
                        // enable_all and disable_all compare only c, not mt or ct. Any message
                        // with that content that gets this far sets speak status 0 or 4.
                        mPlayVideoView.getInteractPresenter().setSpeakStatus(0);
                    }
                    else
                    {
                        mPlayVideoView.getFramePresenter().setSpeakStatus(0);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            else if("disable_all".equals(signalResultEntity.getC()))
            {
                try{
                    if(mPlayVideoView.isInteractClass())
                    {
                        mPlayVideoView.getInteractPresenter().setSpeakStatus(4);
                    }
                    else
                    {
                        mPlayVideoView.getFramePresenter().setSpeakStatus(4);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            else if(isTrueSignal(signalResultEntity,"signal", 1020, true, "stop", false))
            {
                TLog.analytics(TAG, "直播-老师要求去评论");
                // ct 1020 with content "stop" only broadcasts the finished-status view.
                showPlayerStatusFinishedView();
            }
            else if(isTrueSignal(signalResultEntity,"signal", 1008, true, "start", false))
            {
                TLog.analytics(TAG, "直播-上课");
                try{
                    // The no-argument Handler posts to the current thread's looper. The
                    // interactive check runs when the delay ends, so a switch to interactive
                    // within those 2000 ms skips the request.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!mPlayVideoView.isInteractClass())
                            {
                                mPlayVideoView.getFramePresenter().sendRequestPlayInfoData();
                            }
                        }
                    }, secondStreamDelayMillis);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else if(isTrueSignal(signalResultEntity,"signal", 1008, true, "close", false))
            {
                TLog.analytics(TAG, "直播-下课");
                try{
                    if(!mPlayVideoView.isInteractClass()) {
                        // Only non-interactive classes react. They send a raise-hand cancel,
                        // complete the player and clear any recess timer, dialog and bell.
                        myWebSocketManager.sendMessage("signal", "cancel", RASE_HAND_OR_CANCEL, 0, "");
                        mPlayVideoView.getFramePresenter().onPlayerCompletion();
                        resetRecess();
                        setRecessShow(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else if(isTrueSignal(signalResultEntity,"signal", 1026, true, "open", false)
                    || isTrueSignal(signalResultEntity,"signal", 1026, true, "close", false))
            {
                //不做处理
            }
            else if(isTrueSignal(signalResultEntity,"signal", 1016, false, "", false))
            {
                try{
                    // c is the question JSON. qType 20 opens a dialog through the answer card
                    // manager, and every other type is broadcast as a Serializable extra. A
                    // JsonSyntaxException skips the flag below.
                    TeacherQuestionEnty teacherQuestionEnty = new Gson().fromJson(signalResultEntity.getC(), TeacherQuestionEnty.class);
                    if(teacherQuestionEnty.getqType() == 20){
                        if(mInteractAnswerCardDialogManger != null)
                        {
                            mInteractAnswerCardDialogManger.showHuDongWenDaDialog(teacherQuestionEnty, mPlayVideoView.getContext().mPlanId, mPlayVideoView.getContext());
                        }
                    }else{
                        Intent intent = new Intent("ACTION_PLAY_VIDEO_SET_ANS_CARD_QUESTION");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ACTION_PLAY_VIDEO_SET_ANS_CARD_QUESTION", teacherQuestionEnty);
                        intent.putExtras(bundle);
                        mPlayVideoView.getContext().sendBroadcast(intent);
                    }

                    // Set on both paths, so later answer signals (ct 1017) are forwarded.
                    isHasAnswerCard = true;
                }catch(JsonSyntaxException e){
                    e.printStackTrace();
                }
            }
            else if(isTrueSignal(signalResultEntity,"signal", 1017, false, "", false))
            {
                if(!isHasAnswerCard)
                {
                    // This return leaves receiveSignalAndGood itself, so an answer that arrives
                    // before any question is dropped.
                    return;
                }
                Intent intent = new Intent("ACTION_PLAY_VIDEO_SET_ANS_CARD_ANSWER");
                Bundle bundle = new Bundle();
                bundle.putSerializable("ACTION_PLAY_VIDEO_SET_ANS_CARD_ANSWER", signalResultEntity);
                intent.putExtras(bundle);
                mPlayVideoView.getContext().sendBroadcast(intent);
            }
            else if(isTrueSignal(signalResultEntity,"signal", 1019, false, "", false))
            {
                //关闭问题答案弹出
                if(mInteractAnswerCardDialogManger != null)
                {
                    // Closes any open question dialog and hides the icon and the fragment.
                    // isHasAnswerCard stays true.
                    mInteractAnswerCardDialogManger.dismissDialog();
                }
                hideAnswerCardIcon();
                hideAnswerCardFragment();
            }
            else if(isTrueSignal(signalResultEntity,"signal", 1014, true, "forbid", false))
            {
                //发送单体禁言
                if(signalResultEntity.getUt() == UserManager.getInstance().getLoginUid())
                {
                    // Only the targeted user's flag and input change; other users' messages with
                    // this content are ignored here.
                    mIsSelfCanChat = false;
                    setGroupChatExpressIForbidStatus(true);
                }
            }
            else if(isTrueSignal(signalResultEntity,"signal", 1014, true, "free", false))
            {
                //发送单体解禁
                if(signalResultEntity.getUt() == UserManager.getInstance().getLoginUid())
                {
                    mIsSelfCanChat = true;
                    setGroupChatExpressIForbidStatus(false);
                    // After this user's own ban is lifted, the class-wide ban is re-sent if it
                    // still holds, so the input stays locked.
                    if(!mIsAllCanChat)
                    {
                        setGroupChatExpressAllForbidStatus(true);
                    }
                }
            }
            else if(isTrueSignal(signalResultEntity,"signal", 1010, true, "notalk", false))
            {
                //发送全体禁言
                mIsAllCanChat = false;
                // The content area is made visible while the class-wide ban locks the input.
                setGroupChatContentVisibal(true);
                setGroupChatExpressAllForbidStatus(true);
            }
            else if(isTrueSignal(signalResultEntity,"signal", 1010, true, "normal", false))
            {
                //发送全体解禁
                setGroupChatExpressAllForbidStatus(false);
                // The class-wide unlock is broadcast twice around the visibility change. If this
                // user is still banned on their own, the personal ban is re-sent last so it wins.
                setGroupChatContentVisibal(true);
                mIsAllCanChat = true;
                setGroupChatExpressAllForbidStatus(false);
                if(!mIsSelfCanChat)
                {
                    setGroupChatExpressIForbidStatus(true);
                }
            }
            else if(isTrueSignal(signalResultEntity,"signal", 1010, true, "reply", false))
            {
                // Clears the class-wide ban like "normal" but hides the chat content instead of
                // showing it.
                mIsAllCanChat = true;
                setGroupChatExpressAllForbidStatus(false);
                setGroupChatContentVisibal(false);
            }
            else if(isTrueSignal(signalResultEntity,"signal", 1022, false, "", false))
            {
                //删除一个对话记录
                delGroupChatOneRecordById(signalResultEntity.getC());
            }
            else if(isTrueSignal(signalResultEntity,"signal", 1040, false, "", false))
            {
                try{
                    GiftStudent2TeacherParam giftStudent2TeacherParam = new Gson().fromJson(signalResultEntity.getC(), GiftStudent2TeacherParam.class);
                    // Every gift adds to the teacher total, whoever sent it. The handler then
                    // broadcasts the new total on its own thread.
                    mTeacherFlowerNum += giftStudent2TeacherParam.getNumber();
                    mHandlerMsg.sendEmptyMessage(MSG_KEY_MODIFY_TEACHER_GIFT);

                    if(signalResultEntity.getUf() == UserManager.getInstance().getLoginUid())
                    {
                        int number = giftStudent2TeacherParam.getNumber();
                        showGiveGiftPromat(number);
                        // flowerNum "3" with a gift of 5 gives -2, which is stored as "0". If
                        // flowerNum was never loaded, parseInt throws, the catch leaves flowerNum
                        // unchanged and the prompt has already shown.
                        int flnum = Integer.parseInt(flowerNum)  - number;
                        if(flnum >=0) {
                            flowerNum = String.valueOf(flnum);
                        }else {
                            flowerNum = "0";
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else if(isTrueSignal(signalResultEntity,"signal", 1044, false, "", false)
                    && !signalResultEntity.getC().equals("over")){
                // Recess start applies only to live classes. c is the recess length in minutes,
                // and empty or zero content ends the method without touching the current timer.
                if(isLiveBroadcast()){
                    String content = signalResultEntity.getC();
                    if(content == null || content.isEmpty() || StringUtil.toInt(content) == 0){
                        return;
                    }
                    resetRecess();
                    setRecessShow(true);
                    String timeStart = signalResultEntity.getLu();
                    // lu is the recess start time as text in the yyyy-MM-dd HH:mm:ss pattern, read
                    // against the device clock.
                    long timeRestStart = DateTimeUtil.getDateLongByPattern(timeStart, "yyyy-MM-dd HH:mm:ss");
                    // 已经过去的时间
                    long timeServerDuring = System.currentTimeMillis() - timeRestStart;
                    // 休息的分钟*60*1000
                    long totalRestDuring = StringUtil.toInt(content) * 60 * 1000 ;
                    // With c "10" and lu three minutes ago: 600000 - 180000 = 420000 ms left. If
                    // lu is older than the whole recess the value is zero or negative, and
                    // CountDownTimer calls onFinish right away, hiding the recess view.
                    long restDuring = totalRestDuring - timeServerDuring;
                    mRecesTime = new CountDownTimer(restDuring, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Whole seconds minus one, in milliseconds: 419500 ms left gives 419 -
                            // 1 = 418, so 418000 is formatted with the mm:ss pattern.
                            String restTIme = DateTimeUtil.getDateStringByPattern(((int) (millisUntilFinished / 1000) - 1) * 1000, "mm:ss");
                            setRecessTime(restTIme);
                        }

                        @Override
                        public void onFinish() {
                            setRecessTime("0");
                            setRecessShow(false);
                        }
                    };
                    mRecesTime.start();
                }
            }
            else if(isTrueSignal(signalResultEntity,"signal", 1044, true, "over", false)){
                // Recess over applies only to live classes. It hides the recess view, stops the
                // countdown and shows a non-cancelable dialog with a looping bell.
                if(isLiveBroadcast()){
                    setRecessShow(false);
                    // 结束时清空计时器
                    if(mRecesTime != null){
                        mRecesTime.cancel();
                    }

                    // The dialog is built once and reused. Its content view and window size are
                    // applied after show(), using the y439 and y409 dimensions.
                    if (mClassRestDialog == null) {
                        mClassRestDialog = new AlertDialog.Builder(mPlayVideoView.getContext(), R.style.theme_transparent).create();
                    }
                    mClassRestDialog.show();
                    View view = View.inflate(mPlayVideoView.getContext(), R.layout.reply_dialog, null);
                    mClassRestDialog.setContentView(view);
                    mClassRestDialog.setCancelable(false);
                    mClassRestDialog.setCanceledOnTouchOutside(false);

                    WindowManager.LayoutParams lp = mClassRestDialog.getWindow().getAttributes();
                    lp.width = mPlayVideoView.getContext().getResources().getDimensionPixelOffset(R.dimen.y439);
                    lp.height = mPlayVideoView.getContext().getResources().getDimensionPixelOffset(R.dimen.y409);
                    mClassRestDialog.getWindow().setAttributes(lp);

                    ImageButton classSure = (ImageButton) view.findViewById(R.id.tv_no);
                    ImageView classText = (ImageView) view.findViewById(R.id.iv_bell);
                    classText.setBackgroundResource(R.drawable.class_bell_gif);
                    final AnimationDrawable animation = (AnimationDrawable) classText.getBackground();

                    try {
                        // The asset is opened on every call, but the data source is set only when
                        // a new player is created; a reused player is prepared and started again.
                        AssetFileDescriptor file = mPlayVideoView.getContext().getAssets().openFd("class_begin.mp3");
                        if(mediaPlayer == null)
                        {
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                        }
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        openAndCloseAnimation(animation);
                        // Each completion restarts playback and the 2-second animation, so the
                        // bell repeats until the button below stops it.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mediaPlayer.start();
                                openAndCloseAnimation(animation);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The button stops the bell, sends a ct 1045 signal with empty content and
                    // closes the dialog. A send failure is printed and the dialog still closes.
                    classSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(mediaPlayer != null)
                            {
                                mediaPlayer.stop();
                            }
                            try{
                                myWebSocketManager.sendMessage("signal", "", 1045, 0, "");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            mClassRestDialog.dismiss();
                        }
                    });
                }
            }
            else if(isTrueSignal(signalResultEntity,"signal", 1500, false, "", false))
            {
                try{
                    // c is JSON with a redPacketId field. The id goes to index 0 without a
                    // duplicate check, and updateRedPacket refreshes the icon count.
                    RedPacketId redPacketId = new Gson().fromJson(signalResultEntity.getC(), RedPacketId.class);
                    mRedPacketList.add(0, redPacketId.redPacketId);
                    updateRedPacket();
                }catch(JsonSyntaxException e){
                    e.printStackTrace();
                }
            }
            else if(signalResultEntity.getMt().equals("good"))
            {
                // Praise counts only when ut is this user or 0, meaning everyone, and ct is 100.
                // The popup is skipped while isFristGetConnData is 1.
                if(signalResultEntity.getUt() == UserManager.getInstance().getLoginUid() || signalResultEntity.getUt() == 0)
                {
                    if(signalResultEntity.getCt() == 100)
                    {
                        if(myWebSocketManager != null && myWebSocketManager.isFristGetConnData != 1){
                            showGetPraise();
                        }
                        try{
                            // c is the praise amount. A non-numeric value is caught before the
                            // broadcast, so the total stays as it was.
                            mGetZanNum += Integer.parseInt(signalResultEntity.getC());
                            Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_UPDATE_GOOD_NUM");
                            intent.putExtra("ACTION_PLAY_VIDEO_OPTION_UPDATE_GOOD_INFO", mGetZanNum);
                            mPlayVideoView.getContext().sendBroadcast(intent);
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                    }
                }
            }
            else if(isTrueSignal(signalResultEntity,"signal", 1600, false, "", false))
            {
                //下课命令
                if(mPlayVideoView.isInteractClass())
                {
                    // The interactive class closes every speaker and the agora session, then
                    // completes playback.
                    mPlayVideoView.getInteractPresenter().closeAllSpeaker();
                    mPlayVideoView.getInteractPresenter().closeAgora();
                    mPlayVideoView.getInteractPresenter().onPlayerCompletion();
                }
                else
                {
                    // In the non-interactive class the player fragment gets status 2 and the frame
                    // presenter gets status 0. Both paths then show the quit view, which closes
                    // the socket.
                    mPlayVideoView.getContext().mPVPlayerViewFragment.setPlayStatus(2);
                    mPlayVideoView.getFramePresenter().setPlayStatus(0);
                }
                showPlayerStatusSignalQuitView();
            }
            else if(signalResultEntity.getCt() == 1006 && signalResultEntity.getMt().equals("signal"))
            {
                // Any other content leaves the count unchanged but still broadcasts it.
                if(signalResultEntity.getC().equals("online"))
                {
                    mOnLineStudentsNum++;
                }
                else if(signalResultEntity.getC().equals("offline"))
                {
                    if(mOnLineStudentsNum > 0)
                    {
                        mOnLineStudentsNum--;
                    }
                }
                Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_UPDATE_STUDENT_NUM");
                intent.putExtra("ACTION_PLAY_VIDEO_OPTION_UPDATE_STUDENT_INFO", mOnLineStudentsNum);
                mPlayVideoView.getContext().sendBroadcast(intent);

            }
            else if(signalResultEntity.getCt() == 1100 && signalResultEntity.getMt().equals("signal"))
            {
                if(signalResultEntity.getC().equals("open"))
                {
                    //新上课指令
                    try{
                        // Waits 500 ms. An interactive class requests play data, and a frame class
                        // broadcasts a switch to the interactive class instead.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(mPlayVideoView.isInteractClass())
                                {
                                    mPlayVideoView.getInteractPresenter().sendRequestPlayData();
                                }
                                else
                                {
                                    mPlayVideoView.getContext().sendBroadcast(new Intent("ACTION_PLAY_VIDEO_CHANGE_TO_INTERACT_CLASS"));
                                }

                                try{
                                    // The start time from lu is set in a try of its own, so a
                                    // parse failure does not undo the call above.
                                    mPlayVideoView.getInteractPresenter().setStartTime(DateTimeUtil.stringToLong(signalResultEntity.getLu(), "yyyy-MM-dd HH:mm:ss"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }, 500);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else if(signalResultEntity.getC().equals("close"))
                {
                    //新下课指令
                    TLog.analytics(TAG, "直播-下课");
                    try{
                        // Unlike the ct 1008 close branch, this one sends the raise-hand cancel
                        // and clears the recess for both class types; only player completion is
                        // limited to interactive classes.
                        myWebSocketManager.sendMessage("signal", "cancel", RASE_HAND_OR_CANCEL, 0, "");
                        if(mPlayVideoView.isInteractClass())
                        {
                            mPlayVideoView.getInteractPresenter().onPlayerCompletion();
                        }
                        resetRecess();
                        setRecessShow(false);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            else if(signalResultEntity.getCt() == 1101 && signalResultEntity.getMt().equals("signal"))
            {
                // Mute and unmute act only in an interactive class and only when ut is this user.
                if(mPlayVideoView.isInteractClass())
                {
                    if(signalResultEntity.getC().equals("mute"))
                    {
                        if(signalResultEntity.getUt() == UserManager.getInstance().getLoginUid())
                        {
                            mPlayVideoView.getInteractPresenter().setLocalAudioStatus(false);
                        }
                    }
                    else if(signalResultEntity.getC().equals("unmute"))
                    {
                        if(signalResultEntity.getUt() == UserManager.getInstance().getLoginUid())
                        {
                            mPlayVideoView.getInteractPresenter().setLocalAudioStatus(true);
                        }
                    }
                }
            }
            else if(signalResultEntity.getCt() == 1102 && signalResultEntity.getMt().equals("signal"))
            {
                if(mPlayVideoView.isInteractClass())
                {
                    // Mute-all and unmute-all change local audio for this user whatever ut is.
                    if(signalResultEntity.getC().equals("muteAll")){
                        mPlayVideoView.getInteractPresenter().setLocalAudioStatus(false);
                    }
                    else if(signalResultEntity.getC().equals("unmuteAll"))
                    {
                        mPlayVideoView.getInteractPresenter().setLocalAudioStatus(true);
                    }
                }

            }
            else if(signalResultEntity.getCt() == 1103 && signalResultEntity.getMt().equals("signal"))
            {
                //不做处理
            }
            else if(signalResultEntity.getCt() == 1104 && signalResultEntity.getMt().equals("signal"))
            {
                if(mPlayVideoView.isInteractClass())
                {
                    // Closes all speakers in an interactive class; frame classes ignore this
                    // signal.
                    mPlayVideoView.getInteractPresenter().closeAllSpeaker();
                }
            }else if(signalResultEntity.getCt() == 8 && signalResultEntity.getMt().equals("signal")){
                //check确认弹出
                mPlayVideoView.setCheckPromatShow(true);
            }
            else if(signalResultEntity.getCt() == 1027 && "signal".equals(signalResultEntity.getMt())){
                //开始课堂测试
                TLog.log(TAG,"开始测试" +signalResultEntity.getC());
                // c is parsed as ClassTestSocket. A null result or empty examId means no test is
                // started.
                ClassTestSocket classTest = StringUtil.jsonToObject(signalResultEntity.getC(),ClassTestSocket.class);
                if (classTest != null){
                    if (!TextUtils.isEmpty(classTest.examId)){
                        startClassTest(classTest.examId);
                    }
                }
            } else if (signalResultEntity.getCt() == 1028 && "signal".equals(signalResultEntity.getMt())){
                //结束随堂测试
                TLog.log(TAG,"结束随堂测试" +signalResultEntity.getC());

                ClassTestSocket classTest = StringUtil.jsonToObject(signalResultEntity.getC(),ClassTestSocket.class);
                if (classTest != null){
                    if (!TextUtils.isEmpty(classTest.examId)){
                        finishClassTest(classTest.examId);
                    }
                }
            }
        }
        else
        {
            try{
                // Reached by raise-hand messages (ct 1002) with content cancel, unsupport or
                // no_mic. If uf is this user, a visible floating speaker is closed and speak
                // status becomes 5 (interactive) or 0 (frame); otherwise the other speaker is
                // hidden.
                if(signalResultEntity.getUf() == UserManager.getInstance().getLoginUid())
                {
                    if(mPlayVideoView.getFloatSpeakerContainer().getVisibility() == View.VISIBLE)
                    {
                        if(mPlayVideoView.isInteractClass())
                        {
                            mPlayVideoView.getInteractPresenter().closeSpeaker();
                        }
                        else
                        {
                            mPlayVideoView.getFramePresenter().closeSpeaker();
                        }
                    }

                    if(mPlayVideoView.isInteractClass())
                    {
                        mPlayVideoView.getInteractPresenter().setSpeakStatus(5);
                    }
                    else
                    {
                        mPlayVideoView.getFramePresenter().setSpeakStatus(0);
                    }
                }
                else
                {
                    if(mPlayVideoView.isInteractClass())
                    {
                        mPlayVideoView.getInteractPresenter().hideOtherSpeaker(signalResultEntity.getUf());
                    }
                    else
                    {
                        mPlayVideoView.getFramePresenter().hideOtherSpeaker();
                    }
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns true when mt and ct match and the message fits the requested audience.
     * isCompareUftToken decides whether c must equal hashCode. isQueryOthers picks between
     * messages about other users and messages for everyone or for this user.
     */
    private boolean isTrueSignal(WebSocketEnty.ResultEntity signalResultEntity, String mt, int ct, boolean isCompareUftToken, String hashCode, boolean isQueryOthers)
    {
        if(signalResultEntity == null)
        {
            return false;
        }
        if(!signalResultEntity.getMt().equals(mt) || signalResultEntity.getCt() != ct)
        {
            return false;
        }
        // In others mode without uft, ut must not be this user. With uft, it passes when ut is
        // someone else or uft equals the first five characters of the login token.
        if(isQueryOthers)
        {
            if(TextUtils.isEmpty(signalResultEntity.getUft()))
            {
                return (signalResultEntity.getUt() != UserManager.getInstance().getLoginUid()) && (!isCompareUftToken || signalResultEntity.getC().equals(hashCode));
            }
            else
            {
                return (signalResultEntity.getUt() != UserManager.getInstance().getLoginUid() || signalResultEntity.getUft().equals(UserManager.getInstance().getLoginUser().token.substring(0, 5)))  && (!isCompareUftToken || signalResultEntity.getC().equals(hashCode));
            }
        }
        else
        {
            // ut 0 addresses everyone and needs no uft check. ut equal to this user passes when
            // uft is empty or equals the token's first five characters: uft "abcde" passes with a
            // token starting "abcde" and fails otherwise.
            if(signalResultEntity.getUt() == 0 && (!isCompareUftToken || signalResultEntity.getC().equals(hashCode)))
            {
                return true;
            }
            else if(signalResultEntity.getUt() == UserManager.getInstance().getLoginUid() && (!isCompareUftToken || signalResultEntity.getC().equals(hashCode)))
            {
                if(TextUtils.isEmpty(signalResultEntity.getUft()))
                {
                    return true;
                }
                else{
                    return signalResultEntity.getUft().equals(UserManager.getInstance().getLoginUser().token.substring(0, 5));
                }
            }
            else
            {
                return false;
            }
        }
    }

    @Override
    public boolean isApplyCourse() {
        // Asks the active sub-presenter. Any exception, such as a presenter that is not available,
        // counts as not enrolled, so callers show their not-enrolled toast.
        try{
            if(mPlayVideoView.isInteractClass())
            {
                if(mPlayVideoView.getInteractPresenter().isApplyCourse())
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                if(mPlayVideoView.getFramePresenter().isApplyCourse())
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isLiveBroadcast() {
        // An interactive class always counts as live; otherwise the frame presenter decides.
        return mPlayVideoView.isInteractClass() || mPlayVideoView.getFramePresenter().isLiveBroadcast();
    }

    @Override
    public void showPlayerStatusSignalQuitView() {
        // The flag is set before the socket closes, so signals still queued on the handler are
        // dropped.
        mIsQuitByOther = true;
        //显示退出 显示退出后解散websocket
        senBroadCast("ACTION_PLAY_VIDEO_STATUS_QUIT_SHOW");
        unInitWebSocket();
    }
    /**
     * Cancels the recess timer, closes the recess dialog and stops the bell. The player is
     * released for a new one only when it was playing, so a stopped player is prepared again on
     * the next recess end.
     */
    private void resetRecess(){
        if(mRecesTime != null){
            mRecesTime.cancel();
        }
        if(mClassRestDialog != null && mClassRestDialog.isShowing()){
            mClassRestDialog.dismiss();
        }
        if(mediaPlayer != null && mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer = null;
        }
    }
    /**
     * Runs the bell animation for 2000 ms and then stops it. It is called again on each bell
     * repeat.
     */
    private void openAndCloseAnimation(final AnimationDrawable animation) {
        animation.start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animation.stop();
            }
        }, 2000);
    }

    @Override
    public void forbidScreenClose() {
        PowerManager pm = (PowerManager) mPlayVideoView.getContext().getSystemService(Context.POWER_SERVICE);
        // The lock keeps the screen bright, and ON_AFTER_RELEASE lets it stay on briefly after
        // release. Because it is not reference counted, a single release() ends it however often
        // acquire() ran.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        mWakeLock.setReferenceCounted(false);
        mWakeLock.acquire();
    }

    @Override
    public void premitScreenClose() {
        if(mWakeLock != null)
        {
            // The field is cleared so a second call does nothing.
            mWakeLock.release();
            mWakeLock = null;
        }
    }
    @Override
    public void setIsHideComment(boolean isHide) {
        // The flag is read by isCanComment, and the broadcast tells the screen to hide or show the
        // comment entry.
        mIsHideComment = isHide;
        if(mIsHideComment)
        {
            Intent intent = new Intent("ACTION_PLAY_VIDEO_STATUS_COMMENT_HIDE");
            mPlayVideoView.getContext().sendBroadcast(intent);
        }
        else
        {
            Intent intent = new Intent("ACTION_PLAY_VIDEO_STATUS_COMMENT_SHOW");
            mPlayVideoView.getContext().sendBroadcast(intent);
        }
    }


    @Override
    public void setTeacherFlowerNum(int teacherFlowerNum) {
        mTeacherFlowerNum = teacherFlowerNum;
    }

    private ControlGiftDialog giftPopWindow;

    private void initGiftDialog() {
        // Built once in init with the view's context. processGiftInfo fills it and shows it after
        // each gift request.
        giftPopWindow = new ControlGiftDialog(mPlayVideoView.getContext());
    }

    private void unInitGiftDialog() {
        // unInit closes the dialog if it is showing and drops it.
        if (giftPopWindow != null) {
            if (giftPopWindow.isShowing()) {
                giftPopWindow.dismiss();
            }
            giftPopWindow = null;
        }
    }

    private void initWebSocket() {
        try {
            // The manager is a shared instance keyed on the context. Open errors are only printed,
            // and the listener is still attached when the instance was obtained.
            myWebSocketManager = MyWebSocketManager.getInstance(mPlayVideoView.getContext());
            myWebSocketManager.isRunInPlayVideoActivity = true;
            myWebSocketManager.openWebSocket(mPlayVideoView.getContext().mPlanId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The listener is attached after the open call; with a null manager nothing is registered.
        OnMyWebSocketStatusChanged();
    }

    private void unInitWebSocket() {
        if(myWebSocketManager != null)
        {
            // unInit and showPlayerStatusSignalQuitView both call this method. The field is
            // cleared here, so the second call does nothing.
            myWebSocketManager.isRunInPlayVideoActivity = true;
            myWebSocketManager.closeWebSocket();
            myWebSocketManager = null;
        }
    }

    private void OnMyWebSocketStatusChanged() {
        if (myWebSocketManager != null)
            myWebSocketManager.setOnWebSocketStatusChanged(new MyWebSocketManager.OnWebSocketStatusChanged() {
                @Override
                public void onOpen() {
                    // Every open, including a reconnect, resets the praise tally list, myGoodNum
                    // and the online count, and hides the no-socket container.
                    mGoodsDataList.clear();
                    myGoodNum = 0;
                    mOnLineStudentsNum = 0;
                    if (mPlayVideoView.getNoSocketContainer() != null) {
                        mPlayVideoView.getNoSocketContainer().setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAddSignal(WebSocketEnty.ResultEntity mResultEntity) {

                }

                @Override
                public void onExecuteSignal(WebSocketEnty.ResultEntity mResultEntity) {
                    // The praise tally is updated on the listener's calling thread before the
                    // signal is posted. A non-numeric "good" content makes parseInt throw there,
                    // and the signal is then not posted.
                    getGoodsData(mResultEntity);
                    Message message = Message.obtain();
                    message.what = MSG_KEY_MANAGE_SIGNAL;
                    message.obj = mResultEntity;
                    mHandlerMsg.sendMessage(message);
                }

                @Override
                public void onClose() {
                    // On close the no-socket container is shown and this user's speaker is closed
                    // with false. Exceptions from the sub-presenters are printed.
                    if (mPlayVideoView.getNoSocketContainer() != null) {
                        mPlayVideoView.getNoSocketContainer().setVisibility(View.VISIBLE);
                    }
                    try {
                        if (mPlayVideoView.isInteractClass()) {
                            mPlayVideoView.getInteractPresenter().closeSpeakerBySelf(false);
                        } else {
                            mPlayVideoView.getFramePresenter().closeSpeakerBySelf(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    private final List<GoodData> mGoodsDataList = new ArrayList<>();

    /**
     * Praise total for one uid. ut 0 messages are kept under uid 0 like any other id.
     */
    private class GoodData {
        int uid;
        int count;
    }

    /**
     * Merges "good" messages by uid: ut 7 with c "3" and then ut 7 with c "2" leaves one entry
     * with count 5. Other message types are ignored.
     */
    private void getGoodsData(WebSocketEnty.ResultEntity mResultEntity) {
        if (mResultEntity.getMt().equals("good")) {
            if (mResultEntity.getUt() == UserManager.getInstance().getLoginUid()) {
                myGoodNum += Integer.parseInt(mResultEntity.getC());
            }

            GoodData uidInfo = new GoodData();
            uidInfo.uid = mResultEntity.getUt();
            uidInfo.count = Integer.parseInt(mResultEntity.getC());

            if (mGoodsDataList.size() == 0) {
                mGoodsDataList.add(uidInfo);
            } else {

                boolean isExsit = false;
                // Each uid appears at most once, because a new entry is added only when no match
                // was found.
                for (int i = 0; i < mGoodsDataList.size(); i++) {
                    if (mGoodsDataList.get(i).uid == uidInfo.uid) {
                        mGoodsDataList.get(i).count += uidInfo.count;
                        isExsit = true;
                    }
                }
                if (!isExsit) {
                    mGoodsDataList.add(uidInfo);
                }
            }
        }
    }

    /**
     * 排序
     */

    @Override
    public int getMyRankNum() {
        // 排行榜赋值
        if (mGoodsDataList.size() > 1) {
            // 按数值鼓掌，排行榜排序
            Collections.sort(mGoodsDataList, (data1, data2) -> {
                // Sorts by count, highest first; equal counts keep their order because
                // Collections.sort is stable.
                if (data1.count > data2.count)
                    return -1;
                else if (data1.count == data2.count)
                    return 0;
                else
                    return 1;
            });
            // The rank starts at 1: counts 9 (other), 4 (self) and 2 (other) sort to 9, 4, 2, so 2
            // is returned. With one entry or fewer, or without this uid, the method returns 1.
            for (int i=0; i<mGoodsDataList.size(); i++) {
                if (mGoodsDataList.get(i).uid == UserManager.getInstance().getLoginUid()) {
                    return i+1;
                }
            }
        }
        return 1;
    }

    @Override
    public int getMyGoodNum() {
        return myGoodNum;
    }

    @Override
    public void sendRequestGetCommentData() {
        // The plan id is parsed to int here, so a non-numeric id throws to the caller.
        // mHandlerGetComment sets the comment visibility from the reply.
        GN100Api.getComment(mPlayVideoView.getContext().mUid, Integer.parseInt(mPlayVideoView.getContext().mPlanId), mHandlerGetComment);
    }

    @Override
    public void sendRequestGetFlower() {
        // The course id comes from whichever presenter is active. The countdown is cancelled
        // before the new eligibility request, which starts it again on success.
        String courseId = mPlayVideoView.isInteractClass() ? mPlayVideoView.getInteractPresenter().getCourseId() : mPlayVideoView.getFramePresenter().getCourseId();
        myCountDownTimer.cancel();
        GN100Api.haveFlowerData(String.valueOf(mPlayVideoView.getContext().mUid), mPlayVideoView.getContext().mPlanId, courseId, mHandlerHaveFlower);
    }
    private void senBroadCast(String strID){
        Intent intent = new Intent(strID);
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    @Override
    public void showGiftOperation() {
        // Guests get a toast; logged-in users trigger the gift request, whose callback fills and
        // shows the gift dialog.
        if(UserManager.getInstance().isLogin())
        {
            sendRequestShowGift();
        }
        else
        {
            ToastUtil.showErrorInfoTip("请先登录");
        }
    }

    private void sendRequestShowGift() {
        GN100Api.showStudentGift(mPlayVideoView.getContext().mPlanId, String.valueOf(mPlayVideoView.getContext().mUid), mHandlerShowGift);

    }
    private TextHttpCallback mHandlerShowGift = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            TLog.analytics(TAG, "have Gift failed");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            TLog.analytics(TAG, responseString);
            try {
                ShowGiftBean result = new Gson().fromJson(responseString, ShowGiftBean.class);
                // Only code 0 with OK() fills the dialog. Code 2070 and every other failure,
                // including a parse error, show different error toasts.
                if (result.OK() && result.code == 0) {
                    processGiftInfo(result);
                } else if(result.code == 2070) {
                    ToastUtil.showErrorInfoTip("获取排课信息失");
                }else {
                    ToastUtil.showErrorInfoTip("获取礼物信息失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showErrorInfoTip("获取礼物信息失败");
            }
        }
    };

    private void processGiftInfo(ShowGiftBean result) {
        if (result != null) {
            try {
                // point, redNameCardStatus, bubble and grass are copied on every success. The four
                // count fields change only for gift ids "1" to "4" present in the list, so an
                // absent id keeps its earlier value.
                giftSum = result.getResult().giftSum;
                pointSum = result.getResult().point;
                redNameCardStatus = result.getResult().redNameCardStatus;
                bubble = result.getResult().bubble;
                grass = result.getResult().grass;
                if (result.getResult().gift != null && result.getResult().gift.size() > 0) {
                    giftBean = result.getResult().gift;
                    for (int i = 0; i < giftBean.size(); i++) {
                        if (giftBean.get(i).giftId.equals("1")) {
                            flowerNum = giftBean.get(i).giftCount;
                        } else if (giftBean.get(i).giftId.equals("2")) {
                            redCardNum = giftBean.get(i).giftCount;
                        } else if (giftBean.get(i).giftId.equals("3")) {
                            bubbleNum = giftBean.get(i).giftCount;
                        } else if (giftBean.get(i).giftId.equals("4")) {
                            grassNum = giftBean.get(i).giftCount;
                        }
                    }
                }
                // Dialog errors are caught together with the parsing above, so a failure here
                // leaves the dialog unshown without a toast.
                giftPopWindow.setData(pointSum, flowerNum, redCardNum, bubbleNum, grassNum, redNameCardStatus, bubble, grass);
                giftPopWindow.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void resposeGroupChatExpress(boolean allForbidStatus, boolean iForbidStatus) {
        // Checks in order: enrolled, no class-wide ban, no personal ban. The first failed check
        // shows its toast and nothing opens.
        if(!isApplyCourse())
        {
            ToastUtil.showToast(R.string.group_chat_express_promt_trail);
            return;
        }
        if(!mIsAllCanChat)
        {
            ToastUtil.showToast(R.string.group_chat_express_promt_allforbid);
            return;
        }
        if(!mIsSelfCanChat)
        {
            ToastUtil.showToast(R.string.group_chat_express_promt_iforbid);
            return;
        }
        Intent intent = new Intent(mPlayVideoView.getContext(), GroupChatExpressActivity.class);
        intent.putExtra("EXT_ALL_FORBID_STATUS", allForbidStatus);
        intent.putExtra("EXT_I_FORBID_STATUS", iForbidStatus);
        intent.putExtra("EXT_PLAN_ID", mPlayVideoView.getContext().mPlanId);
        try{
            // The question option and count are offered only when the frame presenter reports a
            // live class; otherwise, or on any exception, false and 0 are sent.
            if(mPlayVideoView.getFramePresenter() != null && mPlayVideoView.getFramePresenter().isLiveBroadcast())
            {
                intent.putExtra("EXT_IS_SHOW_QUESTION_SELECT", true);
                intent.putExtra("EXT_QUESTION_NUMBER", mPlayVideoView.getFramePresenter().getMyQuestionNum());
            }
            else
            {
                intent.putExtra("EXT_IS_SHOW_QUESTION_SELECT", false);
                intent.putExtra("EXT_QUESTION_NUMBER", 0);
            }
        }catch (Exception e){
            e.printStackTrace();
            intent.putExtra("EXT_IS_SHOW_QUESTION_SELECT", false);
            intent.putExtra("EXT_QUESTION_NUMBER", 0);
        }

        mPlayVideoView.getContext().startActivity(intent);
    }

    @Override
    public boolean moreSettingShow() {
        // Returns true only when the panel was hidden and is now shown, so callers know whether
        // the state changed.
        if(!mIsMoreSettingShow){
            mIsMoreSettingShow = true;
            Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_SETTING_MORE_STATUS");
            intent.putExtra("ACTION_PLAY_VIDEO_OPTION_SETTING_MORE_STATUS_INFO", true);
            mPlayVideoView.getContext().sendBroadcast(intent);
            return true;
        }
        return false;

    }

    @Override
    public boolean moreSettingHide() {
        // The mirror of moreSettingShow: returns true only when a shown panel was hidden.
        // backOpration relies on this state to close the panel before the exit dialog.
        if(mIsMoreSettingShow){
            mIsMoreSettingShow = false;
            Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_SETTING_MORE_STATUS");
            intent.putExtra("ACTION_PLAY_VIDEO_OPTION_SETTING_MORE_STATUS_INFO", false);
            mPlayVideoView.getContext().sendBroadcast(intent);
            return true;
        }
        return false;
    }

    /**
     * Each chat helper sends one broadcast with a single extra; the listeners apply the change to
     * the chat widgets.
     */
    private void setGroupChatExpressAllForbidStatus(boolean status)
    {
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_ALLFORBIT");
        intent.putExtra("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_ALLFORBIT_STATUS", status);
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    private void setGroupChatExpressIForbidStatus(boolean status)
    {
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_IFORBIT");
        intent.putExtra("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_IFORBIT_STATUS", status);
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    protected void setGroupChatContentVisibal(boolean status)
    {
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_CONTENT_CANSEE");
        intent.putExtra("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_CONTENT_CANSEE_STATUS", status);
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    protected void delGroupChatOneRecordById(String id)
    {
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_DEL_RECORD");
        intent.putExtra("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_DEL_RECORD_ID", id);
        mPlayVideoView.getContext().sendBroadcast(intent);
    }


    @Override
    public void showTipMessage(String msg, boolean isShowDelete)
    {
        // A tip that cannot be deleted hides itself after 10000 ms. An earlier pending hide is
        // removed first, so the newest tip gets the full time.
        if(!isShowDelete)
        {
            mHandlerMsg.removeMessages(MSG_KEY_HIDE_TIP_MSG_1);
            mHandlerMsg.sendEmptyMessageDelayed(MSG_KEY_HIDE_TIP_MSG_1, 10000);
        }

        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_MESSAGE_SHOW");
        intent.putExtra("ACTION_PLAY_VIDEO_OPTION_MESSAGE_SHOW_INFO", msg);
        intent.putExtra("ACTION_PLAY_VIDEO_OPTION_MESSAGE_SHOW_ISDELETE", isShowDelete);
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    /**
     * Called by MyHandler when the delayed hide message fires.
     */
    public void hideTipMessage1()
    {
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_MESSAGE_HIDE");
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    @Override
    public void backOpration()
    {
        // Back first closes the more-settings panel if it is open and stops there.
        if(mIsMoreSettingShow)
        {
            moreSettingHide();
            return;
        }
        // A non-interactive class with the floating speaker visible skips the dialog and closes
        // the speaker instead. All other cases ask for confirmation.
        if(mPlayVideoView.isInteractClass() || mPlayVideoView.getFloatSpeakerContainer().getVisibility() != View.VISIBLE){
            if (mPlayVideoView.isClassTesting()) {
                // During a class test the first button submits and finishes once the submit
                // callback runs, and the second finishes without submitting.
                DialogUtil.showConfirmDialog(true, mPlayVideoView.getContext(), "提示", "随堂测验进行中，退出课堂可能导致试卷无法提交，是否确认退出？", "交卷并退出", "仅退出", (di, i) -> {
                    mPlayVideoView.commitClassTest(() -> {
                        ToastUtil.showToast("提交成功");
                        di.dismiss();
                        mPlayVideoView.getContext().finish();
                    });
                }, (di, i) -> {
                    mPlayVideoView.getContext().finish();
                    di.dismiss();
                });
            } else {
                DialogUtil.showConfirmDialog(false, mPlayVideoView.getContext(), "", mPlayVideoView.getContext().getString(R.string.tip_confirm_exit_classroom),
                        mPlayVideoView.getContext().getString(R.string.video_exit), mPlayVideoView.getContext().getString(R.string.video_stay_here),

                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // When the active presenter reports play status 3, the play log is
                                // posted before the activity finishes.
                                if (mPlayVideoView.isInteractClass()) {
                                    if (mPlayVideoView.getInteractPresenter().getPlayStatus() == 3) {
                                        mPlayVideoView.getInteractPresenter().sendPostPlayLog();
                                    }
                                } else {
                                    if (mPlayVideoView.getFramePresenter().getPlayStatus() == 3) {
                                        mPlayVideoView.getFramePresenter().sendPostPlayLog();
                                    }
                                }
                                mPlayVideoView.getContext().finish();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
            }
        }
        else{
            // Only reached in a non-interactive class while the floating speaker is visible.
            mPlayVideoView.getFramePresenter().closeSpeakerBySelf(true);
        }
    }

    @Override
    public void getFlower() {
        String courseId = mPlayVideoView.isInteractClass() ? mPlayVideoView.getInteractPresenter().getCourseId() : mPlayVideoView.getFramePresenter().getCourseId();
        // Claims the flower for this plan and course. mHandlerGetFlower hides the offer and stops
        // the countdown on success.
        GN100Api.getFlowerData(String.valueOf(mPlayVideoView.getContext().mUid), mPlayVideoView.getContext().mPlanId, courseId, mHandlerGetFlower);
    }

    private MyCountDownTimer myCountDownTimer;
    /**
     * The tick broadcasts the remaining time as text, and finishing broadcasts the flower hide, so
     * the offer disappears after five minutes.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_FLOWER_HIDE");
            mPlayVideoView.getContext().sendBroadcast(intent);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is at most 300000 ms, so it fits in an int before formatting.
            String time = StringUtil.stringForTime(Long.valueOf(millisUntilFinished).intValue());
            Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_FLOWER_TIME_SET");
            intent.putExtra("ACTION_PLAY_VIDEO_OPTION_FLOWER_TIME_SET_INFO", time);
            mPlayVideoView.getContext().sendBroadcast(intent);
        }
    }

    private final TextHttpCallback mHandlerHaveFlower = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            TLog.analytics(TAG, "have flower failed");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            TLog.analytics(TAG, responseString);
            //接口请求成功，弹出领取界面
            try {
                Result result = new Gson().fromJson(responseString, Result.class);
                // Code 0 shows the offer and starts the five-minute countdown. Codes 2052 and 2074
                // show their own toasts, and any other code is ignored without a message.
                if (result.OK() && result.code == 0) {
                    Intent receiveIntent = new Intent("ACTION_PLAY_VIDEO_OPTION_FLOWER_SHOW");
                    mPlayVideoView.getContext().sendBroadcast(receiveIntent);
                    myCountDownTimer.start();

                } else if(result.code == 2052) {
                    ToastUtil.showErrorInfoTip("未报名此课程");
                }else if(result.code == 2074) {
                    ToastUtil.showErrorInfoTip("会员已失效");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private final TextHttpCallback mHandlerGetFlower = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            TLog.analytics(TAG, "get flower failed");
            ToastUtil.showErrorInfoTip("领取失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            TLog.analytics(TAG, responseString);
            try {
                Result result = new Gson().fromJson(responseString, Result.class);
                // On success the offer is hidden, the countdown stops and a flower toast appears.
                // Code 2076 and the other failures show different toasts.
                if (result.OK() && result.code == 0) {
                    Intent receiveIntent = new Intent("ACTION_PLAY_VIDEO_OPTION_FLOWER_HIDE");
                    mPlayVideoView.getContext().sendBroadcast(receiveIntent);
                    myCountDownTimer.cancel();

                    CustomSingleToast.showToast(mPlayVideoView.getContext(), "鲜花",R.drawable.gifthua);
                } else if(result.code == 2076) {
                    ToastUtil.showErrorInfoTip("不能重复领取");
                } else {
                    ToastUtil.showErrorInfoTip("领取失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showErrorInfoTip("领取失败");
            }
        }
    };

    /**
     * Shows the gained score and hides it with a second broadcast 2500 ms later.
     */
    private void showGetExp(String addScore) {
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_EXP_SHOW");
        intent.putExtra("ACTION_PLAY_VIDEO_OPTION_EXP_SET_SCORE", addScore);
        mPlayVideoView.getContext().sendBroadcast(intent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_EXP_HIDE");
                mPlayVideoView.getContext().sendBroadcast(intent);
            }

        }, 2500);
    }
    /**
     * Same show-then-hide pattern with 2500 ms, used for praise signals.
     */
    private void showGetPraise(){
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_PRAISE_SHOW");
        mPlayVideoView.getContext().sendBroadcast(intent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_PRAISE_HIDE");
                mPlayVideoView.getContext().sendBroadcast(intent);
            }

        }, 2500);
    }
    /**
     * Broadcasts how many flowers this user just gave so the prompt can show the number.
     */
    private void showGiveGiftPromat(int fl_counts){
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_FLOWER_PROMATION");
        intent.putExtra("ACTION_PLAY_VIDEO_OPTION_FLOWER_PROMATION_INFO", fl_counts);
        mPlayVideoView.getContext().sendBroadcast(intent);

    }

    @Override
    public void getRedPacketList() {
        // The reply feeds mHandlerRedPacketList, which merges unclaimed ids into mRedPacketList.
        GN100Api.GetRedPacketList(mPlayVideoView.getContext().mPlanId, mHandlerRedPacketList);
    }


    private final TextHttpCallback mHandlerRedPacketList = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            TLog.analytics("mHandlerRedPacketList", "response " + response);
            try {
                // Only entries with status "1" are kept. They are appended after ids already
                // pushed by the socket, skipping ones already present, and the icon is then
                // refreshed.
                RedPacketListBean redPacketListBean = StringUtil.jsonToObject(response, RedPacketListBean.class);
                if (redPacketListBean.OK()) {
                    for (int i = 0; i < redPacketListBean.getResult().getData().size(); i++) {
                        // 没有领取到的红包
                        if (redPacketListBean.getResult().getData().get(i).getStatus().equals("1")) {
                            if (!mRedPacketList.contains(redPacketListBean.getResult().getData().get(i).getPk_red_packet())) {
                                mRedPacketList.add(redPacketListBean.getResult().getData().get(i).getPk_red_packet());
                            }
                        }
                    }
                    updateRedPacket();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
            TLog.analytics("mHandlerRedPacketList", "onFailure");
        }
    };

    /**
     * With pending ids, the show broadcast carries the count after a 100 ms delay; with none, the
     * icon is hidden at once.
     */
    private void updateRedPacket() {
        if (mRedPacketList.size() != 0) {
            // 红包弹出
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent1 = new Intent("ACTION_PLAY_VIDEO_OPTION_REDPACKET_SHOW");
                    intent1.putExtra("ACTION_PLAY_VIDEO_OPTION_REDPACKET_COUNT", mRedPacketList.size());
                    mPlayVideoView.getContext().sendBroadcast(intent1);
                }
            }, 100);
        } else {
            // 没有红包，隐藏红包图标
            Intent intent1 = new Intent("ACTION_PLAY_VIDEO_OPTION_REDPACKET_HIDE");
            mPlayVideoView.getContext().sendBroadcast(intent1);
        }
    }

    /**
     * Gson target for the red packet signal; the JSON field name must be redPacketId.
     */
    class RedPacketId {
        public String redPacketId;
    }

    @Override
    public void processRedPacket() {
        // Only enrolled students can claim. An empty list shows a toast and hides the icon.
        if (!isApplyCourse()) {
            ToastUtil.showToast("报名后才能领取红包");
            return;
        }
        if (mRedPacketList.size() != 0) {
            ShowRedPacketDialogManger.getInstance().ShowRedPacketDialog(mPlayVideoView.getContext());
            // The dialog opens before the request so mHandlerRedPacket can fill it. The id at
            // index 0 is sent, and the same id is removed when the reply arrives.
            GN100Api.GetRedPacket(mPlayVideoView.getContext().mPlanId, mRedPacketList.get(0), mHandlerRedPacket);
        } else {
            ToastUtil.showToast("这是个空红包");
            // 没有红包，隐藏红包图标
            Intent intent1 = new Intent("ACTION_PLAY_VIDEO_OPTION_REDPACKET_HIDE");
            mPlayVideoView.getContext().sendBroadcast(intent1);
        }
    }

    private final TextHttpCallback mHandlerRedPacket = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            TLog.analytics("mHandlerRedPacket", "response " + response);
            // On any success reply the front id is removed before parsing, so a malformed reply
            // still uses up that id. The dialog is then updated and a ct 1502 signal reports the
            // packet id and value.
            if (mRedPacketList.size() != 0) {
                mRedPacketList.remove(0);
            }
            updateRedPacket();
            try {
                ReceiveRedPacketBean receiveRedPacketBean = StringUtil.jsonToObject(response, ReceiveRedPacketBean.class);
                ShowRedPacketDialogManger.getInstance().updateDialogData(receiveRedPacketBean);
                MyWebSocketManager.getInstance(mPlayVideoView.getContext()).sendMessage("signal",
                        // 领取红包后，立即发送
                        new Gson().toJson(new GetPacketBean(Integer.parseInt((receiveRedPacketBean.getResult().getData().getFk_red_packet())), Integer.parseInt(receiveRedPacketBean.getResult().getData().getValue()))), 1502, 0,"");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
            TLog.analytics("mHandlerRedPacket", "onFailure");
            // On failure the dialog gets null data and the id stays in the list for another try.
            ShowRedPacketDialogManger.getInstance().updateDialogData(null);
        }
    };

    /**
     * Serialized by Gson into the ct 1502 signal body with fields redPacketId and points.
     */
    public static class GetPacketBean {
        int redPacketId;
        int points;

        GetPacketBean(int redPacketId, int points) {
            this.redPacketId = redPacketId;
            this.points = points;
        }
    }

    @Override
    public void getNotice()
    {
        // Only non-live classes request the notice; live classes receive it through the ct 1030
        // signal.
        if(!isLiveBroadcast())
        {
            GN100Api.getNotice(mPlayVideoView.getContext().mPlanId, mHandlerNotice);
        }
    }

    private final TextHttpCallback mHandlerNotice = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            TLog.analytics("getNotice", "playInfo " + response);
            try {
                NoticeBean noticeBean = StringUtil.jsonToObject(response, NoticeBean.class);
                if (noticeBean.OK()) {
                    // The stored body is replaced even when empty, but only a non-empty body is
                    // broadcast.
                    mNoticeBody = noticeBean.getResult().getContent();
                    if(!TextUtils.isEmpty(mNoticeBody))
                    {
                        showNotice(mNoticeBody);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
            TLog.analytics("getNotice", "onFailure");
        }
    };
    @Override
    public void showNotice(String noticeBody)
    {
        // Used both by the notice request and by the notice signal.
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_NOTICE_SET");
        intent.putExtra("ACTION_PLAY_VIDEO_OPTION_NOTICE_CONTENT", noticeBody);
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    @Override
    public String getNoticeBody()
    {
        return mNoticeBody;
    }

    @Override
    public void showAnswerCardFragment()
    {
        // The two answer card fragment methods and the two icon methods each send only one
        // broadcast.
        Intent intent = new Intent("ACTION_PLAY_VIDEO_ANSWER_CARD_FRAGMENT_SHOW");
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    @Override
    public void hideAnswerCardFragment()
    {
        Intent intent = new Intent("ACTION_PLAY_VIDEO_ANSWER_CARD_FRAGMENT_HIDE");
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    @Override
    public void showAnswerCardIcon()
    {
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_ANSCARD_SHOW");
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    @Override
    public void hideAnswerCardIcon()
    {
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_ANSCARD_HIDE");
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    /**
     * Chooses between the show and hide broadcasts; the receivers show or hide the recess view.
     */
    private void setRecessShow(boolean isShow){
        Intent intent = null;
        if (isShow) {
            intent = new Intent("ACTION_PLAY_VIDEO_OPTION_RECESS_SHOW");
        }else {
            intent = new Intent("ACTION_PLAY_VIDEO_OPTION_RECESS_HIDE");
        }
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    /**
     * The extra key is the same as the action name. "0" is sent when the recess ends.
     */
    private void setRecessTime(String time){
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_RECESS_TIME_SET");
        intent.putExtra("ACTION_PLAY_VIDEO_OPTION_RECESS_TIME_SET", time);
        mPlayVideoView.getContext().sendBroadcast(intent);

    }

    @Override
    public void showComment()
    {
        try {
            // isCanComment shows its own toast when it refuses. classId must be numeric for
            // Integer.valueOf, and any exception is printed without opening the comment screen.
            if (isCanComment(true)) {
                String courseId, classId;
                if (mPlayVideoView.isInteractClass()) {
                    courseId = mPlayVideoView.getInteractPresenter().getCourseId();
                    classId = mPlayVideoView.getInteractPresenter().getClassId();
                } else {
                    courseId = mPlayVideoView.getFramePresenter().getCourseId();
                    classId = mPlayVideoView.getFramePresenter().getClassId();
                }
                UIHelper.showCommentActivity(mPlayVideoView.getContext(),
                        courseId,
                        Integer.valueOf(classId),
                        mPlayVideoView.getContext().mSectionName
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 判断当前是否登录
     */
    private boolean isLogin() {
        // Counts as logged in only with a network connection as well as a logged-in user, so
        // offline users get the not-logged-in toast.
        if (TDevice.isNetworkConnected() && UserManager.getInstance().isLogin()) {
            return true;
        }
        return false;
    }
    /**
     * Checks in order: login, enrolment, existing comment. Only the first failure's toast is
     * shown, and only when isShowTip is true.
     */
    private boolean isCanComment(boolean isShowTip) {
        if (!isLogin()) {
            if (isShowTip) {
                ToastUtil.showToast(R.string.commet_no_login);
            }
            return false;
        }
        if (!isApplyCourse()) {
            if (isShowTip) {
                ToastUtil.showToast(R.string.commet_no_apply);
            }
            return false;
        }
        if (mIsHideComment) {
            if (isShowTip) {
                ToastUtil.showToast(R.string.commet_is_alreay);
            }
            return false;
        }

        return true;
    }

    private final TextHttpCallback mHandlerGetComment = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            TLog.analytics(TAG, "comment log : " + response);
            // Code 0 means a comment exists and the entry is hidden. Otherwise it is shown only
            // for enrolled students, and others keep the current state.
            mStudentCommentResult = StringUtil.jsonToObject(response, StudentCommentResult.class);
            if (mStudentCommentResult != null && mStudentCommentResult.code == 0) {
                // 已评论
                setIsHideComment(true);
            } else if (isApplyCourse()){
                // 未评论
                setIsHideComment(false);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
            // A failed request shows the comment entry only for enrolled students.
            if (isApplyCourse()){
                // 未评论
                setIsHideComment(false);
        }
    }};

    @Override
    public boolean getAnswerCardStatus() {
        return isHasAnswerCard;
    }

    @Override
    public void processFlingLeft() {
        // Skipping forward works only for recorded playback. The step is 5 s under 10 minutes of
        // total length, 10 s under 30 minutes and 15 s beyond.
        if(!isLiveBroadcast())
        {
            int maxPosition = mPlayVideoView.getContext().mPVPlayerViewFragment.getPlayTotalDuration();
            int position = mPlayVideoView.getContext().mPVPlayerViewFragment.getPlayCurrentPosition();
            // For a 20-minute video (1200000 ms), the step is 10000 ms; from 1195000 the target
            // 1205000 is capped at 1200000.
            int seekValue = maxPosition < 10 * 60 * 1000 ? 5 * 1000 : (maxPosition < 30 * 60 * 1000 ? 10 * 1000 : 15 * 1000) ;
            int finishValue = position + seekValue;
            finishValue = finishValue < maxPosition ? finishValue : maxPosition;
            // A target capped at the end gives no seek at all, so a fling near the end does not
            // jump to the last frame.
            if(finishValue < maxPosition){
                mPlayVideoView.getContext().mPVPlayerViewFragment.setPlaySeekTo(finishValue);
            }
        }
    }

    @Override
    public void teacherInfoShow() {
        // The teacher info methods and the player status methods below only broadcast their action
        // name.
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_TEACHER_SHOW");
        mPlayVideoView.getContext().sendBroadcast(intent);
    }
    @Override
    public void teacherInfoHide() {
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_TEACHER_HIDE");
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    @Override
    public void showPlayerStatusFirstLoadingView()
    {
        senBroadCast("ACTION_PLAY_VIDEO_STATUS_FIRST_LOADING_SHOW");

    }
    @Override
    public void hidePlayerStatusFirstLoadingView()
    {
        senBroadCast("ACTION_PLAY_VIDEO_STATUS_FIRST_LOADING_HIDE");
    }
    @Override
    public void showPlayerStatusLoadingView()
    {
        senBroadCast("ACTION_PLAY_VIDEO_STATUS_LOADING_SHOW");
    }
    @Override
    public void hidePlayerStatusLoadingView()
    {
        senBroadCast("ACTION_PLAY_VIDEO_STATUS_LOADING_HIDE");
    }
    @Override
    public void showPlayerStatusLoadingFailedView()
    {
        senBroadCast("ACTION_PLAY_VIDEO_STATUS_LOADING_FAILED_SHOW");
    }
    @Override
    public void hidePlayerStatusLoadingFailedView()
    {
        senBroadCast("ACTION_PLAY_VIDEO_STATUS_LOADING_FAILED_HIDE");
    }
    @Override
    public void showPlayerStatusFinishedView()
    {
        senBroadCast("ACTION_PLAY_VIDEO_STATUS_FINISH_SHOW");
    }


    @Override
    public void hidePlayerStatusFinishedView()
    {
        senBroadCast("ACTION_PLAY_VIDEO_STATUS_FINISH_HIDE");
    }

    @Override
    public void onCheckPromatShow() {
        //两分钟后check确认消失
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 120000 ms after the prompt appears and hides it. The null check guards the
                // view field when the runnable runs.
                if(mPlayVideoView != null){
                    mPlayVideoView.setCheckPromatShow(false);
                }
            }
        }, 120000);
    }
    @Override
    public void onCheckPromatClick() {
        // Sends a ct 7 signal with empty content when the check prompt is tapped.
        myWebSocketManager.sendMessage("signal", "", 7, 0, "");
    }

    @Override
    public void onCheckPromatHide() {
    }

    @Override
    public void startClassTest(String testId) {
        // The start and finish methods use the same extra key for the test id; the receivers tell
        // them apart by the action.
        Intent intent = new Intent("action_play_video_start_class_test");
        intent.putExtra("action_play_video_class_test_id_key", testId);
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    @Override
    public void finishClassTest(String testId) {
        Intent intent = new Intent("action_play_video_finish_class_test");
        intent.putExtra("action_play_video_class_test_id_key", testId);
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    /**
     * The one note list shared by the request callbacks, the add and delete methods, the note
     * screen and the seek bar dots.
     */
    public List<PlayerNoteListResult.ResultEntity.ItemsEntity> mPlayerNoteList = new ArrayList<>();

    @Override
    public List<PlayerNoteListResult.ResultEntity.ItemsEntity> getNoteList() {
        return mPlayerNoteList;
    }

    @Override
    public void requestNoteList(String planId, String videoStatus)
    {
        // The list is cleared, then student and teacher notes are requested in parallel. Each
        // reply appends and recomputes dot positions in arrival order, and this path does not sort
        // the list.
        mPlayerNoteList.clear();
        GN100Api.getStudentNoteList(planId, videoStatus, mRequestStudentNoteHandler);
        GN100Api.getTeacherNoteList(planId, mRequestTeacherNoteHandler);
    }

    private TextHttpCallback mRequestStudentNoteHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            TLog.analytics(TAG, responseString);
            PlayerNoteListResult mStudentResult = StringUtil.jsonToObject(responseString, PlayerNoteListResult.class);
            if(mStudentResult != null && mStudentResult.OK())
            {
                if(mStudentResult.result != null)
                {
                    mPlayerNoteList.addAll(mStudentResult.result.items);

                    if(mPlayVideoView.isInteractClass())
                    {
                        // An interactive class passes duration 0, so setNotePointPosition returns
                        // without computing or broadcasting dots.
                        setNotePointPosition(mPlayerNoteList, 0);
                    }
                    else
                    {
                        setNotePointPosition(mPlayerNoteList, mPlayVideoView.getFramePresenter().getPlayDuration());
                    }
                }
            }
        }
    };
    private TextHttpCallback mRequestTeacherNoteHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            TLog.analytics(TAG, responseString);
            PlayerNoteListResult mTeacherResult = StringUtil.jsonToObject(responseString, PlayerNoteListResult.class);
            if(mTeacherResult != null && mTeacherResult.OK())
            {
                if(mTeacherResult.result != null)
                {
                    mPlayerNoteList.addAll(mTeacherResult.result.items);

                    if(mPlayVideoView.isInteractClass()){
                        setNotePointPosition(mPlayerNoteList, 0);
                    }
                    else{
                        setNotePointPosition(mPlayerNoteList, mPlayVideoView.getFramePresenter().getPlayDuration());
                    }
                }
            }
        }
    };

    @Override
    public void showNoteList(String planId, String videoStatus, int timeMillis, int liveStartTime, PlayerNoteListResult.ResultEntity.ItemsEntity targetNote)
    {
        // Only enrolled students may open the note list. The list goes to the note screen with
        // request code 11.
        if(!isApplyCourse())
        {
            ToastUtil.showToast(R.string.tip_cannot_show_note);
            return;
        }
        UIHelper.showPlayerNoteActivity(this.mPlayVideoView.getContext(), 11, planId, videoStatus, mPlayerNoteList, targetNote, timeMillis, liveStartTime);
    }

    @Override
    public void writeNote(int timeMillis)
    {
        // A guest is sent to login. An unenrolled student and a full list of 50 notes get toasts.
        if(!UserManager.getInstance().isLogin())
        {
            UIHelper.showLoginActivity(mPlayVideoView.getContext());
            return;
        }
        if(!isApplyCourse())
        {
            ToastUtil.showToast(R.string.tip_cannot_write_note);
            return;
        }

        if(mPlayerNoteList != null && mPlayerNoteList.size() >= MAX_NOTE_SIZE){
            ToastUtil.showToast("笔记达到"+MAX_NOTE_SIZE+"条上限，无法添加");
            return;
        }

        PlayerNoteListResult.ResultEntity.ItemsEntity itemTmp = new PlayerNoteListResult.ResultEntity.ItemsEntity();
        // Live notes use videoStatus "2" and the seconds since the class started, counted by the
        // device clock.
        if(isLiveBroadcast())
        {
            itemTmp.videoStatus = "2";
            if(mPlayVideoView.isInteractClass()){
                try{
                    long liveTimeNow = System.currentTimeMillis() / 1000 - mPlayVideoView.getInteractPresenter().getStartTime();
                    itemTmp.playTimeTmp =  String.valueOf(liveTimeNow);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            else{
                // The frame presenter's live_starttime is used as a time in seconds, matching
                // currentTimeMillis() / 1000.
                long mLiveTimeNow = System.currentTimeMillis() / 1000 - mPlayVideoView.getFramePresenter().getPlanInfoReselt().live_starttime;
                itemTmp.playTimeTmp =  String.valueOf(mLiveTimeNow);
            }
        }
        else
        {
            itemTmp.videoStatus = "3";
            // Recorded notes use videoStatus "3" and whole seconds: timeMillis 95500 gives "95".
            itemTmp.playTimeTmp =String.valueOf(timeMillis / 1000);
        }
        itemTmp.planId = mPlayVideoView.getContext().mPlanId;
        // The draft note goes to the edit screen with request code 12; it is not added to
        // mPlayerNoteList here.
        UIHelper.showPlayerNoteEditActivity(this.mPlayVideoView.getContext(), 12, itemTmp);
    }

    @Override
    public void addPointToSeekBar(PlayerNoteListResult.ResultEntity.ItemsEntity pointPosition, int duration)
    {
        // The null check lets the add methods work even if the list field was cleared.
        if(mPlayerNoteList == null)
        {
            mPlayerNoteList = new ArrayList<>();
        }
        mPlayerNoteList.add(pointPosition);
        Collections.sort(mPlayerNoteList, new Comparator<PlayerNoteListResult.ResultEntity.ItemsEntity>() {
            @Override
            public int compare(PlayerNoteListResult.ResultEntity.ItemsEntity a, PlayerNoteListResult.ResultEntity.ItemsEntity b) {
                // Orders notes by playTimeTmp read as seconds, earliest first. A non-numeric value
                // throws out of this comparator.
                return (int)(Long.valueOf(a.playTimeTmp) - Long.valueOf(b.playTimeTmp));
            }
        });
        setNotePointPosition(mPlayerNoteList, duration);
    }

    @Override
    public void addPointToSeekBar(List<PlayerNoteListResult.ResultEntity.ItemsEntity> pointPositions, int duration)
    {
        if(mPlayerNoteList == null)
        {
            mPlayerNoteList = new ArrayList<>();
        }
        mPlayerNoteList.addAll(pointPositions);
        Collections.sort(mPlayerNoteList, new Comparator<PlayerNoteListResult.ResultEntity.ItemsEntity>() {
            @Override
            public int compare(PlayerNoteListResult.ResultEntity.ItemsEntity a, PlayerNoteListResult.ResultEntity.ItemsEntity b) {
                 // Here a value that cannot be parsed, such as "error", counts as equal instead of
                 // throwing.
                 try{
                     return (int)(Long.valueOf(a.playTimeTmp) - Long.valueOf(b.playTimeTmp));
                }catch (Exception e){
                    e.printStackTrace();
                    return 0;
                }
            }
        });
        setNotePointPosition(mPlayerNoteList, duration);
    }

    @Override
    public void deletePointToSeekBar(List<PlayerNoteListResult.ResultEntity.ItemsEntity> pointList, int duration)
    {
        if(mPlayerNoteList == null)
        {
            return;
        }
        // Each note in pointList removes at most one entry with the same id.
        for(PlayerNoteListResult.ResultEntity.ItemsEntity itemQuery : pointList)
        {
            boolean isFound = true;
            // The loop condition checks isFound, so after a removal the loop ends without calling
            // next() on the changed list.
            for (Iterator<PlayerNoteListResult.ResultEntity.ItemsEntity> it = mPlayerNoteList.iterator(); it.hasNext() && isFound;) {
                PlayerNoteListResult.ResultEntity.ItemsEntity itemTmp = it.next();
                if (itemQuery.id.equals(itemTmp.id)) {
                    mPlayerNoteList.remove(itemTmp);
                    isFound = false;
                }
            }
        }
        setNotePointPosition(mPlayerNoteList, duration);
    }

    @Override
    public void setBeforeSeekToPlayerNote(PlayerNoteListResult.ResultEntity.ItemsEntity targetNote)
    {
        mBeforeSeekToPlayerNote = targetNote;
    }

    @Override
    public PlayerNoteListResult.ResultEntity.ItemsEntity getBeforeSeekToPlayerNote()
    {
        return mBeforeSeekToPlayerNote;
    }

    @Override
    public void setNotePointPosition(List<PlayerNoteListResult.ResultEntity.ItemsEntity> pointList, int duration)
    {
        // Without a list, or with duration 0, nothing is computed and no dots broadcast goes out.
        if(pointList == null || duration == 0)
        {
            return;
        }
        for(PlayerNoteListResult.ResultEntity.ItemsEntity item : pointList)
        {
           // A note whose time is "error" is placed at the start of the bar.
           if(item.playTimeTmp.equalsIgnoreCase("error"))
           {
               item.position = 0f;
           }else {
               // The position is on a 0 to 1000 scale of the duration in milliseconds: playTimeTmp
               // "30" with duration 600000 gives 30 / 600 * 1000 = 50.
               item.position = (Float.valueOf(item.playTimeTmp) / (Float.valueOf(duration) / 1000)) * 1000;
           }
        }

        // The broadcast carries no extras; the receiver reads the positions back from the shared
        // list.
        Intent intent = new Intent("ACTION_PLAY_VIDEO_SEEKBAR_NOTE_DOTS_SET");
        mPlayVideoView.getContext().sendBroadcast(intent);
    }
}
