/*
 * Lays out Button children left to right, wrapping to a new row when the running width passes the
 * available width. Both onMeasure and onLayout add each visible child's width plus SIDE_MARGIN to
 * a running x. GONE children are skipped, and every child is cast to Button.
 */
package com.teldeto.android.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class ToolsTab extends ViewGroup {

	public ToolsTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ToolsTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToolsTab(Context context) {
		super(context);
	}

	private static final int TEXT_MARGIN = 10;
	private static final int SIDE_MARGIN = 10;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int parentWidth = r - l;

		int xpos = SIDE_MARGIN;
		int ypos = 1;

		for (int i = 0 ; i < count ; ++i) {
			Button c = (Button)getChildAt(i);
			if (c.getVisibility () != View.GONE ) {
				int width = c.getMeasuredWidth();
				int height = c.getMeasuredHeight();

				xpos += width + SIDE_MARGIN;
				if (xpos > parentWidth) {
					++ypos;
					xpos = width + SIDE_MARGIN;
				}
				// Bottom edge of the row: row 1 with 40px buttons ends at 1*40 + 1*10 = 50.
				int ypixel = ypos * height + ypos * SIDE_MARGIN;
				// due to having larger margin on the left side, calculate xpixel
				// differently for first element.
				if (i == 0)
					c.layout(xpos - width - SIDE_MARGIN, ypixel - height,
							xpos - SIDE_MARGIN, ypixel);
				else
					c.layout(xpos - width, ypixel - height, xpos,
							ypixel);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a 300px spec the width is 280. Three 100px buttons give 120, 230, then 340, which
		// wraps to 110 on row 2.
		int width = MeasureSpec.getSize(widthMeasureSpec) - 2 * SIDE_MARGIN;

		int familyWidth = SIDE_MARGIN;
		int rowCount = 1;
		int childrenCount = getChildCount ();
		int totalHeight = 0;
		for (int i = 0 ; i<childrenCount ; i++) {
			Button c = (Button)getChildAt(i);
			if (c.getVisibility() != View.GONE) {
				c.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

				int childWidth = c.getMeasuredWidth();
				int childHeight = c.getMeasuredHeight();

				familyWidth += childWidth + SIDE_MARGIN;
				if (familyWidth > width) {
					familyWidth = childWidth + SIDE_MARGIN;
					rowCount ++;
				}
				// The height uses the current child's height for every row. With 40px buttons on 2
				// rows, the total is 2*50 + 10 = 110.
				totalHeight = rowCount * (childHeight + TEXT_MARGIN);
			}
		}
		totalHeight += TEXT_MARGIN;
		setMeasuredDimension(width, totalHeight);
	}

}
