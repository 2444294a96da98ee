/*
 * Shows a list of course classes in a dialog that can't be cancelled, and reports the class the
 * user taps. setCourses adds to the shared courseClasses list, picks the content layout and size,
 * and records which row starts checked. onCreate then binds ClassListAdapter to that same list,
 * checks that row, and wires the row click and the close icon. So setCourses must run before the
 * dialog is shown. A tap dismisses the dialog and then passes the chosen class to the listener.
 */
package com.teldeto.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.bean.CourseClass;
import com.teldeto.android.widget.ChoiceListItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassSelectionDialog extends Dialog implements AdapterView.OnItemClickListener {

	private Context context;
	/**
	 * Backing list for the adapter, which holds this same list object. setCourses appends to it,
	 * so each call adds rows to any already present.
	 */
	List<CourseClass> courseClasses = new ArrayList<CourseClass>();
	private ImageView closeButton;
	ListView listView;
	/**
	 * Row to check when the list is built; -1 means no class was matched.
	 */
	private int checkedPosition = -1;
	DialogListener listener;
	
	private ClassListAdapter adapter;
	
	public ClassSelectionDialog(Context context) {
		super(context, R.style.custom_dialog);
		this.context = context;
	}
	
	public void setListener(DialogListener listener) {
		this.listener = listener;
	}
	
    public void setCourses(CourseClass[] classes, CourseClass selectedClass) {
    	// Null or empty input leaves the content view unset, so onCreate falls back to the plain
    	// layout and shows an empty list.
    	if (classes == null || classes.length == 0)
    		return;
    	
    	courseClasses.addAll(Arrays.asList(classes));

    	// With four or more classes the dialog gets a fixed size of 90% of screen width and 47% of
    	// height. For example, a 1080x1920 display gives 972x902 pixels. Three or fewer classes
    	// use the layout's own size.
    	if(courseClasses.size() > 3){
    		
    		// read dialog size from screen dimension
			DisplayMetrics dm = new DisplayMetrics();
			getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = (int)(dm.widthPixels * 0.9);
			int height = (int)(dm.heightPixels * 0.47);
			ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(width, height); 
    		setContentView(View.inflate(context, R.layout.class_selection_dialog, null), lparams);
    	}
    	else
    		setContentView(R.layout.class_selection_dialog);
    	// With both flags off, neither the back key nor an outside touch closes the dialog; only
    	// the close icon or a row tap does.
    	setCanceledOnTouchOutside(false);
    	setCancelable(false);
    	
		checkedPosition = findIndex(classes, selectedClass);
    }

    /**
     * Matches by reference identity, not equals, so the selected class must be the same object as
     * an array element. Returns -1 when none matches.
     */
    private int findIndex(CourseClass[] classes, CourseClass selectedClass) {

		for (int index = 0; index < classes.length; ++index) {
			if (classes[index] == selectedClass)
				return index;
		}
		return -1;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The lookup is null when setCourses returned early without setting a content view.
		if (findViewById(R.id.lv_classes) == null)
			setContentView(R.layout.class_selection_dialog);
		listView = (ListView) findViewById(R.id.lv_classes);
		closeButton = (ImageView) findViewById(R.id.iv_close);

		adapter = new ClassListAdapter();
		listView.setAdapter(adapter);
		// Single choice mode makes the ListView update its checked position before it calls the
		// item click listener, so the checked position read in the listener is the tapped row.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setItemsCanFocus(true);
		
		listView.setItemChecked(checkedPosition, true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int checkedPosition = ClassSelectionDialog.this.listView.getCheckedItemPosition();
				CourseClass courseClass = courseClasses.get(checkedPosition);
				// The dialog is dismissed before the listener runs, so the listener sees it
				// already closed.
				dismiss();
				if (listener != null)
					listener.onResult(courseClass);
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			    dismiss();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	private class ClassListAdapter extends ArrayAdapter<CourseClass> {

		public ClassListAdapter() {
			// Passes the dialog's own list, so the rows follow courseClasses.
			super(ClassSelectionDialog.this.context, R.layout.dialog_list_item_course_class, ClassSelectionDialog.this.courseClasses);  
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are built once and recycled. The holder caches their child views so that later
			// binds skip findViewById.
			if (convertView == null) {
				convertView = new ChoiceListItemView(AppContext.context(), R.layout.dialog_list_item_course_class);
				ClassHolder holder = new ClassHolder();
				holder.teacherView = (TextView) convertView.findViewById(R.id.tv_teacher);
				holder.classNameView = (TextView) convertView.findViewById(R.id.tv_class_name);
				holder.startTimeView = (TextView) convertView.findViewById(R.id.tv_next_start_date_time);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
				holder.statusView = (TextView) convertView.findViewById(R.id.tv_course_status);
				convertView.setTag(holder);
			}

			ClassHolder holder = (ClassHolder) convertView.getTag();
			CourseClass courseClass = courseClasses.get(position);
			holder.classNameView.setText(courseClass.className);
			holder.teacherView.setText("讲师：" + courseClass.classTeacher);
			holder.startTimeView.setText("下次开课：" + courseClass.startDateTime);
			// The checkbox mirrors the ListView's check state, so only the checked row shows as
			// ticked.
			holder.checkBox.setChecked(listView.isItemChecked(position));
			// The status label appears only for classes where isRegistration() is true.
			holder.statusView.setVisibility(courseClass.isRegistration() ? View.VISIBLE : View.GONE);

			return convertView;
		}
	}

	private static class ClassHolder {
		public TextView teacherView;
		public TextView classNameView;
		public TextView startTimeView;
		public CheckBox checkBox;
		public TextView statusView;
	}
}
