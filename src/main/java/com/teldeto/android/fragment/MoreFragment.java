/*
 * Filter panel with two single-choice lists, one for course type and one for sort order, plus an
 * "unlimited" box that stands for "no restriction on either". The chosen items are held in two
 * fields that row clicks update, and pressing submit hands the whole fragment to the registered
 * listener, which reads the results back from it. As an IFilter it exposes only the course type,
 * under the key "courseType"; the sort order has its own getter and setter. setValue and setSortBy
 * only store a value, so selections made before initViews are the only ones reflected in the
 * checked rows.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;

import butterknife.Bind;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.CourseType;
import com.teldeto.android.bean.IdNameBase;
import com.teldeto.android.bean.SortBy;
import com.teldeto.android.widget.filter.IFilter;
import com.teldeto.android.widget.filter.OnSubmitListener;

import java.util.List;

/**
 * 以那种方式排序
 */
public class MoreFragment extends CommonFragment implements IFilter {
    @Bind(R.id.ctv_unlimited)
    CheckedTextView unlimited;

    @Bind(R.id.lv_course_type)
    ListView courseType;

    @Bind(R.id.lv_sort_by)
    ListView sortBy;

    @Bind(R.id.bt_submit)
    Button submit;

    /**
     * Both selections start unlimited, which is the state in which the box is checked and neither
     * list has a checked row.
     */
    private CourseType selectedCourseType = CourseType.COURSE_TYPE_UNLIMITED;
    private SortBy selectedSortBy = SortBy.SORT_BY_UNLIMITED;

    /**
     * Stays null until setOnSubmitListener is called; until then, pressing submit does nothing.
     */
    private OnSubmitListener submitListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    /**
     * 初始化控件
     *
     * @param view view
     */
    @Override
    public void initViews(View view) {
        super.initViews(view);

        AppContext context = AppContext.getInstance();
        // course type init
        ArrayAdapter<CourseType> courseTypeAdapter =
                new ArrayAdapter<>(context, R.layout.list_item_checked_textview, CourseType.ALL_COURSE_TYPES);
        courseType.setAdapter(courseTypeAdapter);
        courseType.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        courseType.setItemsCanFocus(true);

        // sort by init
        ArrayAdapter<SortBy> sortByAdapter =
                new ArrayAdapter<>(context, R.layout.list_item_checked_textview, SortBy.ALL_SORT_BYS);
        sortBy.setAdapter(sortByAdapter);
        sortBy.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        sortBy.setItemsCanFocus(true);

        // One listener instance serves both the box and the button, and it tells them apart by
        // view id.
        OnClickListener onClickListener = new OnClickListener();
        unlimited.setOnClickListener(onClickListener);
        submit.setOnClickListener(onClickListener);

        courseType.setOnItemClickListener(new OnItemClickedListener());
        sortBy.setOnItemClickListener(new OnItemClickedListener());

        // Applies any selections stored through setValue or setSortBy before the views existed.
        updateCheckedState();
    }

    /**
     * The unlimited box is checked only while both the sort order and the course type are
     * unlimited; otherwise each held selection shows as a checked row.
     */
    private void updateCheckedState() {
        if (selectedSortBy == SortBy.SORT_BY_UNLIMITED
                && selectedCourseType == CourseType.COURSE_TYPE_UNLIMITED) {
            unlimited.setChecked(true);
            // In single-choice mode, checking position -1 clears the checked row without selecting
            // any real item.
            courseType.setItemChecked(-1, true);
            sortBy.setItemChecked(-1, true);
        } else {
            unlimited.setChecked(false);

            if (selectedCourseType != CourseType.COURSE_TYPE_UNLIMITED) {
                // The position is found by id, not by identity, so an equal-id instance still
                // matches; if no id matches, i is -1 and the call below only clears the list.
                int i = indexOf(selectedCourseType, CourseType.ALL_COURSE_TYPES);
                courseType.setItemChecked(i, true);
            }

            // When one of the two selections is unlimited, its list is left untouched here rather
            // than cleared.
            if (selectedSortBy != SortBy.SORT_BY_UNLIMITED) {
                int i = indexOf(selectedSortBy, SortBy.ALL_SORT_BYS);
                sortBy.setItemChecked(i, true);
            }
        }
    }

