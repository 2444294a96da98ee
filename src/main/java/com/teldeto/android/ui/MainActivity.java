/*
 * Hosts the app's main screen: a three-page ViewPager whose fragments are built up front and kept
 * in a map, with bottom tab views that move the pager and require login for the second and third
 * tabs. It also resolves "scene" codes. These come from a QR scan result or from a launch intent
 * extra, and each is sent to a server lookup. mGetSceneHandler then plays the live plan directly,
 * logs in with the scanned user id and token, or asks through ScanSelectActivity whether to switch
 * users. The scanned plan id, user id and token are kept in fields so that the later login
 * callback or switch result can use them. Startup also starts the download service, registers a
 * receiver for user-change and scan-login broadcasts, checks for updates and requests camera and
 * storage permissions. On each resume, the user is logged out when the stored token time is too
 * old.
 */
package com.teldeto.android.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.teldeto.android.AppContext;
import com.teldeto.android.AppManager;
import com.teldeto.android.GetNewMessageNumManger;
import com.teldeto.android.R;
import com.teldeto.android.UpdateManager;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.GetSceneResult;
import com.teldeto.android.bean.GradeListBean;
import com.teldeto.android.bean.LoginResult;
import com.teldeto.android.fragment.MineFragment;
import com.teldeto.android.fragment.StudyCenterFragment;
import com.teldeto.android.fragment.mode_home_teldeto.SearchCourseContainerFragment;
import com.teldeto.android.interf.BaseViewInterface;
import com.teldeto.android.interf.ISelectGradeBack;
import com.teldeto.android.service.DownLoadVideoService;
import com.teldeto.android.ui.mode_login_register.http_action.UserLoginHttpAction;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.util.UMengEventUtil;
import com.teldeto.android.widget.NoScrollViewPager;
import com.teldeto.android.widget.dialog.SelectGradeFrgmentDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity implements BaseViewInterface,
        View.OnClickListener, EasyPermissions.PermissionCallbacks, ViewPager.OnPageChangeListener, ISelectGradeBack {


    /**
     * The three bottom tab containers follow the same order as mFragments and the BOTTOM_TAB_*
     * indexes. ButterKnife fills them in onCreate, so they are null until bind has run.
     */
    @BindView(R.id.rl_tab_1)
    RelativeLayout rlTab1;
    @BindView(R.id.rl_tab_2)
    RelativeLayout rlTab2;
    @BindView(R.id.rl_tab_3)
    RelativeLayout rlTab3;
    /**
     * Pager showing the fragment of the selected tab; setSelected moves it with setCurrentItem,
     * and its page changes reach onPageSelected.
     */
    @BindView(R.id.no_scroll_view_pager)
    NoScrollViewPager viewPager;

    private static final String TAG = MainActivity.class.getName();

    /**
     * Intent extras read by processAutoDirect, both on first launch and on onNewIntent: a course
     * id opens course detail, a plan id opens playback, and a scene code starts a server lookup.
     */
    public static final String EXTRA_COURSE_ID = "EXTRA_COURSE_ID";
    public static final String EXTRA_PLAN_ID = "EXTRA_PLAN_ID";
    public static final String EXTRA_SCENE = "EXTRA_SCENE";

    /**
     * Each tab index is also the ViewPager position, the key in mFragmentMaps and the index into
     * mBottomTabs and mFragments, so all four must stay in the same order.
     */
    public static final int BOTTOM_TAB_1 = 0;
    public static final int BOTTOM_TAB_2 = 1;
    public static final int BOTTOM_TAB_3 = 2;

    /**
     * 请求权限码
     */
    public static final int REQUIR_EPERMISSION_NUM = 1000;
    /**
     * 二维码扫描请求码
     */
    public final static int REQUEST_CODE_SCAN = 0;
    /**
     * 扫描切换用户请求码
     */
    public final static int REQUEST_CODE_SWITCH = 1;

    private View[] mBottomTabs;

    /**
     * Instantiated by reflection with newInstance, so each class needs an accessible no-argument
     * constructor; the array order fixes which tab shows which fragment.
     */
    private Class[] mFragments = {
            StudyCenterFragment.class,
            SearchCourseContainerFragment.class,
            MineFragment.class
    };

    /**
     * 记录处于哪个tab
     */
    private int mCurrentSelectedPosition = -1;

    /**
     * Filled in initView and read by PagerAdapter.getItem, by the permission branch of
     * onActivityResult, and by onSelectGradeBackListener, which casts the BOTTOM_TAB_2 entry to
     * SearchCourseContainerFragment.
     */
    public Map<Integer, Fragment> mFragmentMaps = new HashMap<>();
    private PagerAdapter pagerAdapter;
    private DoubleClickExitHelper mDoubleClickExit;
    private Unbinder mUnbinder;

    /**
     * Scan state shared between mGetSceneHandler, the REQUEST_CODE_SWITCH branch and
     * handleLoginSuccess; an empty mScanPlanId means there is no plan to open after login. mScene
     * is overwritten by every processAutoDirect call and is null when the intent lacks the extra.
     */
    public String mScanPlanId = "";
    public String mScanUid = "";
    public String mScanToken = "";
    public String mScene = "";
    /**
     * Logs in with empty first two arguments plus the scanned uid and token; success goes to
     * handleLoginSuccess, which also hides the wait dialog shown before each request.
     */
    UserLoginHttpAction userLoginHttpAction = new UserLoginHttpAction() {

        @Override
        protected void loginSuccess(LoginResult result) {
            MainActivity.this.handleLoginSuccess(result);
        }

        @Override
        protected void loginFailProc(String errorMessage) {
            // The login screen opens only if no user is logged in, so a failed switch attempt
            // leaves an existing session in place.
            if (!UserManager.getInstance().isLogin()) {
                //登录失败，跳转登录页面
                UIHelper.showLoginActivity(MainActivity.this.getApplicationContext());
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLog.analytics(TAG, "onCreate");
        TDevice.setStatusBarFontDark(this,true);
        // Registers this activity with the app's activity tracker.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        mUnbinder = ButterKnife.bind(this);

        // initView wires the pager, tabs and fragments; initData then resolves intents and
        // registers listeners, and both rely on the views bound above.
        initView();
        initData();

        //判断是否登录 登录按钮
        if ((null == mScene || mScene.isEmpty()) && !UserManager.getInstance().isLogin()) {
            // mScene was set by processAutoDirect inside initData. When a scene code is present,
            // mGetSceneHandler makes the login decision, so the login screen is not opened here.
            UIHelper.showLoginActivity(getApplicationContext());
        }

    }

    /**
     * Results are handled in order: non-OK results are dropped, the permission code goes to the
     * current fragment, the switch code decides between login and playback, and anything else is
     * read as a QR scanner bundle.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //确定按钮
        if (resultCode != RESULT_OK)
            return;
        //获取权限
        if (REQUIR_EPERMISSION_NUM == requestCode) {
            // mCurrentSelectedPosition is already 0 after initView, so a matching map entry exists
            // unless that fragment failed to instantiate.
            mFragmentMaps.get(mCurrentSelectedPosition).onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (REQUEST_CODE_SWITCH == requestCode) {
            // ScanSelectActivity returns "switch": true logs in as the scanned user with the
            // stored uid and token, and false plays the stored plan as the current user.
            boolean isForce = data.getBooleanExtra("switch", false);
            if (isForce) {
                //强制切换直播
                DialogUtil.showWaitDialog(MainActivity.this, R.string.progress_login, false);
                userLoginHttpAction.requestHttp("", "", mScanUid, mScanToken);
            } else {
                UIHelper.showPlayVideoActivity(MainActivity.this, mScanPlanId, "0", false, "", "");
            }
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }

        //扫码结果：1 成功，2 失败
        if (bundle.getInt("result_type") == 1) {

            // Only the "scene" query parameter matters; for example, a scanned URL ending in
            // "?scene=abc" sends "abc" to the server lookup, and a URL without it shows a
            // parse-failure toast.
            String url = bundle.getString("result_string");
            //传至后台判断 确认身份
            String scene = StringUtil.readValueFromUrlStrByParamName(url, "scene");

            if (null != scene && !scene.isEmpty()) {
                DialogUtil.showWaitDialog(this, true);
                GN100Api.getScene(scene, mGetSceneHandler);
            } else {
                Toast.makeText(MainActivity.this, "解析参数失败！", Toast.LENGTH_LONG).show();
            }
        } else if (bundle.getInt("result_type") == 2) {
            Toast.makeText(MainActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shared by the QR scan path and the intent extra path. On network failure it hides the wait
     * dialog, shows a toast and sends a logged-out user to the login screen.
     */
    private final TextHttpCallback mGetSceneHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast(getString(R.string.net_error));
            if (!UserManager.getInstance().isLogin()) {
                //登录失败，跳转登录页面
                UIHelper.showLoginActivity(MainActivity.this.getApplicationContext());
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            TLog.log("LoginActivity", responseString);
            DialogUtil.hideWaitDialog();
            // A response that fails to parse, or that lacks a result object, is treated as an
            // expired code and offers a rescan.
            GetSceneResult getSceneResult = StringUtil.jsonToObject(responseString, GetSceneResult.class);
            if (getSceneResult == null || getSceneResult.result == null) {
                //已失效
                DialogUtil.showConfirmDialog(true, MainActivity.this, null, "服务已失效",
                        "重新扫码", "退出扫码", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //重新扫码
                                Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                                // A rescan returns through onActivityResult with
                                // REQUEST_CODE_SCAN, so the whole flow repeats.
                                startActivityForResult(intent, REQUEST_CODE_SCAN);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //退出扫码
                                if (!UserManager.getInstance().isLogin()) {
                                    // Declining the rescan leaves a logged-in user where they are
                                    // and sends a logged-out user to login.
                                    UIHelper.showLoginActivity(getApplicationContext());
                                }
                            }
                        });
            } else {
                // For a logged-in user, a userId that is null, empty, "0" or equal to the current
                // uid plays the plan at once. For example, current uid 42 and userId "42" go
                // straight to playback, while userId "57" asks whether to switch.
                if (UserManager.getInstance().isLogin()) {
                    //已登录，1.直播码 2.切换人工号
                    if ((getSceneResult.result.userId == null) || (getSceneResult.result.userId.isEmpty())
                            || getSceneResult.result.userId.equalsIgnoreCase("0")
                            || getSceneResult.result.userId.equalsIgnoreCase("" + UserManager.getInstance().getLoginUid())) {
                        //当前登录的就是绑定的id
                        UIHelper.showPlayVideoActivity(MainActivity.this, getSceneResult.result.planId,
                                "0", false, "", "");
                    } else {
                        //绑定不同同用户id
                        mScanPlanId = getSceneResult.result.planId;
                        // Stored before ScanSelectActivity starts, so that its result can log in
                        // as this user or play this plan.
                        mScanUid = getSceneResult.result.userId;
                        mScanToken = getSceneResult.result.token;
                        Intent intent = new Intent(MainActivity.this, ScanSelectActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SWITCH);
                    }
                } else {
                    //登录
                    if ((getSceneResult.result.userId != null) && (!getSceneResult.result.userId.isEmpty())) {
                        //保存数据，做跳转
                        mScanPlanId = getSceneResult.result.planId;
                        // A logged-out user with a bound userId is logged in directly;
                        // handleLoginSuccess then opens mScanPlanId. Without a userId the user
                        // must log in manually.
                        mScanUid = getSceneResult.result.userId;
                        mScanToken = getSceneResult.result.token;
                        //直接登录，登录成功处理
                        DialogUtil.showWaitDialog(MainActivity.this, R.string.progress_login, false);
                        userLoginHttpAction.requestHttp("", "", mScanUid, mScanToken);
                    } else {
                        //跳转登录界面
                        UIHelper.showLoginActivity(getApplicationContext());
                    }
                }
            }
        }
    };


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The passed intent is handled, not getIntent(), so the new extras are used when this
        // activity instance is reused.
        processAutoDirect(intent);
    }

    /**
     * 消息
     */
    public void onClickMessage() {
        // Opens the message screen only for a logged-in user; otherwise it opens the login screen.
        if (!UserManager.getInstance().isLogin()) {
            UIHelper.showLoginActivity(this);
        } else {
            UIHelper.showNewMessageActivity(this);
        }

    }


    @Override
    public void initView() {
        //监听fragment选择
        viewPager.addOnPageChangeListener(this);
        mDoubleClickExit = new DoubleClickExitHelper(this);
        mBottomTabs = new View[]{rlTab1, rlTab2, rlTab3};

        // If a fragment fails to instantiate, its key stays absent and PagerAdapter.getItem tries
        // again when the pager first asks for that position.
        for (int i = 0; i < mFragments.length; i++) {
            try {
                mFragmentMaps.put(i, (Fragment) mFragments[i].newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        for (View view : mBottomTabs) {
            view.setOnClickListener(this);
        }
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        // With three pages and a limit of 3, every page stays attached, so the fragments in
        // mFragmentMaps keep their views while tabs change.
        viewPager.setOffscreenPageLimit(3);
        // The adapter must be set before selection, because setSelected calls setCurrentItem.
        // mCurrentSelectedPosition starts at -1, so the first setSelected(BOTTOM_TAB_1) is not
        // skipped as a repeat.
        viewPager.setAdapter(pagerAdapter);

        // 默认首页为学习中心页面
        setSelected(BOTTOM_TAB_1);
    }

    /**
     * 默认初始化年级和年级id
     */
    @Override
    public void onPageSelected(int position) {
        // The grade check runs every time position 1 (the course search tab) is selected, so the
        // picker keeps appearing until a grade is stored.
        if (position == 1) {
            //课程选择页面
            initGradIdAndGradeName();
        }
    }


    /**
     * Reads the stored grade JSON under "key_grade". If parsing yields no grade, or the JSON is
     * malformed and throws JsonSyntaxException, the grade picker is shown.
     */
    private void initGradIdAndGradeName() {
        try {

            String gradeStr = AppContext.get("key_grade","");
            GradeListBean.ResultBean.ListBean gradeBean = AppContext.getGson().fromJson(gradeStr, GradeListBean.ResultBean.ListBean.class);

            //未选择年级时弹出年级选择
            if (gradeBean == null) {
                showEditDialog();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showEditDialog();
        }

    }

    /**
     * 显示选择年级
     */
    public void showEditDialog() {
        // The dialog reports the chosen grade back through onSelectGradeBackListener on this
        // activity.
        SelectGradeFrgmentDialog frgDlg = new SelectGradeFrgmentDialog();
        frgDlg.show(getSupportFragmentManager(), "");
        frgDlg.setOnSelectGradeBackListener(this);

    }

    /**
     * 选择年级刷新数据
     */
    @Override
    public void onSelectGradeBackListener(GradeListBean.ResultBean.ListBean gradeBean) {

        // Only a grade with a non-empty name is accepted. It is saved as JSON so
        // initGradIdAndGradeName finds it next time, then the search fragment reloads by grade id.
        // The label updates only if that fragment's view already exists.
        if (gradeBean != null && !TextUtils.isEmpty(gradeBean.getName())) {

            AppContext.set("key_grade", AppContext.getGson().toJson(gradeBean));
            SearchCourseContainerFragment searchCourseContainerFragment = (SearchCourseContainerFragment) mFragmentMaps.get(BOTTOM_TAB_2);
            searchCourseContainerFragment.connGetData(gradeBean.getId());
            if (searchCourseContainerFragment.mTvGrade != null) {
                searchCourseContainerFragment.mTvGrade.setText(gradeBean.getName());
            }
        }
    }

    @Override
    public void initData() {
        // Steps run in order: message count, download service, tab 1 gestures, update check,
        // broadcast receiver, intent extras, then permissions. The receiver registered here is
        // unregistered in onDestroy.
        GetNewMessageNumManger.getInstance(this).getConnMessage();
        startService(new Intent(this, DownLoadVideoService.class));
        titleSetOnDoubleListener();
        checkUpdate();
        registerReceiver();
        // Sets mScene, which the login check in onCreate reads right after initData returns.
        processAutoDirect(getIntent());
        //判断权限
        requireSomePermission();
    }

    /**
     * 处理自动跳转
     */
    private void processAutoDirect(Intent intent) {
        // The course detail screen opens after 500 ms and playback after 600 ms, so when both
        // extras are present playback opens last, on top. The scene lookup starts at once. Any
        // exception is printed and ignored.
        try {
            //课程ID
            final String course_id = intent.getStringExtra(EXTRA_COURSE_ID);
            //直播ID
            final String plan_id = intent.getStringExtra(EXTRA_PLAN_ID);
            //直播独立ID
            mScene = intent.getStringExtra(EXTRA_SCENE);
            //有课程
            if (null != course_id && !course_id.isEmpty()) {
                // Created on the main thread, so the delayed runnable runs on the main looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.showCourseDetailActivity(MainActivity.this, course_id);
                    }
                }, 500);
            }

            if (null != plan_id && !plan_id.isEmpty()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.showPlayVideoActivity(MainActivity.this, plan_id, "0", false, "", "");
                    }
                }, 600);
            }


            if ((null != mScene) && (!mScene.isEmpty())) {
                //单独提取独立码 输入码 通用码
                DialogUtil.showWaitDialog(this, true);
                // The result goes through mGetSceneHandler, the same as a scanned code.
                GN100Api.getScene(mScene, mGetSceneHandler);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        TLog.analytics(TAG, "onResume");
        MobclickAgent.onResume(this);

        //判断token是否过期
        String time = AppContext.getInstance().getProperty("user.token.time");
        // The stored value must be numeric text, because Long.parseLong throws on anything else.
        if (!TextUtils.isEmpty(time)) {
            long timeL = Long.parseLong(time);
            // The stored time and the network time must use the same unit. For example, a stored
            // value of 1000 against a network time of 1641601001 gives 1641600001, which exceeds
            // 1641600000, so the user is logged out.
            if (DateTimeUtil.getNetworkTime() - timeL > 1641600000L) {
                //令牌过期，退出
                UserManager.getInstance().logout();
                UIHelper.showLoginActivity(this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        TLog.analytics(TAG, "onDestroy");
        // Matches the registration in initData; the receiver is released before the views are
        // unbound.
        unregisterReceiver(mReceiver);
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the "KEY_DOUBLE_CLICK_EXIT" setting is on (default true), DoubleClickExitHelper
        // decides what the back key does; otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /**判断是否开启了双击退出 **/
            if (AppContext.get("KEY_DOUBLE_CLICK_EXIT", true))
                return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ignores a repeat of the current position, marks only the matching tab view as selected,
     * moves the pager and records the position. For example, setSelected(1) from 0 selects rlTab2,
     * shows page 1 and triggers the grade check in onPageSelected.
     */
    public void setSelected(int position) {
        TLog.analytics(TAG, " position = " + position + " , mCurrentSelectedPosition = " + mCurrentSelectedPosition);

        if (mCurrentSelectedPosition == position) {
            return;
        }

        final int size = mBottomTabs.length;
        for (int i = 0; i < size; i++) {
            if (i == position) {
                mBottomTabs[i].setSelected(true);
            } else {
                mBottomTabs[i].setSelected(false);
            }
        }

        viewPager.setCurrentItem(position);
        // 刷新按钮需要记录位置
        mCurrentSelectedPosition = position;
    }

    @Override
    public void onClick(View v) {
        // Tab 1 is always reachable, while tabs 2 and 3 open login for a logged-out user. Their
        // analytics events are logged whether or not the tab changes.
        switch (v.getId()) {
            case R.id.rl_tab_1:
                setSelected(BOTTOM_TAB_1);
                break;
            case R.id.rl_tab_2:
                // 选课页面
                if (UserManager.getInstance().isLogin()) {
                    // 已经登陆
                    setSelected(BOTTOM_TAB_2);
                } else {
                    UIHelper.showLoginActivity(getApplicationContext());
                }
                UMengEventUtil.event(this, "main_tab_select_course");
                break;
            case R.id.rl_tab_3:
                if (UserManager.getInstance().isLogin()) {
                    // 我的页面
                    setSelected(BOTTOM_TAB_3);
                } else {
                    UIHelper.showLoginActivity(getApplicationContext());
                }
                UMengEventUtil.event(this, "main_tab_my_info");
                break;
            default:
                break;
        }
    }

    private void registerReceiver() {
        // Listens for the user-change and scan-login actions; RECEIVER_NOT_EXPORTED keeps out
        // broadcasts from other apps.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gn100.action.USER_CHANGE");
        filter.addAction("ACTION_SCAN_LOGIN_PLANID");
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Sent by handleLoginSuccess among others; after a user change the screen returns to
            // the first tab.
            if ("com.gn100.action.USER_CHANGE".equals(action)) { // 用户改变了
                setSelected(BOTTOM_TAB_1);
            } else if ("ACTION_SCAN_LOGIN_PLANID".equals(action)) {
                //请求登录
                String planId = intent.getStringExtra("ACTION_SCAN_LOGIN_PLANID_VALUE");
                if ((planId != null) && (!planId.isEmpty())) {
                    UIHelper.showPlayVideoActivity(MainActivity.this, planId, "0", false, "", "");
                }
            }
        }
    };

    /**
     * 检查App更新
     */
    private void checkUpdate() {
        UpdateManager mUpdateManager = new UpdateManager(this);
        mUpdateManager.checkUpdate(false);
    }

    /**
     * 处理双击意图
     */
    private void titleSetOnDoubleListener() {
        // The detector's onDown returns true, so this touch listener consumes rlTab1's events. The
        // click listener set in initView is then bypassed for that tab, and tab 1 is selected by
        // the single-tap and double-tap callbacks.
        final GestureDetector mGestureDetector = new GestureDetector(this, new SimpleGestureListener());

        rlTab1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * 点击或双击回到首页的监听器
     */
    private class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * The first tap's onSingleTapUp has usually selected tab 1 already, so this call normally
         * returns early as a repeat.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {

            try {
                setSelected(BOTTOM_TAB_1);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            setSelected(BOTTOM_TAB_1);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true here is what lets the detector receive the rest of the gesture.
            return true;
        }
    }


    /**
     * Hides the wait dialog shown before requestHttp, broadcasts a user change (which the receiver
     * turns into a switch to tab 1), then opens the stored scanned plan if there is one.
     */
    private void handleLoginSuccess(LoginResult loginResult) {

        DialogUtil.hideWaitDialog();

        sendBroadcast(new Intent("com.gn100.action.USER_CHANGE"));

        if ((null != mScanPlanId) && (!mScanPlanId.isEmpty())) {
            UIHelper.showPlayVideoActivity(MainActivity.this, mScanPlanId, "0", false, "", "");
        }
    }

    /**
     * 请求权限
     */
    @AfterPermissionGranted(REQUIR_EPERMISSION_NUM)
    private void requireSomePermission() {
        // Requests CAMERA and WRITE_EXTERNAL_STORAGE only if either is missing. After all are
        // granted, @AfterPermissionGranted runs this method again, and it then finds the
        // permissions and does nothing.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.permission_requir),
                    REQUIR_EPERMISSION_NUM, perms);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted, onPermissionsDenied
        // and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Grant and denial need no handling here beyond what the annotation triggers.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {


    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment for that position is already in the
     * FragmentManager. The map entry is returned and, if missing, is created and cached.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mFragmentMaps.get(position);
            if (fragment == null) {
                try {
                    fragment = (Fragment) mFragments[position].newInstance();
                    mFragmentMaps.put(position, fragment);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at three, matching mFragments, mBottomTabs and the BOTTOM_TAB_* indexes.
            return 3;
        }
    }
}
