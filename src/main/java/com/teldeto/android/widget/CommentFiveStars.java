/*
 * A touch-driven five-star rating control with the same structure as the rose row, but using star
 * drawables. The inflated layout becomes its only child, and a touch listener on the inner row
 * maps the finger's x to a rating of 1 to 5. setStarLevel redraws the five images and records the
 * rating. Callers can read it with getValue, preset it with setStarLevel, or register a
 * StarChangeListener to hear each change.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldeto.android.R;

public class CommentFiveStars extends LinearLayout implements OnTouchListener{
	private ImageView img1 ; 
	private ImageView img2 ; 
	private ImageView img3 ; 
	private ImageView img4 ; 
	private ImageView img5 ; 
	
	/**
	 * Starts at 5; touch handling and setStarLevel only ever store 1 to 5 here.
	 */
	private int value=5;
	
    private  LinearLayout ll_five;

	/**
	 * Used by init to inflate the layout, and set before init runs in every constructor.
	 */
	private final Context context;
	private StarChangeListener listener;

	public CommentFiveStars(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CommentFiveStars(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	
	public CommentFiveStars(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public int getValue() {
		return value;
	}

	private void init() {
		
		View view = View.inflate(context,R.layout.view_comment_five_stars, null);
		ll_five=(LinearLayout) view.findViewById(R.id.fave_stars_ll);
		img1 = (ImageView) view.findViewById(R.id.ib_imag1); 
		img2 = (ImageView) view.findViewById(R.id.ib_imag2); 
		img3 = (ImageView) view.findViewById(R.id.ib_imag3); 
		img4 = (ImageView) view.findViewById(R.id.ib_imag4); 
		img5 = (ImageView) view.findViewById(R.id.ib_imag5); 
		
	    // Touches are handled on the inner row, so getX and getWidth in onTouch refer to that row,
	    // not this wrapper.
	    ll_five.setOnTouchListener(this);

		addView(view);
	}
	
    public boolean onTouch(View v, MotionEvent event) { 
    	switch (v.getId()) { 
        case R.id.fave_stars_ll: 
            // Only press and move change the rating; lifting the finger keeps the last value.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) 
            { 
                float x = event.getX(); 
                // each star takes a fifth of the row width
                float w = v.getWidth() / 5; 
                
                // Example: a 250 px row gives w = 50, so x = 120 selects 3. x = 260, past the
                // right edge, selects 5, and a negative x selects 1.
                if (x < w*1) {
                	value = 1;
                }else if(x < w*2){
                	value = 2;
                }else if(x < w*3){
                	value = 3;
                }else if(x < w*4){
                	value = 4;
                }else{
                	value = 5;
                }
                setStarLevel(value);
                // A null listener is allowed; the images and value are updated either way.
                if(listener!=null)
                	listener.onStarChangekListener(value);
            } 
            break; 
        } 
        return true; 
    } 
	public void setStarLevel(int rateValue) { 
		// Any rateValue not matched by a case, including negatives and numbers above 5, shows all
		// five stars selected. 0 leaves every star unselected yet records 1.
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
	public void setOnStarChangeListener(StarChangeListener starChangeListener) 
	{ 
		listener = starChangeListener; 
	} 
	
	public interface StarChangeListener 
	{ 
		void onStarChangekListener(int rateValue); 
	} 

	
  	
}
