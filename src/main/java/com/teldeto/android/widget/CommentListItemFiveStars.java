/*
 * A display-only five-star row for list items that inflates its layout into itself and shows a
 * rating through setStarLevel. It has no touch handling and no listener. getValue returns the last
 * rating stored by setStarLevel, or 5 before any call.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldeto.android.R;

public class CommentListItemFiveStars extends LinearLayout{
	private ImageView img1 ; 
	private ImageView img2 ; 
	private ImageView img3 ; 
	private ImageView img4 ; 
	private ImageView img5 ; 
	
	/**
	 * Stays 5 until setStarLevel is first called, because init does not set the images to match
	 * it.
	 */
	private int value=5;


	private final Context context;

	public CommentListItemFiveStars(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CommentListItemFiveStars(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	
	public CommentListItemFiveStars(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public int getValue() {
		return value;
	}

	private void init() {
		
		// Inflating with a null parent and then calling addView gives the inflated tree this
		// LinearLayout's default layout parameters. Any layout parameters on the layout's root are
		// ignored.
		View view = View.inflate(context,R.layout.view_comment_list_item_five_stars, null);
		img1 = (ImageView) view.findViewById(R.id.ib_imag1); 
		img2 = (ImageView) view.findViewById(R.id.ib_imag2); 
		img3 = (ImageView) view.findViewById(R.id.ib_imag3); 
		img4 = (ImageView) view.findViewById(R.id.ib_imag4); 
		img5 = (ImageView) view.findViewById(R.id.ib_imag5); 
		
	

		addView(view);
	}
	
	
	public void setStarLevel(int rateValue) { 
		// Each case sets all five images, so a new rating fully replaces the old one. For example,
		// going from 5 to 2 turns stars three to five back to unselect. Values above 5 or below 0
		// reach default and show five selected stars with value 5.
		switch (rateValue) { 
		case 5: 
		default:
			img1.setImageResource(R.drawable.comment_star_selected);
			img2.setImageResource(R.drawable.comment_star_selected);
			img3.setImageResource(R.drawable.comment_star_selected);
			img4.setImageResource(R.drawable.comment_star_selected);
			img5.setImageResource(R.drawable.comment_star_selected);
			value = 5;
			break; 
		case 4:
			img1.setImageResource(R.drawable.comment_star_selected);
			img2.setImageResource(R.drawable.comment_star_selected);
			img3.setImageResource(R.drawable.comment_star_selected);
			img4.setImageResource(R.drawable.comment_star_selected);
			img5.setImageResource(R.drawable.comment_star_unselect);
			value = 4;
			break; 
		case 3: 
			img1.setImageResource(R.drawable.comment_star_selected);
			img2.setImageResource(R.drawable.comment_star_selected);
			img3.setImageResource(R.drawable.comment_star_selected);
			img4.setImageResource(R.drawable.comment_star_unselect);
			img5.setImageResource(R.drawable.comment_star_unselect);
			value = 3;

			break; 
		case 2: 
			img1.setImageResource(R.drawable.comment_star_selected);
			img2.setImageResource(R.drawable.comment_star_selected);
			img3.setImageResource(R.drawable.comment_star_unselect);
			img4.setImageResource(R.drawable.comment_star_unselect);
			img5.setImageResource(R.drawable.comment_star_unselect);

			value = 2;

			break; 
		case 1: 
			img1.setImageResource(R.drawable.comment_star_selected);
			img2.setImageResource(R.drawable.comment_star_unselect);
			img3.setImageResource(R.drawable.comment_star_unselect);
			img4.setImageResource(R.drawable.comment_star_unselect);
			img5.setImageResource(R.drawable.comment_star_unselect);
			value = 1; 
			break; 
		// An empty row still stores 1, so getValue never reports 0.
		case 0: 
			img1.setImageResource(R.drawable.comment_star_unselect);
			img2.setImageResource(R.drawable.comment_star_unselect);
			img3.setImageResource(R.drawable.comment_star_unselect);
			img4.setImageResource(R.drawable.comment_star_unselect);
			img5.setImageResource(R.drawable.comment_star_unselect);
			value = 1; 
			break; 
		} 
		
	} 

	
  	
}
