/*
 * Shows two swipeable lists, upcoming live sessions and replays, under a two-tab indicator.
 * initData builds the pager, then opens the page named by the caller's "select_page" extra.
 * MyAdapter serves the two fragments by index. Swipes move the indicator through
 * ViewPagerListener, and tab taps move the pager, keeping the two in step.
 */
package com.teldeto.android.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.fragment.LivePlayListFragment;
import com.teldeto.android.fragment.PryPlayListFragment;
import com.teldeto.android.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播回放列表页
 */
public class PlayListActivity extends BaseFragmentActivity {
	@Bind(R.id.id_play_list_viewpager)
	ViewPager pager;
	
	@Bind(R.id.id_play_list_indicator)
	SimpleViewPagerIndicator mIndicator;

	@Bind(R.id.go_back)
	RelativeLayout goBack;

	private MyAdapter adapter;
	private int selectedPage;   // 界面跳转过来前选中的是哪一页
	private LivePlayListFragment livePlayFragment;
	private PryPlayListFragment replayFragment;

	/**
	 * Titles are indexed like fragments: index 0 is the live list and 1 the replay list.
	 */
	private String titles[] = { "即将直播", "精彩回放" };
	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	public void initData() {
		initViews();
		goBack.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_play_list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	private void initViews() {
		// Defaults to 0, so without the extra the live list opens first; 1 opens the replays.
		selectedPage = getIntent().getIntExtra("select_page", 0);
		mIndicator.setTitles(titles);
		// The null checks reuse existing fragment instances if initViews runs again.
		if(livePlayFragment == null) {
			livePlayFragment = new LivePlayListFragment();
		}
		if(replayFragment == null) {
			replayFragment = new PryPlayListFragment();
		}
		
		// A fresh list is built, so a repeated call still holds exactly two entries instead of
		// appending duplicates.
		fragments = new ArrayList<Fragment>();
		fragments.add(livePlayFragment);
		fragments.add(replayFragment);

		adapter = new MyAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);

		// Applied after setAdapter, because the pager has no pages to select before that.
		pager.setCurrentItem(selectedPage);
		pager.setOnPageChangeListener(new ViewPagerListener());
		// With two pages, a limit of 2 keeps both fragments alive whichever one is selected.
		pager.setOffscreenPageLimit(2);
		
		mIndicator.setOnTextClick(new SimpleViewPagerIndicator.OnTextClick() {
			@Override
			public void onTextClick(int which) {
				pager.setCurrentItem(which);
			}
		});
	
	}
	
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
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Forwards the page index and scroll fraction, so offset 0.5 from position 0 puts the
			// indicator halfway between the two tabs.
			mIndicator.scroll(position, positionOffset);
		}

		@Override
		public void onPageSelected(int position) {
		}

	}
	
}
