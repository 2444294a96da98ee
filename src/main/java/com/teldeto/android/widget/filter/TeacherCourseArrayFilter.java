/*
 * An Android Filter that narrows a shared list of IFilterable items by integer constraints written
 * as "key=value" pairs joined by ";". performFiltering parses the constraint into a map and keeps
 * the items from originalData whose accept returns true for that map. publishResults then replaces
 * the contents of filteredData with those items and notifies the adapter. Both steps take the lock
 * object the caller passes in, so the caller must guard its own changes to these lists with that
 * same lock.
 */
package com.teldeto.android.widget.filter;

import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.teldeto.android.bean.IdNameBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherCourseArrayFilter extends Filter {
	public static final String FILTER_GRADE = "grade";
	public static final String FILTER_SUBJECT = "subject";
	public static final String FILTER_COURSE_TYPE = "courseType";

	public static final String CONSTRAINT_SEPARATOR = ";";
	public static final String CONSTRAINT_KEY_VALUE_SEPARATOR = "=";

	private List<IFilterable> originalData;
	private List<IFilterable> filteredData;
	private ArrayAdapter<IFilterable> adapter;
	private Object filteredDataLock;
	
	public TeacherCourseArrayFilter(Object filteredDataLock, List originalData, List filteredData, ArrayAdapter adapter) {
		this.filteredDataLock = filteredDataLock;
		this.originalData = originalData;
		this.filteredData = filteredData;
		this.adapter = adapter;
	}
	
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		
		Map<String, Integer> intConstraint = toConstraintMap(constraint.toString());

		List<IFilterable> eligibleObjects = new ArrayList<IFilterable>();

		// Holding the lock while iterating keeps other code that uses the same lock from changing
		// originalData during the scan; the scan runs on Filter's worker thread.
		synchronized (filteredDataLock) {
			for (IFilterable iFilterable : originalData) {
				// Each item gets the whole parsed map and decides for itself which keys it checks.
				if (iFilterable.accept(intConstraint)) {
					eligibleObjects.add(iFilterable);
				}
			}
		}

		results.count = eligibleObjects.size();
		results.values = eligibleObjects;

		return results;
	}

	@SuppressWarnings("unchecked")	// results.values are strictly used to hold list of IFilterable
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// The list is changed directly rather than through the adapter, so exactly one
		// notification is sent after the change.
		adapter.setNotifyOnChange(false);
		synchronized (filteredDataLock) {
			filteredData.clear();
			filteredData.addAll((List<IFilterable>) results.values);
		}
		// An empty result reports the data as invalidated instead of changed.
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
	
	/**
	 * Parses "grade=3;subject=5" into {grade=3, subject=5}; a key that appears twice keeps its
	 * last value.
	 */
	public static Map<String, Integer> toConstraintMap(String constraint) {
		String[] keyValuePairs = constraint.split(CONSTRAINT_SEPARATOR);
		Map<String, Integer> intConstraint = new HashMap<String, Integer>();
		for (int i = 0; i < keyValuePairs.length; i++) {
			String[] keyValue = keyValuePairs[i].split(CONSTRAINT_KEY_VALUE_SEPARATOR);
			intConstraint.put(keyValue[0], Integer.valueOf(keyValue[1]));
		}
		return intConstraint;
	}
	
	/**
	 * @param constraint map of key to selected IdNameBase object 
	 * @return a filter constraint string using notation of constraint key and id value
	 */
	public static String toConstraintString(Map<String, IdNameBase> constraint) {
		StringBuilder strConstraintBuilder = new StringBuilder();
		for (Map.Entry<String, IdNameBase> entry : constraint.entrySet()) {
			strConstraintBuilder.append(entry.getKey());
			strConstraintBuilder.append(CONSTRAINT_KEY_VALUE_SEPARATOR);
			strConstraintBuilder.append(entry.getValue().id);
			strConstraintBuilder.append(CONSTRAINT_SEPARATOR);
		}
		// Each pair is written with a trailing ";", so the last character is dropped: {grade: id
		// 3} builds "grade=3;" and returns "grade=3".
		return strConstraintBuilder.substring(0, strConstraintBuilder.length() - 1);
	}

}