    /**
     * Only the course type is reported through the filter interface; the sort order is read
     * separately through getSortBy.
     */
    @Override
    public Object getValue() {
        return selectedCourseType;
    }

    @Override
    public String getKey() {
        return "courseType";
    }

    @Override
    public void setValue(Object obj) {
        // obj must be a CourseType, or the cast throws; it must also be non-null if initViews runs
        // afterwards, because updateCheckedState looks up its id.
        selectedCourseType = (CourseType) obj;
    }

    /**
     * Clears only the course-type list; the box is checked again only if the sort order is also
     * unlimited.
     */
    public void resetCourseType() {
        selectedCourseType = CourseType.COURSE_TYPE_UNLIMITED;
        courseType.setItemChecked(-1, true);
        if (selectedSortBy == SortBy.SORT_BY_UNLIMITED) {
            unlimited.setChecked(true);
        }
    }

    @Override
    public void setOnSubmitListener(OnSubmitListener l) {
        submitListener = l;
    }

    // sort by

    public void setSortBy(SortBy sortBy) {
        // Stores the value only; the list shows it only if initViews runs afterwards.
        selectedSortBy = sortBy;
    }

    public void resetSortBy() {
        selectedSortBy = SortBy.SORT_BY_UNLIMITED;
        sortBy.setItemChecked(-1, true);
        // As in resetCourseType, the box is checked only if the other selection is unlimited too.
        if (selectedCourseType == CourseType.COURSE_TYPE_UNLIMITED) {
            unlimited.setChecked(true);
        }
    }

    public SortBy getSortBy() {
        return selectedSortBy;
    }

    /**
     * Linear search by id over a raw list whose elements are cast to IdNameBase; for example, if
     * the target's id matches the third element, it returns 2, and it returns -1 when nothing
     * matches.
     */
    private int indexOf(IdNameBase idNameBase, List l) {
        int i = 0, size = l.size();
        while (i < size) {
            IdNameBase temp = (IdNameBase) l.get(i);
            if (temp.id == idNameBase.id) return i;
            i++;
        }
        return -1;
    }

    // ==============
    // inner class
    // ==============

    /**
     * OnClickListener
     */
    private class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Any view other than the box and the submit button is ignored.
            switch (v.getId()) {
                case R.id.ctv_unlimited:
                    resetAll();
                    break;
                case R.id.bt_submit:
                    submit();
                    break;
                default:
                    break;
            }
        }

        /**
         * Unlike the two single reset methods, this checks the box unconditionally, because both
         * selections become unlimited together.
         */
        private void resetAll() {
            unlimited.setChecked(true);
            courseType.setItemChecked(-1, true);
            sortBy.setItemChecked(-1, true);

            selectedCourseType = CourseType.COURSE_TYPE_UNLIMITED;
            selectedSortBy = SortBy.SORT_BY_UNLIMITED;
        }

        private void submit() {
            if (submitListener != null) {
                // Passes the fragment itself, so the listener can read the course type and sort
                // order from it.
                submitListener.onSubmit(MoreFragment.this);
            }
        }

    }

    /**
     * ListView item click listener
     */
    private class OnItemClickedListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any row click makes the selection restricted, so the box is unchecked before the new
            // value is stored.
            unlimited.setChecked(false);
            if (parent == courseType) {
                // Reads the checked position that single-choice mode has just set, which here is
                // the tapped row; tapping the third row gives p = 2 and stores
                // ALL_COURSE_TYPES.get(2).
                int p = courseType.getCheckedItemPosition();
                selectedCourseType = CourseType.ALL_COURSE_TYPES.get(p);
            } else if (parent == sortBy) {
                int p = sortBy.getCheckedItemPosition();
                selectedSortBy = SortBy.ALL_SORT_BYS.get(p);
            }
        }
    }

}
