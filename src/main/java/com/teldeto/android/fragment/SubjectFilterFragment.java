/*
 * Shows every subject from Subject.ALL_SUBJECTS as a single-choice list and acts as a filter whose
 * value, under the key "subject", is the chosen Subject. A value given through setValue or
 * setSubject before the list exists is only stored, and onActivityCreated checks the matching row
 * once the adapter is in place; after that, setSubject updates the checks directly. A tap stores
 * the tapped subject and passes the fragment itself to the submit listener.
 */
package com.teldeto.android.fragment;

import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.bean.Subject;
import com.teldeto.android.util.CommonUtil;
import com.teldeto.android.widget.filter.IFilter;
import com.teldeto.android.widget.filter.OnSubmitListener;

public class SubjectFilterFragment extends ListFragment implements OnItemClickListener, IFilter {
	private Subject selectedSubject;
	private OnSubmitListener onSubmitListener;
	/**
	 * Set only once the list view has been built, so setSubject never calls getListView before the
	 * view exists.
	 */
	private boolean listReady = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListAdapter(new ArrayAdapter<>(AppContext.getContext(), R.layout.list_item_checked_textview, Subject.ALL_SUBJECTS));
		ListView lv = getListView();
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setItemsCanFocus(true);
		lv.setOnItemClickListener(this);
		listReady = true;
		if (selectedSubject != null) {
			lv.setItemChecked(findSubjectPosition(selectedSubject), true);
		}
	}

	@Override
	public Object getValue() {
		return selectedSubject;
	}

	@Override
	public String getKey() {
		return "subject";
	}

	@Override
	public void setValue(Object value) {
		selectedSubject = (Subject) value;
	}

	public void setSubject(Subject subject) {
		selectedSubject = subject;
		if (listReady) {
			ListView lv = getListView();
			// A null subject clears every check instead of looking up a row.
			if (selectedSubject == null) {
				lv.clearChoices();
				lv.requestLayout();
			} else {
				lv.setItemChecked(findSubjectPosition(selectedSubject), true);
			}
		}
	}

	@Override
	public void setOnSubmitListener(OnSubmitListener listener) {
		this.onSubmitListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (CommonUtil.isFastDoubleClick())
			return;
		ListView lv = (ListView) parent;
		// The position comes from the list's checked item, which single-choice mode has already
		// moved to the tapped row.
		selectedSubject = Subject.ALL_SUBJECTS.get(lv.getCheckedItemPosition());
		if (onSubmitListener != null) {
			onSubmitListener.onSubmit(this);
		}
	}

	/**
	 * A linear search by id that stops as soon as it passes an id larger than the target, so it
	 * depends on ALL_SUBJECTS being in ascending id order. It returns -1 when no id matches.
	 */
	private int findSubjectPosition(Subject subject) {
		int count = Subject.ALL_SUBJECTS.size();
		for (int i = 0; i < count; ++i) {
			Subject s = Subject.ALL_SUBJECTS.get(i);
			if (s.id == subject.id) {
				return i;
			} else if (s.id > subject.id) {
				break;
			}
		}
		return -1;
	}

}
