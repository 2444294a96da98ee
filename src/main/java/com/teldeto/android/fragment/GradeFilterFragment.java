/*
 * Single-choice grade list that works as a filter under the key "grade". Tapping a row records the
 * matching entry of Grade.ALL_GRADES and notifies the submit listener. A grade set before the list
 * exists is checked in onActivityCreated, and after that setSelectedGrade checks its row at once.
 * setValue only stores the value and never changes the checked row.
 */
package com.teldeto.android.fragment;

import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.bean.Grade;
import com.teldeto.android.util.CommonUtil;
import com.teldeto.android.widget.filter.IFilter;
import com.teldeto.android.widget.filter.OnSubmitListener;

public class GradeFilterFragment extends ListFragment implements AdapterView.OnItemClickListener, IFilter {

    private Grade selectedGrade;
    private OnSubmitListener listener;
    /**
     * Becomes true once the adapter and list are set up, after which setSelectedGrade may touch
     * the list view.
     */
    private boolean viewReady = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(AppContext.getInstance(), R.layout.list_item_checked_textview, Grade.ALL_GRADES));
        ListView lv = getListView();
        // 单选模式
        lv.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // 将列表项中的控件变成可获取焦点的
        lv.setItemsCanFocus(true);
        lv.setOnItemClickListener(this);
        viewReady = true;
        // 如果设置分类在初始化前就设置了，现需要选中
        if (selectedGrade != null) {
            // Applies a grade that arrived before the view existed.
            int index = indexOfGrade(selectedGrade);
            lv.setItemChecked(index, true);
        }
    }

    @Override
    public Object getValue() {
        return selectedGrade;
    }

    @Override
    public String getKey() {
        return "grade";
    }

    @Override
    public void setValue(Object value) {
        selectedGrade = (Grade) value;
    }

    public void setSelectedGrade(Grade selectedGrade) {
        this.selectedGrade = selectedGrade;
        if (viewReady) {
            ListView lv = getListView();
            int index = indexOfGrade(this.selectedGrade);
            lv.setItemChecked(index, true);
        }
    }

    @Override
    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click arriving too soon after the previous one is dropped, so no second submit fires.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        ListView lv = (ListView) parent;
        // Reads the checked position, which single-choice mode has already updated for this click.
        selectedGrade = Grade.ALL_GRADES.get(lv.getCheckedItemPosition());
        if (listener != null) {
            listener.onSubmit(this);
        }
    }

    /**
     * grade must be non-null. The scan stops once an id exceeds the target, so ALL_GRADES must be
     * in ascending id order; with ids 1, 2, 5, a search for 3 stops at 5 and returns -1.
     */
    private int indexOfGrade(Grade grade) {
        int count = Grade.ALL_GRADES.size();
        for (int i = 0; i < count; ++i) {
            Grade g = Grade.ALL_GRADES.get(i);
            if (g.id == grade.id) {
                return i;
            } else if (g.id > grade.id) {
                break;
            }
        }

        return -1;
    }
}
