/*
 * Shows a course's picture, title and price with up to six class buttons, and returns the chosen
 * class when the submit button is pressed. The constructor sets the content view, so the views
 * exist for onCreate and showClassInfo. Callers set details, then call selectClass, which records
 * initialIndex. onCreate builds one button per class and clicks the initial one. That click goes
 * through CourseClickListener to selectIndex, which restyles the buttons and fills the class info
 * panel. Submit dismisses the dialog and then passes details.classes[selectedIndex] to the
 * listener.
 */
package com.teldeto.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.CourseClass;
import com.teldeto.android.bean.CourseDetails;
import com.teldeto.android.util.DetailUtil;

import java.util.ArrayList;
import java.util.List;

public class EnrollCourseDialog extends Dialog {

	private Context context;
	CourseDetails details;
	DialogListener listener;
	private Button submitButton;
	private ImageView courseImage;
	private TextView courseNameView;
	private TextView priceView;
	private TextView teacherView;
	private List<Button> courseButtons = new ArrayList<Button>();
	private ImageView closeButton;
	private List<CourseClass> courseClasses = new ArrayList<CourseClass>();
	/**
	 * Index of the highlighted class in both courseButtons and details.classes; -1 until a button
	 * is selected.
	 */
	int selectedIndex = -1;
	/**
	 * Button to click when onCreate ends. It stays 0, the first class, when selectClass finds no
	 * match.
	 */
	private int initialIndex = 0;
    
	public EnrollCourseDialog(Context context) {
		super(context, R.style.custom_dialog);
		this.context = context;
		setContentView(View.inflate(context, R.layout.enroll_course_dialog, null));
    	// The back key and outside touches don't close the dialog; only the close icon or submit
    	// does.
    	setCanceledOnTouchOutside(false);
    	setCancelable(false);
	}
	
	public void setListener(DialogListener listener) {
		this.listener = listener;
	}

	public void setDetails(CourseDetails details) {
		this.details = details;
	}

	public void selectClass(CourseClass selected) {
		// Reads details, so it must be called after setDetails. The loop matches by object
		// identity, not equals.
		if (details == null || details.classes == null)
			return;
		
		for(int index = 0; index < details.classes.length; ++index) {
			if (details.classes[index] == selected) {
				initialIndex = index;
				break;
			}
		}
	}
	
	public void selectIndex(int index) {
		// Clicking the already-selected button changes nothing. The index must be within
		// courseButtons, or get throws.
		if (selectedIndex != index ) {
			Button button = courseButtons.get(index);
			button.setBackgroundResource(R.drawable.enroll_course_checked);
			button.setTextColor(Color.parseColor("#198fee"));
			// The previous button, if there is one, is reset to the unchecked look and the default
			// text color.
			if (selectedIndex > -1) {
				Button button1 = courseButtons.get(selectedIndex);
				button1.setBackgroundResource(R.drawable.enroll_course_uncheck);
				button1.setTextColor(AppContext.context().getResources().getColor(R.color.text_default));
			}
			selectedIndex = index;
			showClassInfo(this.details.classes[this.selectedIndex]);
		}
	}
	
