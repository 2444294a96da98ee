package com.teldeto.android.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.teldeto.android.AppContext;
import com.teldeto.android.GetNewMessageNumManger;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.InterestClassificationResult;
import com.teldeto.android.observable.HaveNewMssageObservable;
import com.teldeto.android.ui.MainActivity;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.http.Header;

/**
 * Pages the interest categories from the server, one ClassifyFragment per category, and shows the
 * new-message badge.
 */
public class AllClasssifyFragment extends CommonFragment {

    @BindView(R.id.pager_indicator)
    ViewPagerIndicator pagerIndicator;
    @BindView(R.id.vp_pager)
    ViewPager viewPager;
    @BindView(R.id.go_to_search)
    ImageButton rlSearch;
    @BindView(R.id.el_empty)
    EmptyLayout emptyLayout;
    @BindView(R.id.msg_num)
    FrameLayout msg_num_bg;
    @BindView(R.id.tv_msg_num)
    TextView tv_msg_num;
    @BindView(R.id.iv_message)
    RelativeLayout iv_message;
    private MyObserver myObserver;


    private List<ClassifyFragment> fragments = new ArrayList<ClassifyFragment>();
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_classify;
    }


    @Override
    public void initView(View view) {
        rlSearch.setOnClickListener(this);
        iv_message.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.go_to_search:
                UIHelper.goToSearchActivity(getActivity());
                break;
            case R.id.iv_message:
                ((MainActivity) getActivity()).onClickMessage();
                GetNewMessageNumManger.getInstance(getActivity()).onClickNum(msg_num_bg);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // One observer instance is reused; java.util.Observable skips an observer it already
        // holds, so repeated initData calls do not stack updates.
        if (myObserver == null) {
            myObserver = new MyObserver();
        }
        HaveNewMssageObservable.getInstance().addObserver(myObserver);
        requestGN100();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observable is a singleton, so removing the observer stops it from holding this
        // fragment after destroy.
        HaveNewMssageObservable.getInstance().deleteObserver(myObserver);
    }

    private void requestGN100() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        GN100Api.getInterestClassification(mHandler);
    }

    private TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            // The response can arrive after the fragment is detached; views and resources are
            // touched only while it is added.
            if (isAdded()) {
                emptyLayout.setVisibility(View.GONE);
                processData(s);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            if (isAdded()) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                // Tapping the empty layout retries; each failure sets a new listener in place of
                // the old one.
                emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestGN100();
                    }
                });
            }
        }
    };

    private void processData(String s) {
        InterestClassificationResult classificationResult = StringUtil.jsonToObject(s, InterestClassificationResult.class);
        // A parse failure, a non-OK reply, or a null or empty result shows the no-data state and
        // leaves the cache untouched.
        if (classificationResult == null || !classificationResult.OK() || classificationResult.result == null || classificationResult.result.size() == 0) {
            emptyLayout.setNoDataContent(getString(R.string.classify_no_data));
            emptyLayout.setNoDataImag(R.drawable.classfiy_no_data);
            emptyLayout.setErrorType(EmptyLayout.NODATA);

        } else {
            // The raw response is cached only after it passes the checks above.
            AppContext.set("interest_classification_cache", s); //缓存分类
            initTitles(classificationResult.result);
            // The page list is rebuilt from scratch on every successful load.
            fragments.clear();
            viewPager.removeAllViews();
            for (int i = 0; i < classificationResult.result.size(); i++) {
                ClassifyFragment classifyFragment = new ClassifyFragment();
                classifyFragment.setData(classificationResult.result.get(i), classificationResult.result.size());
                fragments.add(classifyFragment);
            }
            if (viewPagerAdapter == null) {
                viewPagerAdapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager());
                viewPager.setAdapter(viewPagerAdapter);
            } else {
                viewPagerAdapter.notifyDataSetChanged();
            }
            // Keeps every page alive; with 4 categories the limit is 3. With one category the
            // limit is 0, which ViewPager raises to 1.
            viewPager.setOffscreenPageLimit(fragments.size() - 1);
        }
    }

    private void initTitles(List<InterestClassificationResult.OneStage> oneStages) {
        // With zero or one category the indicator is hidden and no titles or page listener are
        // set.
        if (oneStages.size() <= 1) {
            pagerIndicator.setVisibility(View.GONE);
            return;
        }

        String[] arrays = new String[oneStages.size()];
        for (int i = 0; i < oneStages.size(); i++) {
            arrays[i] = oneStages.get(i).name;
        }
        pagerIndicator.setMaxCount(3);
        pagerIndicator.setTitle(arrays);
        pagerIndicator.setVisibility(View.VISIBLE);
        pagerIndicator.setRound(3);
        pagerIndicator.setIndicatorWidth((int) getResources().getDimension(R.dimen.x168));
        pagerIndicator.setTextOnClickListener(new ViewPagerIndicator.OnTextClickListener() {
            @Override
            public void textOnClickListener(TextView textView, int position) {
                viewPager.setCurrentItem(position);
            }
        });
        pagerIndicator.isDrawLine(true);
        viewPager.addOnPageChangeListener(pagerIndicator);
    }


    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so a rebuilt
            // list replaces the old fragments.
            return POSITION_NONE;
        }
    }


    // 更新消息数
    private class MyObserver implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            GetNewMessageNumManger.getInstance(getActivity()).onHaveMsg(msg_num_bg, tv_msg_num);
        }
    }

}
