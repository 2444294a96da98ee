/*
 * Builds the personal-center screen and keeps its header current. initView sends every row and
 * button to onClick. initData then loads the level-badge table, registers a download content
 * observer, a broadcast receiver and a new-message observer, requests the header profile and draws
 * it. The profile goes from GN100Api.getMineTopInfo into personHandlerInfo, which stores it in
 * mHanderEntity and caches its JSON; updateInfo then redraws the avatar, name, experience, score
 * and level. Download changes reach showDownloadStatus through MyDownloadHandler, and
 * onDestroyView releases the three registrations made in initData.
 */
package com.teldeto.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.teldeto.android.AppContext;
import com.teldeto.android.DownloadVideoManager;
import com.teldeto.android.GetNewMessageNumManger;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseApplication;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.MineTopInfoBean;
import com.teldeto.android.db.DownLoadVideoDBManger;
import com.teldeto.android.observable.HaveNewMssageObservable;
import com.teldeto.android.provider.DownloadVideoProvider;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Observer;

import org.apache.http.Header;

/**
 * 我的
 */

public class MineFragment extends CommonFragment {

    /**
     * Request code that requestWriteSettings passes to startActivityForResult; onActivityResult
     * matches it to learn whether the write-settings grant was given.
     */
    public static final int REQUEST_CODE_WRITE_SETTINGS = 100;