	public void showClassInfo(CourseClass courseClass) {
	    teacherView = (TextView) findViewById(R.id.tv_teacher);
	    teacherView.setText("讲师 : " + courseClass.classTeacher);
	    
	    // The start time and address rows are hidden when they have nothing to show. The address
	    // row is also hidden for online classes, even when an address is set.
	    if(courseClass.startDateTime.isEmpty())
	    	((ViewGroup)findViewById(R.id.ll_start_date_time)).setVisibility(View.GONE);
	    else{
	    	findViewById(R.id.ll_start_date_time).setVisibility(View.VISIBLE);
	    	TextView startTimeView =  (TextView) findViewById(R.id.tv_start_date_time);
	    	startTimeView.setText(courseClass.startDateTime + " 开课");
	    }
	    
	    if(courseClass.address.isEmpty() || courseClass.isOnline())
	    	((ViewGroup)findViewById(R.id.ll_address)).setVisibility(View.GONE);
	    else{
	    	findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
	    	((TextView) findViewById(R.id.tv_address)).setText(courseClass.address);
	    }
	    
	    ((TextView) findViewById(R.id.tv_type)).setText(courseClass.course_type);
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    closeButton = (ImageView) findViewById(R.id.iv_close);
	    closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			    dismiss();
			}
		});
    	
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// selectedIndex is set by the callOnClick at the end of onCreate or by a button
				// click; it stays -1 when no class button has been selected.
				if (selectedIndex < 0)
					return;
				CourseClass courseClass = details.classes[selectedIndex];
				dismiss();
				if (listener != null)
					listener.onResult(courseClass);
			}
		});
		courseImage = (ImageView) findViewById(R.id.iv_courses);
		// onCreate reads details without a null check, so setDetails must be called before the
		// dialog is shown.
		GN100Image.displayImage(details.thumbMed, courseImage);
		
	    courseNameView = (TextView) findViewById(R.id.tv_course_name);
	    courseNameView.setText(details.title);
	    priceView = (TextView) findViewById(R.id.tv_price);
	    // Free courses show the free label in the main blue. Other courses show the formatted
	    // price in the layout's color.
	    if (details.isFree()) {
		    priceView.setText(DetailUtil.getFreeLabel());
		    priceView.setTextColor(AppContext.context().getResources().getColor(R.color.main_blue));
	    }
	    else {
	    	priceView.setText(DetailUtil.formatPrice(details.price));
	    }
	    
	    // Classes 1 to 3 fill the first row of buttons and classes 4 to 6 fill the second, so list
	    // index i always matches details.classes[i]. For example, four classes show both rows,
	    // with only bt_course_21 in the second. Classes past the sixth get no button.
	    if (details.classes != null) {
	    	if (details.classes.length >= 1) {
	    		findViewById(R.id.ll_course_line1).setVisibility(View.VISIBLE);
	    		
	    		courseButtons.add((Button) findViewById(R.id.bt_course_11));
	    		courseButtons.get(0).setText(details.classes[0].className);
	    		courseButtons.get(0).setOnClickListener(new CourseClickListener());
	    		courseButtons.get(0).setVisibility(View.VISIBLE);
	    	}
	    	if (details.classes.length >= 2) {
	    		courseButtons.add((Button) findViewById(R.id.bt_course_12));
	    		courseButtons.get(1).setText(details.classes[1].className);
	    		courseButtons.get(1).setOnClickListener(new CourseClickListener());
	    		courseButtons.get(1).setVisibility(View.VISIBLE);
	    	}
	    	if (details.classes.length >= 3) {
	    		courseButtons.add((Button) findViewById(R.id.bt_course_13));
	    		courseButtons.get(2).setText(details.classes[2].className);
	    		courseButtons.get(2).setOnClickListener(new CourseClickListener());
	    		courseButtons.get(2).setVisibility(View.VISIBLE);
	    	}
	    	if (details.classes.length >= 4) {
	    		findViewById(R.id.ll_course_line2).setVisibility(View.VISIBLE);
	    		courseButtons.add((Button) findViewById(R.id.bt_course_21));
	    		courseButtons.get(3).setText(details.classes[3].className);
	    		courseButtons.get(3).setOnClickListener(new CourseClickListener());
	    		courseButtons.get(3).setVisibility(View.VISIBLE);
	    	}
	    	if (details.classes.length >= 5) {
	    		courseButtons.add((Button) findViewById(R.id.bt_course_22));
	    		courseButtons.get(4).setText(details.classes[4].className);
	    		courseButtons.get(4).setOnClickListener(new CourseClickListener());
	    		courseButtons.get(4).setVisibility(View.VISIBLE);
	    	}
	    	if (details.classes.length >= 6) {
	    		courseButtons.add((Button) findViewById(R.id.bt_course_23));
	    		courseButtons.get(5).setText(details.classes[5].className);
	    		courseButtons.get(5).setOnClickListener(new CourseClickListener());
	    		courseButtons.get(5).setVisibility(View.VISIBLE);
	    	}
	    	
	    	// The simulated click runs CourseClickListener, so the initial class is highlighted
	    	// and shown just as if it were tapped. With no classes, nothing is selected and submit
	    	// does nothing.
	    	if (initialIndex >= 0 && initialIndex < courseButtons.size())
	    		courseButtons.get(initialIndex).callOnClick();
	    	
	    }
	}
	
	class CourseClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			// Maps each button's view id to its position, in the same order onCreate added the
			// buttons.
			switch(view.getId()) {
			case R.id.bt_course_11:
				selectIndex(0);
				break;
			case R.id.bt_course_12:
				selectIndex(1);
				break;
			case R.id.bt_course_13:
				selectIndex(2);
				break;
			case R.id.bt_course_21:
				selectIndex(3);
				break;
			case R.id.bt_course_22:
				selectIndex(4);
				break;
			case R.id.bt_course_23:
				selectIndex(5);
				break;
			}
		}
	}
}
