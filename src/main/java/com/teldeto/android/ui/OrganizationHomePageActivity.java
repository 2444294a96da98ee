/*
 * Shows one organization's page: a header with its image and counts, plus a swipeable pager of
 * home, teacher and course fragments with a tab indicator. initData reads the organization id,
 * builds the pager and fragments, shows a wait dialog and starts the request. homeHandler parses
 * the reply into organizationHome and, on a result code of 0, refreshAll fills the header and
 * tells the home fragment to reload. The call button reuses the same organizationHome to offer
 * dialing the organization's number.
 */
package com.teldeto.android.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.OrganizationHome;
import com.teldeto.android.fragment.ORGCourseFragment;
import com.teldeto.android.fragment.ORGTeacherFragment;
import com.teldeto.android.fragment.OrganizationHomeFragment;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 机构主页面，由主页、老师、课程三个Fragment组成
 */
@SuppressWarnings("deprecation")
public class OrganizationHomePageActivity extends BaseFragmentActivity {
    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager pager;

    @Bind(R.id.id_stickynavlayout_indicator)
    SimpleViewPagerIndicator mIndicator;

    @Bind(R.id.iv_organization_head)
    ImageView ivOrgamozationHead;//机构头像

    /**
     * showOrgInfo writes result.data.courseNum into this view, not a student count.
     */
    @Bind(R.id.tv_count_studnet)
    TextView tvCountStudent;

    @Bind(R.id.tv_browse_number)
    TextView tvBrowseNumber;//老师数

    @Bind(R.id.tv_comment_number)
    TextView tvCommentNumber;//点评数

    /**
     * Opens the call confirmation, but only once organizationHome holds result.data.
     */
    @Bind(R.id.btn_moblie)
    Button mobile;
    /**
     * Both back controls share one case in onClick and simply finish the activity.
     */
    @Bind(R.id.go_back)
    RelativeLayout go_back;
    @Bind(R.id.go_back2)
    RelativeLayout go_back2;

    private MyAdapter adapter;

    /**
     * Taken from the "org_id" extra and sent unchanged as the request parameter.
     */
    public String orgId;
    /**
     * Index i here labels fragments.get(i), so the order must match the order initViews adds
     * fragments.
     */
    private String titles[] = {"主页", "老师", "课程"};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null until a reply parses. It is replaced even when the reply carries a non-zero code,
     * so later readers must check result and data themselves.
     */
    public OrganizationHome organizationHome;
    private OrganizationHomeFragment homeFragment;

    /**
     * Needs homeFragment from initViews and a parsed organizationHome with result.data present.
     */
    final void refreshAll() {
        showOrgInfo();
        homeFragment.refreshData();
    }

    private TextHttpResponseHandler homeHandler = new TextHttpResponseHandler("UTF-8") {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtil.dismissWaitDialog();
            // A status of -1 gets the network-error toast. Any other failing status, for example
            // 500, gets the generic request-error toast.
            switch (statusCode) {
                default:
                    ToastUtil.showRequestError();
                    break;
                case -1:
                    ToastUtil.showNetworkError();
                    break;
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // The wait dialog opened in initData is closed first in both callbacks, whatever the
            // outcome.
            DialogUtil.dismissWaitDialog();
            try {
                // fromJson can return null, for example for an empty body, and malformed JSON
                // throws JsonSyntaxException. Both end in the same failure toast.
                organizationHome = new Gson().fromJson(responseString, OrganizationHome.class);
                // Only code 0 refreshes the screen. A reply with code 1 leaves the header
                // untouched and shows the toast.
                if (organizationHome != null && organizationHome.code == 0) {
                    refreshAll();
                } else {
                    ToastUtil.showToast("获取失败");
                }
            } catch (JsonSyntaxException e) {
                ToastUtil.showToast("获取失败");
            }
        }
    };

    /**
     * Reads result.data without null checks, so it is only reached from refreshAll after a code 0
     * reply.
     */
    private void showOrgInfo() {
        GN100Image.displayImage(organizationHome.result.data.orgImage, ivOrgamozationHead);
        tvCountStudent.setText(organizationHome.result.data.courseNum);
        tvBrowseNumber.setText(organizationHome.result.data.teacherNum);
        tvCommentNumber.setText(organizationHome.result.data.commonNum);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_organization_home_page;
    }

    @Override
    public void initListeners() {
        mobile.setOnClickListener(this);
        go_back.setOnClickListener(this);
        go_back2.setOnClickListener(this);
    }

    @Override
    public void initData() {
        orgId = getIntent().getStringExtra("org_id");
        // Must run before the request starts so that homeFragment exists when refreshAll uses it.
        initViews();
        DialogUtil.showWaitDialog(this, "正在加载...", true);
        loadOrganizationHome();
    }

    private void initViews() {
        mIndicator.setTitles(titles);
        // homeFragment is kept in a field because refreshAll calls it; the other two are reached
        // only through the list.
        homeFragment = new OrganizationHomeFragment();
        ORGTeacherFragment teacherFragment = new ORGTeacherFragment();
        ORGCourseFragment courseFragment = new ORGCourseFragment();

        fragments.add(homeFragment);
        fragments.add(teacherFragment);
        fragments.add(courseFragment);

        adapter = new MyAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        // With three pages, an offscreen limit of 2 keeps every fragment alive from page 0, so
        // swiping never recreates one.
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(new ViewPagerListener());
        pager.setOffscreenPageLimit(2);

        // Taps on a tab select the matching page, while ViewPagerListener moves the indicator on
        // swipes, so the two stay in step.
        mIndicator.setOnTextClick(new SimpleViewPagerIndicator.OnTextClick() {
            @Override
            public void onTextClick(int which) {
                pager.setCurrentItem(which);
            }
        });
    }

    /**
     * Serves the prebuilt fragments by index: getItem(1) returns the teacher fragment and getCount
     * is 3.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    class ViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Passes the page index and the fraction scrolled toward the next one. Position 0 with
            // offset 0.5 means halfway between the first and second tab.
            mIndicator.scroll(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
            case R.id.go_back2:
                finish();
                break;
            case R.id.btn_moblie:
                if (organizationHome != null
                        && organizationHome.result != null
                        && organizationHome.result.data != null)
                    showCallConfirm();
        }
    }


    /**
     * The confirm action checks for a SIM card, then for a non-empty number, and dismisses the
     * dialog in every branch.
     */
    private void showCallConfirm() {

        DialogUtil.showConfirmDialog(true, this, null, getString(R.string.tip_confirm_call_org),
                getString(R.string.make_sure), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TDevice.hasSimCard(OrganizationHomePageActivity.this)) {
                            if (TextUtils.isEmpty(organizationHome.result.data.mobile)) {
                                ToastUtil.showTip("该机构未留下联系方式");
                            } else {
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still places the call.
                                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + organizationHome.result.data.mobile));
                                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(callIntent);
                            }
                        } else {
                            ToastUtil.showTip("未安装SIM卡");
                        }
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 获取机构主页信息
     */
    private void loadOrganizationHome() {
        GN100Api.getOrganizationHome(orgId, homeHandler);
    }
}
