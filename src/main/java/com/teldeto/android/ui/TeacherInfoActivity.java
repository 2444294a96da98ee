/*
 * Teacher profile screen: a collapsing header with the teacher's name, avatar and counts above a
 * two-page pager of class and evaluation fragments. The teacher id and name come from the
 * launching intent and are given to both fragments when they are created. The header counts and
 * avatar are filled later, when refreshView is called from outside this class. The app bar's
 * scroll offset decides whether the fragments may pull to refresh, and the tab indicator and pager
 * are wired both ways so swiping and tapping stay in step.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.teldeto.android.AppManager;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.Result;
import com.teldeto.android.fragment.TeacherClassFragment;
import com.teldeto.android.fragment.TeacherEvaluateFragment;
import com.teldeto.android.interf.BaseViewInterface;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TeacherInfoActivity extends AppCompatActivity implements BaseViewInterface, View.OnClickListener {
    private Unbinder mUnbinder;

    private CircleImageView ivTeacherIcon;
    private TextView tvCenter;
    private TextView tvCenter2;
    private TextView tvStudentNumber;
    private TextView tvClassNumber;
    private TextView tvTimeLong;
    private RelativeLayout rlTopbar;
    public LinearLayout rlTopbar2;
    private RelativeLayout goBack;
    private RelativeLayout goBack2;
    private ViewPagerIndicator tabLayout;
    private ViewPager mViewPager;

    public AppBarLayout appbarLayout;
    private AppBarLayout bar;

    private CollapsingToolbarLayout collapsingToolbar;

    private CoordinatorLayout coordinatorLayout;

    private List<Fragment> fragments;
    private TeacherClassFragment teacherClassFragment;
    public TeacherEvaluateFragment teacherEvaluateFragment;


    private String teacherName;

    private int teacherId;
    private String teacherIconUrl;


    public EmptyLayout mEmptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the activity with the app-wide activity stack.
        AppManager.getAppManager().addActivity(this);

        // A layout id of 0 skips setContentView, leaving the views found later null.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        PushAgent.getInstance(this).onAppStart();
        // Binding happens after setContentView, since it looks views up in the inflated layout.
        mUnbinder = ButterKnife.bind(this);

        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Releases the bindings before the base class tears down the activity.
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Runs first so the teacher name and both fragments exist before findView sets the title
        // texts, initListener refers to the fragments and initViewPager hands the list to the
        // adapter.
        initData();
        findView();
        initListener();
        initTabLayout();
        initViewPager();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra leaves the id at 0 and the name null; both are passed to the fragments
        // as they are.
        teacherId = intent.getIntExtra("TEACHER_ID", 0);
        teacherName = intent.getStringExtra("TEACHER_NAME");

        fragments = new ArrayList<>();
        teacherClassFragment = new TeacherClassFragment();
        // The list order fixes the page order: index 0 is the class fragment and index 1 the
        // evaluation fragment, matching the tab titles.
        teacherClassFragment.setTeacherId(teacherId, teacherName);
        fragments.add(teacherClassFragment);

        teacherEvaluateFragment = new TeacherEvaluateFragment();
        teacherEvaluateFragment.setTeacherId(teacherId);
        fragments.add(teacherEvaluateFragment);
    }

    private void initViewPager() {
        mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Forwards the page index and swipe fraction so the indicator moves with the
                // finger instead of jumping when the page settles.
                tabLayout.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabLayout() {
        tabLayout.setTitle(new String[]{"老师", "评价"});
        tabLayout.setRound(3);
        tabLayout.setIndicatorWidth((int) getResources().getDimension(R.dimen.x168));
        tabLayout.setTextOnClickListener((TextView view, int position) -> {
            // Tapping a tab title moves the pager to the page with the same index, the other half
            // of the two-way link.
            mViewPager.setCurrentItem(position);
        });
        tabLayout.isDrawLine(false);
    }

    private void initListener() {
        goBack.setOnClickListener(this);
        goBack2.setOnClickListener(this);

        bar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // An offset of 0 means the app bar is fully expanded; pull-to-refresh is allowed only
            // then, so a downward drag while the header is collapsed opens the header instead of
            // refreshing.
            if (verticalOffset == 0) {
                teacherClassFragment.setRefreshEnable(true);
                teacherEvaluateFragment.setRefreshEnable(true);
            } else {
                teacherClassFragment.setRefreshEnable(false);
                teacherEvaluateFragment.setRefreshEnable(false);
            }
        });
    }

    private void findView() {
        ivTeacherIcon = (CircleImageView) findViewById(R.id.iv_teacher_icon);
        // bar and appbarLayout refer to the same view; bar gets the offset listener and
        // appbarLayout is exposed publicly.
        bar = (AppBarLayout) findViewById(R.id.appbar_layout);
        appbarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        rlTopbar = (RelativeLayout) findViewById(R.id.rl_topbar);
        rlTopbar2 = (LinearLayout) findViewById(R.id.rl_topbar2);

        goBack = (RelativeLayout) findViewById(R.id.go_back);
        goBack2 = (RelativeLayout) findViewById(R.id.go_back_2);

        tvCenter = (TextView) findViewById(R.id.tv_center);
        tvCenter2 = (TextView) findViewById(R.id.tv_center_2);

        tvStudentNumber = (TextView) findViewById(R.id.tv_student_number);
        tvClassNumber = (TextView) findViewById(R.id.tv_class_number);
        tvTimeLong = (TextView) findViewById(R.id.tv_class_timelong);
        tabLayout = (ViewPagerIndicator) findViewById(R.id.tab_layout);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        mEmptyLayout = (EmptyLayout) findViewById(R.id.ll_EmptyLayout);
        // The shared empty view starts in its loading state and is left for other classes to
        // change through the public field.
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

        // Both title views show the same name, one for the expanded header and one for the
        // collapsed bar.
        tvCenter.setText(teacherName);
        tvCenter2.setText(teacherName);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.go_back_2:
                finish();
                break;
        }
    }

    private boolean currrentIsLike;

    private void likeTeacher() {
        // Sends the like request for the current teacher id; the response goes to mHandler.
        GN100Api.likeTeacher(teacherId, mHandler);
    }

    private TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Log.d("wyz", "网络访问失败!!!:" + statusCode);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                Log.d("wyz", "喜欢老师得到的数据:" + responseString);
                Result result = new Gson().fromJson(responseString, Result.class);
            } catch (Exception e) {

            }
        }

        @Override
        public void onFinish() {
            // The wait dialog is hidden once the request ends, whatever the outcome.
            super.onFinish();
            DialogUtil.hideWaitDialog();
        }
    };

    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at two, matching the two fragments added in initData.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 gets the second title.
            if (position == 0) {
                return "老师";
            } else {
                return "评价";
            }
        }
    }

    /**
     * Fills the header from data fetched elsewhere. It keeps the avatar url and loads the image
     * with the application context so the load is not tied to this activity's lifecycle.
     */
    public void refreshView(String url, String studentNumber, String classNumber, String timeLong) {
        teacherIconUrl = url;
        Glide.with(getApplicationContext()).load(url).into(ivTeacherIcon);
        tvStudentNumber.setText(studentNumber);
        tvClassNumber.setText(classNumber);
        tvTimeLong.setText(timeLong);
    }

    protected int getLayoutId() {
        return R.layout.activity_teacher_info;
    }
}
