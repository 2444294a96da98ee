/*
 * A title bar that sets its background from R.color.white and, as children are added, keeps
 * references to its left group, centre text and right group by view id. Callers then set
 * listeners, icons and the title on those children, so the setters only work once the children
 * exist, after inflation.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldeto.android.R;

/**title bar basic class*/
public class BaseTitleBar extends RelativeLayout {

	/**
	 * mRightGroup and mRightImage stay null until a child with id rl_right is added.
	 */
	private RelativeLayout mRightGroup;
	private RelativeLayout mLeftGroup;
	private TextView mContentView;
	private ImageView mLeftImage;
	private ImageView mRightImage;

	public BaseTitleBar(Context context) {
		this(context, null);
	}

	public BaseTitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundResource(R.color.white);
	}


    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Children with other ids are ignored. The icons are looked up inside each group, so each
        // group must hold iv_left or iv_right for the image setters to work.
        int id = child.getId();
        switch (id) {
            case R.id.rl_left:
                mLeftGroup = (RelativeLayout) child;
                mLeftImage = (ImageView) mLeftGroup.findViewById(R.id.iv_left);
                break;
            case R.id.tv_content:
                mContentView = (TextView) child;
                break;
            case R.id.rl_right:
                mRightGroup = (RelativeLayout) child;
                mRightImage = (ImageView) mRightGroup.findViewById(R.id.iv_right);
                break;
        }
    }

    public void setLeftOnClickListener(OnClickListener onClickListener) {
        mLeftGroup.setOnClickListener(onClickListener);
    }

    public void setRightOnClickListener(OnClickListener onClickListener) {
        // Attaching a listener is what makes the right group visible.
        mRightGroup.setVisibility(VISIBLE);
        mRightGroup.setOnClickListener(onClickListener);
    }

    public void setLeftImage(int res) {
        mLeftImage.setImageResource(res);
    }

    public void setRightImage(int res) {
        mRightImage.setImageResource(res);
    }

    public void setContentTitle(String title) {
        mContentView.setText(title);
    }
}