    @BindView(R.id.iv_setting)
    ImageButton ivSetting;
    @BindView(R.id.iv_edit_info)
    ImageButton ivEditInfo;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.iv_level_name)
    ImageView ivLevelName;
    @BindView(R.id.tv_level_name)
    TextView tvLevelName;
    @BindView(R.id.tv_login_user)
    TextView tvLoginUser;
    @BindView(R.id.tv_user_exper)
    TextView tvUserExper;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    @BindView(R.id.rl_convert)
    RelativeLayout rlConvert;
    @BindView(R.id.rl_store)
    RelativeLayout rlStore;
    @BindView(R.id.rl_task)
    RelativeLayout rlTask;
    @BindView(R.id.rl_download)
    RelativeLayout rlDownload;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.view_news)
    View viewNewMsg;
    @BindView(R.id.rl_eye_protection)
    RelativeLayout rlProtection;
    @BindView(R.id.iv_downloading)
    ImageView ivDownloading;

    /**
     * Maps a level name from the profile to its badge drawable. initLevelImagData fills it in
     * initData before the first updateInfo call reads it.
     */
    private HashMap<String, Integer> levelData;
    /**
     * Latest header profile. Null means logged out or nothing loaded, and then updateInfo hides
     * experience, score and level. It is set from a successful response, or from the cached JSON
     * on failure, and cleared on logout.
     */
    private MineTopInfoBean.ResultBean mHanderEntity;
    /**
     * Kept so that onDestroyView can unregister the same instance that initContentObservers
     * registered.
     */
    private DownLoadVideoDBManger.DownloadContentObserver downloadContentObserver;


    private final static class MyDownloadHandler extends Handler {//静态handler内部类，同时使用弱引用方式
        //静态类不持有外部类的对象,所以你的外部类可以随意被回收 而不是被handler强引用,弱引用Activity
        // 使用弱引用的原因是:
        // 当该外部类(Activity或Fragment)
        // 结束时,引用此外部类的Handler还不会立即被回收,而由于此Handler属于线程的runloop中的一个节点,
        // 就会导致外部类不会被回收从而导致内存泄露
        private WeakReference<MineFragment> fragmentWeakRef;

        MyDownloadHandler(MineFragment fragmentWeakRef) {
            this.fragmentWeakRef = new WeakReference<>(fragmentWeakRef);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Together with the referent check below, this lets a message that arrives after the
            // fragment was collected return without touching it.
            if (this.fragmentWeakRef == null) {
                return;
            }
            MineFragment fragment = this.fragmentWeakRef.get();
            if (fragment == null) {
                return;
            }
            // Only what == 8 triggers a refresh; any other code posted to this handler is dropped.
            if (msg.what == 8) {
                fragment.showDownloadStatus();
            }
        }
    }

    /**
     * Built in the field initializer so the handler already exists when initContentObservers hands
     * it to the content observer.
     */
    private MyDownloadHandler myDownloadHander = new MyDownloadHandler(this);

    /**
     * Hides the downloading indicator first, then shows it only when the device has internet and
     * at least one download is active. For example, two active downloads while offline leave it
     * hidden. The isAdded and null checks make calls from the handler or receiver return after the
     * views have been unbound.
     */
    public void showDownloadStatus() {
        if (!isAdded())
            return;
        if (ivDownloading == null)
            return;
        ivDownloading.setVisibility(View.GONE);
        int count = DownloadVideoManager.getInstance(getActivity()).getDownloadingCount();
        if (TDevice.hasInternet() && count > 0)
            ivDownloading.setVisibility(View.VISIBLE);
    }

    /**
     * notifyForDescendants is false, so only changes reported on the download URI itself, not on
     * child URIs, reach the handler.
     */
    private void initContentObservers() {
        Uri databaseDownloadUri = DownloadVideoProvider.DOWNLOAD_URI;
        downloadContentObserver = new DownLoadVideoDBManger.DownloadContentObserver(getActivity(), myDownloadHander);
        getActivity().getContentResolver().registerContentObserver(databaseDownloadUri, false,
                downloadContentObserver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Every clickable view routes to this fragment's onClick, which dispatches by view id.
     */
    @Override
    public void initView(View view) {
        ivSetting.setOnClickListener(this);
        ivEditInfo.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        rlOrder.setOnClickListener(this);
        rlConvert.setOnClickListener(this);
        rlStore.setOnClickListener(this);
        rlTask.setOnClickListener(this);
        rlDownload.setOnClickListener(this);
        rlMessage.setOnClickListener(this);
        rlProtection.setOnClickListener(this);
    }

    /**
     * Order matters: levelData must exist before updateInfo looks up the level name. The observers
     * and receiver registered here are unregistered without checks in onDestroyView.
     */
    @Override
    public void initData() {
        initLevelImagData();
        initContentObservers();
        requestPersonInfo();
        registerReceiver();
        updateInfo();
        // The red dot shows only when the stored unread count converts to a number above zero.
        if (StringUtil.toInt(GetNewMessageNumManger.getInstance(getActivity()).newMsgNum) <= 0) {
            viewNewMsg.setVisibility(View.GONE);
        } else {
            viewNewMsg.setVisibility(View.VISIBLE);
        }
        HaveNewMssageObservable.getInstance().addObserver(newMsgObserver);
    }

    /** 未读消息数取到后刷新红点 */
    private final Observer newMsgObserver = (o, arg) -> {
        // The null check covers notifications delivered after the views were unbound.
        if (viewNewMsg != null)
            GetNewMessageNumManger.getInstance(getActivity()).onHaveMsg(viewNewMsg, null);
    };

    /**
     * Registered on the application context, so it must be unregistered on that same context, as
     * onDestroyView does.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gn100.action.REGISTER_SUCCESS");
        filter.addAction("com.gn100.action.USER_CHANGE");
        filter.addAction("com.gn100.action.LOGOUT");
        filter.addAction("com.gn100.action.EDIT_HEAD_PORTRAIT");
        filter.addAction("intent_action_edit_nick_key");
        filter.addAction("com.gn100.action.FINISH_DOWNLOAD");
        filter.addAction("comment_success");
        filter.addAction("com.gn100.action.REWARD_CHANGE");
        filter.addAction("com.gn100.action.INTENT_ACTION_SIGN_SUCCESS");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getApplication().registerReceiver(mReceiver, filter);
    }

    /**
     * Logout clears the profile and redraws at once, with no request. A connectivity change only
     * rechecks the download indicator. An avatar edit reloads the image. The other handled actions
     * fetch the profile again.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.gn100.action.LOGOUT".equals(action)) {
                mHanderEntity = null;
                updateInfo();
            } else if ("com.gn100.action.REGISTER_SUCCESS".equals(action)
                    || "com.gn100.action.USER_CHANGE".equals(action)) {
                requestPersonInfo();
            } else if ("com.gn100.action.EDIT_HEAD_PORTRAIT".equals(action)) {
                // Appending ?t= with the network time gives the avatar URL a new value each time,
                // so a loader that caches by URL treats it as a new image.
                GN100Image.updateCycleAvatarImageView(UserManager.getInstance().getLoginUser().large + "?t=" + DateTimeUtil.getNetworkTime(), ivAvatar);
            } else if ("com.gn100.action.FINISH_DOWNLOAD".equals(action)) {
                requestPersonInfo();
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                showDownloadStatus();
            } else if ("comment_success".equals(intent.getAction())) {
                requestPersonInfo();
            } else if ("com.gn100.action.REWARD_CHANGE".equals(intent.getAction())) {
                requestPersonInfo();
            } else if ("com.gn100.action.INTENT_ACTION_SIGN_SUCCESS".equals(intent.getAction())) {
                requestPersonInfo();
            }
        }
    };

    /**
     * Does nothing when logged out. The class id comes from the stored INTEREST_CLASS_ID value,
     * with "8" as the default, and parseInt expects it to be numeric.
     */
    private void requestPersonInfo() { //请求我的信息
        if (!UserManager.getInstance().isLogin())

            return;
        int id = Integer.parseInt(AppContext.get("INTEREST_CLASS_ID", "8"));
        GN100Api.getMineTopInfo(UserManager.getInstance().getLoginUid(), id, personHandlerInfo);
    }

    /**
     * Receives the header response. Both callbacks return early once the fragment is detached, so
     * no view is touched after that.
     */
    private final TextHttpCallback personHandlerInfo = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (!isAdded())
                return;
            // On failure, falls back to the JSON that the last successful response cached under
            // MINE_HANDER_INFO_DATA, then redraws.
            String user = BaseApplication.get("MINE_HANDER_INFO_DATA", "");
            mHanderEntity = StringUtil.jsonToObject(user, MineTopInfoBean.ResultBean.class);
            updateInfo();

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Log.d("wyz", "我的头部信息:" + responseString);
            if (!isAdded())
                return;
            MineTopInfoBean user = StringUtil.jsonToObject(responseString, MineTopInfoBean.class);
            // A null parse result throws inside the try and is caught. That case and a result
            // without OK() both show the same load-failure toast, and mHanderEntity and the cache
            // keep their previous values.
            try {
                if (user.OK()) {
                    mHanderEntity = user.getResult();
                    // The cached JSON lets onFailure show the last known profile on a later failed
                    // request.
                    AppContext.set("MINE_HANDER_INFO_DATA", new Gson().toJson(mHanderEntity));
                    updateInfo();
                } else {
                    ToastUtil.showErrorInfoTip("个人信息加载失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showErrorInfoTip("个人信息加载失败");
            }
        }
    };

    /**
     * Avatar and name come from the UserManager login user every time; only experience, score and
     * level depend on mHanderEntity.
     */
    private void updateInfo() { //更新视图信息
        GN100Image.updateCycleAvatarImageView(UserManager.getInstance().getLoginUser().large, ivAvatar);
        String userName = UserManager.getInstance().getLoginUser().realName;
        if (userName == null)
            tvLoginUser.setText("");
        else
            tvLoginUser.setText(userName);
        if (mHanderEntity == null) {
            tvUserExper.setVisibility(View.GONE);
            tvScore.setVisibility(View.GONE);
            tvLevelName.setVisibility(View.GONE);
            ivLevelName.setVisibility(View.GONE);
        } else {
            tvUserExper.setVisibility(View.VISIBLE);
            tvUserExper.setText(getString(R.string.jy_) + " " + mHanderEntity.getExper());

            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText(getString(R.string.jf_) + " " + mHanderEntity.getUserScore());
            // A mapped level name shows its badge image and hides the text, and an unmapped one
            // shows as plain text, so exactly one of the two views is visible.
            Integer level = levelData.get(mHanderEntity.getLevelName());
            if (level != null) {
                tvLevelName.setVisibility(View.GONE);
                ivLevelName.setVisibility(View.VISIBLE);
                ivLevelName.setImageResource(level);
            } else {
                ivLevelName.setVisibility(View.GONE);
                tvLevelName.setVisibility(View.VISIBLE);
                tvLevelName.setText(mHanderEntity.getLevelName());
            }
        }
    }

    /**
     * Keys must match getLevelName exactly: seven ranks with tiers 1 to 3, and one rank with a
     * fourth tier, giving 22 entries.
     */
    private void initLevelImagData() {
        levelData = new HashMap<>();
        levelData.put("书生1", R.drawable.scholar_level_1);
        levelData.put("书生2", R.drawable.scholar_level_2);
        levelData.put("书生3", R.drawable.scholar_level_3);
        levelData.put("举人1", R.drawable.juren_level_1);
        levelData.put("举人2", R.drawable.juren_level_2);
        levelData.put("举人3", R.drawable.juren_level_3);
        levelData.put("进士1", R.drawable.jinshi_level_1);
        levelData.put("进士2", R.drawable.jinshi_level_2);
        levelData.put("进士3", R.drawable.jinshi_level_3);
        levelData.put("榜眼1", R.drawable.bangyan__level_1);
        levelData.put("榜眼2", R.drawable.bangyan__level_2);
        levelData.put("榜眼3", R.drawable.bangyan__level_3);
        levelData.put("探花1", R.drawable.tanhua_level_1);
        levelData.put("探花2", R.drawable.tanhua_level_2);
        levelData.put("探花3", R.drawable.tanhua_level_3);
        levelData.put("秀才1", R.drawable.xiucai_level_1);
        levelData.put("秀才2", R.drawable.xiucai_level_2);
        levelData.put("秀才3", R.drawable.xiucai_level_3);
        levelData.put("状元1", R.drawable.zhuangyuan_level_1);
        levelData.put("状元2", R.drawable.zhuangyuan_level_2);
        levelData.put("状元3", R.drawable.zhuangyuan_level_3);
        levelData.put("状元4", R.drawable.zhuangyuan_level_4);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Every target except settings and eye protection requires login and opens the login screen
     * otherwise. The avatar and the edit button share one branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting:
                UIHelper.showSettingActivity(getActivity());
                break;
            case R.id.iv_edit_info:
            case R.id.iv_avatar:
                if (!UserManager.getInstance().isLogin()) {
                    UIHelper.showLoginActivity(getActivity());
                } else {
                    UIHelper.showMineInfoActivity(getActivity());
                }
                break;
            case R.id.rl_order:
                if (!UserManager.getInstance().isLogin()) {
                    UIHelper.showLoginActivity(getActivity());
                } else {
                    UIHelper.goToMyOrderActivity(getActivity());
                }
                break;
            case R.id.rl_convert:
                if (UserManager.getInstance().isLogin())
                    UIHelper.goToMyCouponActivity(getActivity());
                else
                    UIHelper.showLoginActivity(getActivity());
                break;
            case R.id.rl_store:
                if (!UserManager.getInstance().isLogin())
                    UIHelper.showLoginActivity(getActivity());
                else
                    UIHelper.showCourseStoreActicity(getActivity());
                break;
            case R.id.rl_task:
                if (!UserManager.getInstance().isLogin())
                    UIHelper.showLoginActivity(getActivity());
                else
                    UIHelper.showMyTaskActicity(getActivity());
                break;
            case R.id.rl_download:
                if (UserManager.getInstance().isLogin())
                    UIHelper.goToDownloadCenterActivity(getActivity());
                else
                    UIHelper.showLoginActivity(getActivity());
                break;
            case R.id.rl_message:
                if (UserManager.getInstance().isLogin() == false) {
                    UIHelper.showLoginActivity(getActivity());
                } else {
                    GetNewMessageNumManger.getInstance(getActivity()).onClickNum(viewNewMsg);
                }
                break;
            case R.id.rl_eye_protection:
                requestWriteSettings();
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Releases the receiver, content observer and message observer registered in initData, so
     * broadcasts and download changes stop reaching this fragment once its views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getApplication().unregisterReceiver(mReceiver);
        getActivity().getContentResolver().unregisterContentObserver(downloadContentObserver);
        HaveNewMssageObservable.getInstance().deleteObserver(newMsgObserver);

    }

    /**
     * From API 23, writing system settings needs a user grant. Without it, the system settings
     * page for this app opens and the outcome comes back in onActivityResult. With the grant, or
     * on older versions, the protection screen opens directly.
     */
    private void requestWriteSettings() {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean result = Settings.System.canWrite(getActivity());
            if (!result) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package: URI opens the settings page on this app's own entry.
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
            } else {
                UIHelper.showSettingProtectionActivity(getActivity());
            }
        } else {
            UIHelper.showSettingProtectionActivity(getActivity());
        }
    }

    /**
     * The grant is read back with canWrite, not resultCode: granted opens the protection screen,
     * refused shows a toast. Below API 23 this request is never started, so nothing happens here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_WRITE_SETTINGS:
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean result = Settings.System.canWrite(getActivity());
                    if (result) {
                        UIHelper.showSettingProtectionActivity(getActivity());
                    } else {
                        ToastUtil.showErrorInfoTip("您拒绝了权限");
                    }
                }
                break;
        }
    }

}
