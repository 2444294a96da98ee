/*
 * Runs a two-step registration flow as pages of a ViewPager that ignores touch swipes, so pages
 * change only through code. The back control moves one page back, or finishes the activity on the
 * first page. goToNextStep advances from currentPage, which PageChangeTracker keeps in step with
 * the page actually shown. The adapter hands out the two fragments created together with the
 * activity.
 */
package com.teldeto.android.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.fragment.RegisterStepOneFragment;
import com.teldeto.android.fragment.RegisterStepTwoFragment;

public class RegisterActivity extends BaseFragmentActivity
{
	@Bind(R.id.go_back)
	ViewGroup				goBack;
	
	@Bind(R.id.viewpager)
	ViewPager				viewpager;
	private Class[]			fragmentClasses		= new Class[]
													{ RegisterStepOneFragment.class, RegisterStepTwoFragment.class };
	/**
	 * Created once with the activity. getItem returns these instances and getCount uses the array
	 * length, so adding a step means adding a fragment here.
	 */
	public Fragment[]		fragments			= new Fragment[]
													{ new RegisterStepOneFragment(), new RegisterStepTwoFragment() };
	
	private MyAdapter		adapter;
	
	/**
	 * Kept equal to the selected page by onPageSelected. After going back from page 1 to 0, for
	 * example, the next goToNextStep moves to page 1 again rather than page 2.
	 */
	int						currentPage			= 0;
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_register;
	}
	
	@Override
	public void initView()
	{
		super.initView();
		goBack.setOnClickListener(this);
		
		// consumes all touches so the steps cannot be swiped
		viewpager.setOnTouchListener(new PagerTouchBlocker(this));
		
		viewpager.setOnPageChangeListener(new PageChangeTracker(this));
	}
	
	@Override
	public void initData()
	{
		super.initData();
		
		adapter = new MyAdapter(getSupportFragmentManager());
		viewpager.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.go_back:
				goToPreviousStep();
				break;
			default:
				break;
		}
	}
	
	private void goToPreviousStep()
	{
		// Uses the pager's own current item rather than currentPage; at index 0 the activity
		// finishes instead.
		int currentItem = viewpager.getCurrentItem();
		if (currentItem > 0)
			viewpager.setCurrentItem(currentItem - 1);
		else
			finish();
	}


	public void goToNextStep() {
		// currentPage is incremented before the move, and the resulting page change reports the
		// same index back.
		viewpager.setCurrentItem(++currentPage);
	}

	private class MyAdapter extends FragmentPagerAdapter
	{
		public MyAdapter(FragmentManager fm)
		{
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position)
		{
			return fragments[position];
		}
		
		/**
		 * FragmentPagerAdapter reuses a fragment already in the FragmentManager before it calls
		 * getItem. The casts make a fragment of the wrong type at position 0 or 1 fail with
		 * ClassCastException.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			Object object = null;
			switch (position)
			{
				case 0:
					object = (RegisterStepOneFragment) super.instantiateItem(container, position);
					break;
				case 1:
					object = (RegisterStepTwoFragment) super.instantiateItem(container, position);
					break;
				default:
					object = super.instantiateItem(container, position);
					break;
			}
			return object;
		}
		
		@Override
		public int getCount()
		{
			return fragments.length;
		}
	}


static class PagerTouchBlocker implements View.OnTouchListener {
    final RegisterActivity activity;
    
    PagerTouchBlocker(final RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        return true;
    }
}

static class PageChangeTracker implements ViewPager.OnPageChangeListener {
    final RegisterActivity activity;
    
    PageChangeTracker(final RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }
    
    @Override
    public void onPageScrollStateChanged(final int state) {
    }
    
    @Override
    public void onPageSelected(final int currentPage) {
        this.activity.currentPage = currentPage;
    }
}
}
