/*
 * An interactive five-rose rating row that inflates its layout into itself and listens for touches
 * on the inner row. The touch x is turned into a rating from 1 to 5. Each press or drag redraws
 * the roses through setStarLevel, stores the rating in value and reports it to the optional
 * StarChangeListener. setStarLevel can also be called directly to show a rating without a touch.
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

public class CommentFiveRose extends LinearLayout implements OnTouchListener{
	private ImageView img1 ; 
	private ImageView img2 ; 
	private ImageView img3 ; 
	private ImageView img4 ; 
	private ImageView img5 ; 
	
	/**
	 * Starts at 5. Every path that writes it stores 1 to 5, so getValue never returns 0.
	 */
	private int value=5;
	
    private  LinearLayout ll_five;

	private final Context context;
	private StarChangeListener listener;

	public CommentFiveRose(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CommentFiveRose(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	
	public CommentFiveRose(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public int getValue() {
		return value;
	}

	private void init() {
		
		View view = View.inflate(context,R.layout.view_comment_five_roses, null);
		ll_five=(LinearLayout) view.findViewById(R.id.fave_stars_ll);
		img1 = (ImageView) view.findViewById(R.id.ib_imag1); 
		img2 = (ImageView) view.findViewById(R.id.ib_imag2); 
		img3 = (ImageView) view.findViewById(R.id.ib_imag3); 
		img4 = (ImageView) view.findViewById(R.id.ib_imag4); 
		img5 = (ImageView) view.findViewById(R.id.ib_imag5); 
		
	    // The listener sits on the inner row, so touch x is measured from that row's left edge.
	    ll_five.setOnTouchListener(this);

		addView(view);
	}
	
    public boolean onTouch(View v, MotionEvent event) { 
    	switch (v.getId()) { 
        case R.id.fave_stars_ll: 
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) 
            { 
                float x = event.getX(); 
                // each rose takes a fifth of the row width
                float w = v.getWidth() / 5; 
                
                // Example: a 503 px row gives w = 100, because getWidth()/5 is integer division,
                // so x = 250 selects 3. A drag left of the row selects 1, and one past its right
                // end selects 5.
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
                // The listener is told on every press and move, even when the rating is unchanged.
                if(listener!=null)
                	listener.onStarChangekListener(value);
            } 
            break; 
        } 
        // Returning true for every event keeps the gesture here, so the moves after the press keep
        // arriving.
        return true; 
    } 
	public void setStarLevel(int rateValue) { 
		// Out-of-range input such as 7 or -1 falls to default and shows five roses. 0 clears every
		// rose yet records value as 1.
		switch (rateValue) { 
		case 5: 
		default:
			img1.setImageResource(R.drawable.rose_select);
			img2.setImageResource(R.drawable.rose_select);
			img3.setImageResource(R.drawable.rose_select);
			img4.setImageResource(R.drawable.rose_select);
			img5.setImageResource(R.drawable.rose_select);
			value = 5;
			break; 
		case 4:
			img1.setImageResource(R.drawable.rose_select);
			img2.setImageResource(R.drawable.rose_select);
			img3.setImageResource(R.drawable.rose_select);
			img4.setImageResource(R.drawable.rose_select);
			img5.setImageResource(R.drawable.rose_normal);
			value = 4;
			break; 
		case 3: 
			img1.setImageResource(R.drawable.rose_select);
			img2.setImageResource(R.drawable.rose_select);
			img3.setImageResource(R.drawable.rose_select);
			img4.setImageResource(R.drawable.rose_normal);
			img5.setImageResource(R.drawable.rose_normal);
			value = 3;

			break; 
		case 2: 
			img1.setImageResource(R.drawable.rose_select);
			img2.setImageResource(R.drawable.rose_select);
			img3.setImageResource(R.drawable.rose_normal);
			img4.setImageResource(R.drawable.rose_normal);
			img5.setImageResource(R.drawable.rose_normal);

			value = 2;

			break; 
		case 1: 
			img1.setImageResource(R.drawable.rose_select);
			img2.setImageResource(R.drawable.rose_normal);
			img3.setImageResource(R.drawable.rose_normal);
			img4.setImageResource(R.drawable.rose_normal);
			img5.setImageResource(R.drawable.rose_normal);
			value = 1; 
			break; 
		case 0: 
			img1.setImageResource(R.drawable.rose_normal);
			img2.setImageResource(R.drawable.rose_normal);
			img3.setImageResource(R.drawable.rose_normal);
			img4.setImageResource(R.drawable.rose_normal);
			img5.setImageResource(R.drawable.rose_normal);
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
