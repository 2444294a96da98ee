/*
 * Shows a teacher list and a course list on one screen, with grade, subject and "more" filter
 * panels and a keyword search, all as fragments swapped inside R.id.ll_content. Clicks go through
 * onClick to selectTab, onFilterTabClicked or selectCourseMode, which keep filterValues, sortBy
 * and pendingFilterId in step and then call showFragment. When a list fragment is shown,
 * hasParamsChanged compares the current filters with teacherParams or courseParams, and on a
 * difference a page-1 request is sent. Responses return through TeacherCourseDataListener as
 * Messages to TeacherCourseDataHandler, which replaces the list for the first page and appends for
 * later ones.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.Course;
import com.teldeto.android.bean.CourseType;
import com.teldeto.android.bean.Grade;
import com.teldeto.android.bean.IdNameBase;
import com.teldeto.android.bean.SearchCourseResult;
import com.teldeto.android.bean.SearchTeacherResult;
import com.teldeto.android.bean.SortBy;
import com.teldeto.android.bean.Subject;
import com.teldeto.android.bean.Teacher;
import com.teldeto.android.bean.TeacherCourseListParams;
import com.teldeto.android.controller.DispatchService;
import com.teldeto.android.controller.LoadingError;
import com.teldeto.android.fragment.CourseFragment;
import com.teldeto.android.fragment.GradeFilterFragment;
import com.teldeto.android.fragment.MoreFragment;
import com.teldeto.android.fragment.SubjectFilterFragment;
import com.teldeto.android.fragment.TeacherFragment;
import com.teldeto.android.interf.IUpdatableFragment;
import com.teldeto.android.util.MethodsCompat;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.widget.filter.IFilter;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class TeacherCourseListActivity extends BaseFragmentActivity {

    @Bind(R.id.ll_teacher_course_selector)
    LinearLayout teacherCourseSelector;
    @Bind(R.id.ll_teacher_course_selector_search)
    LinearLayout teacherCourseSelectorSearch;
    @Bind(R.id.tv_teacher)
    TextView teacher;
    @Bind(R.id.tv_course)
    TextView course;
    @Bind(R.id.bt_grade)
    Button grade;
    @Bind(R.id.bt_subjet)
    Button subject;
    @Bind(R.id.bt_more)
    Button more;
    @Bind(R.id.go_back)
    ViewGroup back;
    @Bind(R.id.ll_filter_tools)
    ViewGroup filterTools;
    @Bind(R.id.bt_course_offline)
    Button courseOfflineTab;//线下
    @Bind(R.id.bt_course_heat)
    Button courseHeatTab;//热度
    @Bind(R.id.bt_course_score)
    Button courseScoreTab;//评分
    @Bind(R.id.bt_course_online)
    Button courseOnlineTab;//在线
    @Bind(R.id.ll_search_type_container)
    ViewGroup searchTypeContainer;//搜索标签
    @Bind(R.id.bt_search_type)
    Button searchType;//搜索类型
    @Bind(R.id.tv_search_key)
    AutoCompleteTextView searchKey;
    @Bind(R.id.iv_search_clean)
    ImageView searchClean;//清除
    @Bind(R.id.tv_search)
    TextView search;//搜索完成view

    @Bind(R.id.bt_teacher_select)
    Button teacherSelect;//搜索老师view
    @Bind(R.id.bt_course_select)
    Button courseSelect;//搜索课程view
    /**
     * True only while selectCourseMode runs, so applySortFromMore, reached through showFragment,
     * leaves sortBy and the chip row as selectCourseMode just set them.
     */
    private boolean filterSyncing=false;//标识Filter同步

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_course_list;
    }

    @Override
    public void initView() {
        loadIntentParams();
        mapFragmentClasses();
        initFilterValues();
        selectDefaultTab();
        bindClickListeners();//为各个控件添加监听事件
    }

    /**
     * Missing extras default to -1 for subject, grade and sort, meaning unset. Tab and search flag
     * default to 0, which pick the teacher list and the normal tab header. The city comes from the
     * app property, not from the intent.
     */
    private void loadIntentParams() {
        Intent intent = getIntent();
        String city = AppContext.getInstance().getProperty("user.currentCity");
        int subjectId = intent.getIntExtra("EXTRA_KEY_REQUEST_SUBJECTID", -1);
        int gradeId = intent.getIntExtra("EXTRA_KEY_REQUEST_GRADEID", -1);
        int tabId = intent.getIntExtra("EXTRA_KEY_REQUEST_TYPE", 0);
        int sortId = intent.getIntExtra("EXTRA_KEY_REQUEST_SORT", -1);
        int isSearch = intent.getIntExtra("EXTRA_KEY_REQUEST_ISSEARCH", 0);
        restoreParams(city, subjectId, gradeId, tabId, sortId,isSearch);
    }

    /**
     * When no tab was selected, restoreParams has already stored one, so the teacher fallback
     * applies only if selectedTabId is still -1. selectTab then shows that tab's fragment.
     */
    private void selectDefaultTab() {
        if (!isTabSelected()) {
            selectedTabId = R.id.tv_teacher;
        }
        selectTab(selectedTabId);
    }

    /**
     * The buttons listed here route through this activity's onClick. The search box gets its own
     * watcher and focus listener, which drive the clear icon.
     */
    private void bindClickListeners() {
        teacher.setOnClickListener(this);
        course.setOnClickListener(this);
        grade.setOnClickListener(this);
        subject.setOnClickListener(this);
        more.setOnClickListener(this);
        back.setOnClickListener(this);
        courseOnlineTab.setOnClickListener(this);
        courseOfflineTab.setOnClickListener(this);
        courseHeatTab.setOnClickListener(this);
        courseScoreTab.setOnClickListener(this);
        searchType.setOnClickListener(this);
        searchClean.setOnClickListener(this);
        search.setOnClickListener(this);
        teacherSelect.setOnClickListener(this);
        courseSelect.setOnClickListener(this);

        searchKey.addTextChangedListener(searchTextWatcher);
        searchKey.setOnFocusChangeListener(searchFocusListener);
    }

    @Override
    public void onClick(View v) {
        int tabId = v.getId();
        switch (tabId) {
            case R.id.tv_teacher:
            case R.id.tv_course:
                selectTab(tabId);
                break;
            case R.id.bt_grade:
            case R.id.bt_subjet:
            case R.id.bt_more:
                onFilterTabClicked(tabId);
                break;
            case R.id.bt_course_online: //在线
            case R.id.bt_course_offline:
                selectCourseMode(v, true);
                break;
            case R.id.bt_course_heat://热度
            case R.id.bt_course_score://评分
                selectCourseMode(v, false);
                break;
            case R.id.go_back://返回
                // clearListeners after finish drops any response still in flight, because the data
                // callbacks check the listeners for null.
                finish();
                clearListeners();
                break;
            case R.id.bt_search_type://搜索条件view
                searchTypeContainer.setVisibility(searchTypeContainer.getVisibility() == View.VISIBLE? View.GONE: View.VISIBLE);
                break;
            case R.id.iv_search_clean://清除
                // There is no break here, so clearing the key falls through to the search case and
                // the list reloads with an empty keyword.
                searchKey.getText().clear();
            case R.id.tv_search://搜索
                // The tag, set in restoreParams and by the two select buttons, records which list
                // the search bar queries.
                if((Integer)searchType.getTag() == R.id.bt_teacher_select){
                    searchTeachers();
                }else{
                    searchCourses();
                }
                break;
            case R.id.bt_teacher_select://搜索老师
                // Choosing a search type closes the dropdown, relabels the type button, stores the
                // choice in its tag and searches at once.
                searchTypeContainer.setVisibility(View.GONE);
                searchType.setText(getResources().getText(R.string.find_teacher));
                searchType.setTag(R.id.bt_teacher_select);
                searchTeachers();
                break;
            case R.id.bt_course_select://搜索课程
                searchTypeContainer.setVisibility(View.GONE);
                searchType.setText(getResources().getText(R.string.find_course));
                searchType.setTag(R.id.bt_course_select);
                searchCourses();
                break;
        }
    }

    /**
     * Switches to the teacher tab first so its fragment is shown and current. Paging is then reset
     * to page 1, so the response replaces the list instead of being appended.
     */
    private void searchTeachers() {
        selectTab(R.id.tv_teacher);
        teacherParams.reset();
        requestTeachers();
    }

    private void searchCourses() {
        selectTab(R.id.tv_course);
        courseParams.reset();
        requestCourses();
    }

    /**
     * Teacher and course selection are complementary, and any id other than tv_teacher selects the
     * course tab. If a filter panel is open, its value is saved and its button deselected before
     * it is hidden, so the next list query sees the choice.
     */
    private void selectTab(int tabId) {
        teacher.setSelected(tabId == R.id.tv_teacher);
        course.setSelected(!teacher.isSelected());

        int bgId = teacher.isSelected() ? R.drawable.teacher_bg : R.drawable.course_bg;
        Drawable btDrawable = getResources().getDrawable(bgId);
        MethodsCompat.setBackground(teacherCourseSelector, btDrawable);

        if (currentFragment != null) {
            if (currentFragment instanceof IFilter) {//如果是过滤试图
                IFilter filterer = (IFilter) currentFragment;
                saveFilterValue(filterer);
                toggleFilterButton(pendingFilterId);
                pendingFilterId = null;
            }
            hideCurrentFragment();
        }
        showFragment(tabId);
    }

    /**
     * Stores the filter's value under the filter's own key. showFragment restores it into a newly
     * created panel, and hasParamsChanged reads it. The more panel also carries the sort order.
     */
    private void saveFilterValue(IFilter filterer) {
        IdNameBase v = (IdNameBase) filterer.getValue();
        String key = filterer.getKey();
        filterValues.put(key, v);
        if ((filterer instanceof MoreFragment)) {
            sortBy = ((MoreFragment) filterer).getSortBy();
        }
    }

    /**
     * Hides the clicked mode chip and collapses the whole chip row once all its children are gone.
     * It then clears the matching setting in the more panel: course type for online/offline, sort
     * for heat/score. Example: with only the heat chip visible, clicking it hides it, allGone
     * becomes true and the row is hidden. If no more panel exists yet, the sort falls back to
     * unlimited.
     */
    private void selectCourseMode(View v, boolean isCourseType) {
        filterSyncing = true;
        v.setVisibility(View.GONE);
        boolean allGone = true;
        for (int i = 0; i < filterTools.getChildCount(); i++) {
            if (filterTools.getChildAt(i).getVisibility() != View.GONE) {
                allGone = false;
                break;
            }
        }
        if (allGone) {
            filterTools.setVisibility(View.GONE);
        } else {
            filterTools.setVisibility(View.VISIBLE);
        }
        MoreFragment filter = ((MoreFragment) fragments.get(R.id.bt_more));
        if (filter != null) {
            if (isCourseType) {
                filter.resetCourseType();
            } else {
                filter.resetSortBy();
            }
            saveFilterValue(filter);
        } else {
            this.sortBy = SortBy.SORT_BY_UNLIMITED;
        }

        // Re-shows the current list tab so hasParamsChanged sees the cleared setting and reloads
        // if it differs.
        showFragment(getCurrentTabId());
        filterSyncing = false;
    }

    /**
     * Opens or closes a filter panel, with pendingFilterId holding the open panel's button id.
     * Example: grade open, subject clicked. Grade's button is deselected and its value saved, then
     * subject's button is selected and its panel shown. Clicking grade while grade is open saves,
     * deselects and shows the list tab instead.
     */
    private void onFilterTabClicked(final int tabId) {
        if ((pendingFilterId != null)) {
            toggleFilterButton(pendingFilterId);
            //save currentFragment
            IFilter prevFilterer = (IFilter) currentFragment;
            saveFilterValue(prevFilterer);

        }
        // Hides whatever is current, either the list or the previous panel, before either branch
        // shows the next fragment.
        hideCurrentFragment();
        if (pendingFilterId != null && pendingFilterId == tabId) {
            pendingFilterId = null;
            showFragment(getCurrentTabId());
        } else {
            toggleFilterButton(tabId);
            pendingFilterId = tabId;
            showFragment(tabId);
        }
    }

    /**
     * Query and paging state for one list; the activity keeps one instance for teachers and one
     * for courses. The -1 and empty defaults make the first updateParams report a change unless
     * every current value happens to equal them, and that change triggers the first load.
     */
    class TeacherCourseParams {
        int subjectId = -1;
        int gradeId = -1;
        int courseTypeId = -1;
        String cityName = "";
        int sortId = -1;
        String keyword = "";
        int page = 1;
        int totalCount = 0;
        int pageTotal = 0;

        public TeacherCourseParams() {

        }

        /**
         * Copies each argument that differs from the stored value and reports whether any did, so
         * one call both detects and records a change. Example: stored gradeId -1 and newGradeId 0
         * set gradeId to 0 and return true, even if the rest match.
         */
        public boolean updateParams(int newGradeId, int newSubjectId, int newCourseTypeId, String newCityName, int newSortId, String newKeyword) {
            boolean modified = false;
            if (this.subjectId != newSubjectId) {
                this.subjectId = newSubjectId;
                modified = true;
            }
            if (this.gradeId != newGradeId) {
                this.gradeId = newGradeId;
                modified = true;
            }
            if (this.courseTypeId != newCourseTypeId) {
                this.courseTypeId = newCourseTypeId;
                modified = true;
            }
            if (!this.cityName.equals(newCityName)) {
                this.cityName = newCityName;
                modified = true;
            }
            if (this.sortId != newSortId) {
                this.sortId = newSortId;
                modified = true;
            }
            if (!this.keyword.equals(newKeyword)) {
                this.keyword = newKeyword;
                modified = true;
            }
            return modified;
        }

        /**
         * Clears only paging; the filter values stay as last recorded.
         */
        public void reset() {
            this.page = 1;
            this.totalCount = 0;
            this.pageTotal = 0;
        }

        /**
         * Called with the page numbers the server returned, before the data is dispatched, so the
         * handler's isFirstPage check reflects that response.
         */
        public void setPaging(int currentPage, int total, int pageTotal) {
            this.page = currentPage;
            this.totalCount = total;
            this.pageTotal = pageTotal;
        }

        public boolean isFirstPage() {
            return this.page == 1;
        }

        /**
         * Example: after page 3 of 3, page equals pageTotal and loading more stops. Right after
         * reset, page 1 and pageTotal 0 do not count as the last page.
         */
        public boolean isLastPage() {
            return this.page == this.pageTotal;
        }

    }

    /**
     * Commits its own transaction, and callers show the next fragment in a separate one.
     */
    private void hideCurrentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(currentFragment);
        transaction.commit();
    }

    /**
     * Derives the tab from the teacher view's selected state, which selectTab keeps in step with
     * the shown list.
     */
    private int getCurrentTabId() {
        return teacher.isSelected() ? R.id.tv_teacher : R.id.tv_course;
    }

    /**
     * Fragments are created on first use from fragmentClasses and cached in fragments under the
     * same id; later calls only show the cached one. A new filter panel receives its saved value
     * and the shared submit listener. A new more panel also receives the current sort.
     */
    private void showFragment(int tabId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = fragments.get(tabId);
        try {
            if (fragment == null) {
                Class fragmentClass = fragmentClasses.get(tabId);
                if (fragmentClass != null) {
                    fragment = (Fragment) fragmentClass.newInstance();
                    if (fragment instanceof IFilter) {
                        IFilter filer = (IFilter) fragment;
                        String key = filer.getKey();
                        filer.setValue((IdNameBase) filterValues.get(key));
                        filer.setOnSubmitListener(submitListener);
                        if (fragment instanceof MoreFragment) {
                            ((MoreFragment) fragment).setSortBy(sortBy);
                        }
                    }
                    transaction.add(R.id.ll_content, fragment);
                    fragments.put(tabId, fragment);
                }
            } else {
                transaction.show(fragment);
            }
        } catch (Exception e) {
        }
        transaction.commit();
        currentFragment = fragment;
        // A list fragment syncs the sort chips and reloads only if the filters recorded in its
        // params differ from the current ones. A filter panel instead hides the chip row while it
        // is open.
        if (currentFragment instanceof IUpdatableFragment) {
            applySortFromMore((MoreFragment) fragments.get(R.id.bt_more));
            if (fragment instanceof TeacherFragment) {
                if (hasParamsChanged(teacherParams)) {
                    searchTeachers();
                }
            } else if (fragment instanceof CourseFragment) {
                if (hasParamsChanged(courseParams)) {
                    searchCourses();
                }
            }
        } else {
            setFilterToolsVisible(false);
        }
    }

    /**
     * Returns without changes while filterSyncing is set. Otherwise it takes the sort from the
     * more panel if one exists, else keeps the current sort. Unlimited hides the chip row; any
     * other sort shows it with the matching chip.
     */
    private void applySortFromMore(MoreFragment moreFragment) {
        if (filterSyncing) {
            return;
        }
        sortBy = moreFragment != null ? moreFragment.getSortBy() : sortBy;
        if (sortBy == SortBy.SORT_BY_UNLIMITED) {
            setFilterToolsVisible(false);
        } else {
            setFilterToolsVisible(true);
            updateSortTabs(sortBy);
        }
    }

    /**
     * The heat chip is visible only for sort id 2001 and the score chip only for 2002; any other
     * id hides both.
     */
    private void updateSortTabs(SortBy sortBy) {
        boolean isHeat = sortBy.id == 2001;
        boolean isScore = sortBy.id == 2002;
        courseHeatTab.setVisibility(isHeat ? View.VISIBLE : View.GONE);
        courseScoreTab.setVisibility(isScore ? View.VISIBLE : View.GONE);
    }

    private void setFilterToolsVisible(boolean visible) {
        filterTools.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Accepts only the three filter button ids, because getFilterButton returns null for any other
     * id.
     */
    private void toggleFilterButton(int btId) {
        View filterButton = getFilterButton(btId);
        filterButton.setSelected(!filterButton.isSelected());
    }

    private Button getFilterButton(int btId) {
        Button filterButton = null;

        if (btId == R.id.bt_grade) {
            filterButton = grade;
        } else if (btId == R.id.bt_subjet) {
            filterButton = subject;
        } else if (btId == R.id.bt_more) {
            filterButton = more;
        }
        return filterButton;
    }

    /**
     * The keys are the view ids that select each fragment. showFragment creates fragments only
     * from this map, so an id not in it shows nothing.
     */
    private void mapFragmentClasses() {
        fragmentClasses.put(R.id.tv_teacher, TeacherFragment.class);
        fragmentClasses.put(R.id.tv_course, CourseFragment.class);
        fragmentClasses.put(R.id.bt_grade, GradeFilterFragment.class);
        fragmentClasses.put(R.id.bt_subjet, SubjectFilterFragment.class);
        fragmentClasses.put(R.id.bt_more, MoreFragment.class);
    }

    /**
     * Ids still at -1 after restoreParams become 0 and are looked up, and an id the lookup doesn't
     * know falls back to the all/unlimited value. Example: with no subject extra, subjectId goes
     * from -1 to 0, then to Subject.getSubject(0), or to SUBJECT_ALL if that returns null. These
     * values seed filterValues and the button labels before any panel exists.
     */
    private void initFilterValues() {
        //把默认值设置到button
        subjectId = isSubjectSet() ? subjectId : 0;
        Subject subjectUnlimited = Subject.getSubject(subjectId);
        if (subjectUnlimited == null) subjectUnlimited = Subject.SUBJECT_ALL;
        filterValues.put(KEY_SUBJECT, subjectUnlimited);
        subject.setText(subjectUnlimited.name);

        gradeId = isGradeSet() ? gradeId : 0;
        Grade defaultGrade = Grade.getGrade(gradeId);
        if (defaultGrade == null) defaultGrade = Grade.GRADE_ALL;
        filterValues.put(KEY_GRADE, defaultGrade);
        grade.setText(defaultGrade.name);

        filterValues.put(KEY_COURSE_TYPE, CourseType.COURSE_TYPE_UNLIMITED);

        sortId = isSortSet() ? sortId : 0;
        sortBy = SortBy.getSortBy(sortId);
        if (sortBy == null) {
            sortBy = SortBy.SORT_BY_UNLIMITED;
        }
    }

    private boolean isGradeSet() {
        return gradeId != -1;
    }

    private boolean isSubjectSet() {
        return subjectId != -1;
    }

    private boolean isSortSet() {
        return sortId != -1;
    }

    private boolean isTabSelected() {
        return selectedTabId != -1;
    }

    /**
     * Applies the intent values. isSearch 0 shows the teacher/course switch; any other value shows
     * the search bar and its search button. Subject, grade and sort are each stored as given while
     * their field is still -1. Once a field is set, the passed id is resolved to an object, shown
     * on the button, saved, and pushed into the panel if it exists.
     */
    public void restoreParams(String city, int subjectId, int gradeId, int tabId, int sortId, int isSearch) {
        teacherCourseSelector.setVisibility(isSearch == 0 ? View.VISIBLE:View.GONE);
        teacherCourseSelectorSearch.setVisibility(isSearch != 0 ? View.VISIBLE:View.GONE);
        search.setVisibility(isSearch != 0 ? View.VISIBLE:View.GONE);
        cityName = city;

        if (!isSubjectSet()) {
            this.subjectId = subjectId;
        } else {
            Subject restored = Subject.getSubject(subjectId);
            Subject usedSubject = restored == null ? Subject.SUBJECT_ALL : restored;
            subject.setText(usedSubject.name);
            filterValues.put(KEY_SUBJECT, usedSubject);
            SubjectFilterFragment filterFragment = (SubjectFilterFragment) fragments.get(R.id.bt_subjet);
            if (filterFragment != null) {
                filterFragment.setSubject(usedSubject);
            }
        }

        if (!isGradeSet()) {
            this.gradeId = gradeId;
        } else {
            Grade restored = Grade.getGrade(gradeId);
            Grade usedGrade = (restored == null) ? Grade.GRADE_ALL : restored;
            this.grade.setText(usedGrade.name);
            filterValues.put(KEY_GRADE, usedGrade);
            GradeFilterFragment filterFragment = (GradeFilterFragment) fragments.get(R.id.bt_grade);
            if (filterFragment != null) {
                filterFragment.setSelectedGrade(usedGrade);
            }
        }
        if (!isSortSet()) {
            this.sortId = sortId;
        } else {
            SortBy restored = SortBy.getSortBy(sortId);
            sortBy = (restored == null) ? SortBy.SORT_BY_UNLIMITED : restored;
        }

        // Tab 0 means the teacher list and any other value means courses. The search type tag
        // follows, so a later search queries the same list.
        int resumedTabId;
        if(tabId == 0){
            resumedTabId = R.id.tv_teacher;
            searchType.setTag(R.id.bt_teacher_select);
            searchType.setText(getResources().getText(R.string.find_teacher));
        }else{
            resumedTabId = R.id.tv_course;
            searchType.setTag(R.id.bt_course_select);
            searchType.setText(getResources().getText(R.string.find_course));
        }
        // During initView no tab is selected yet, so the id is only stored for selectDefaultTab.
        // On a later call the tab switches at once.
        if (!isTabSelected()) {
            selectedTabId = resumedTabId;
        } else {
            selectTab(resumedTabId);
        }
    }

    /**
     * Returns false without a request once the last page is loaded. Otherwise it requests the next
     * page, whose rows are appended because the page is then above 1.
     */
    public boolean loadMoreCourses() {
        if (courseParams.isLastPage()) {
            return false;
        }
        courseParams.page++;
        requestCourses();
        return true;
    }

    public void requestCourses() {
        // Builds the request from courseParams, with the city id read from the app property and
        // parsed as an integer.
        TeacherCourseListParams.CourseListParams params = new TeacherCourseListParams.CourseListParams(courseParams.gradeId, courseParams.subjectId, courseParams.cityName, Integer.valueOf(AppContext.getInstance().getProperty("user.currentCityId")), sortIdString(courseParams), courseParams.keyword);
        params.page = courseParams.page;
        Fragment f = fragments.get(R.id.tv_course);
        if (f instanceof IUpdatableFragment) {
            ((IUpdatableFragment) f).showLoading();
        }
        GN100Api.request("interface/search/listv2", params, new JsonHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    SearchCourseResult result = new Gson().fromJson(response.toString(), SearchCourseResult.class);
                    // A successful result without a course list dispatches nothing. A failed
                    // result becomes a LoadingError, unless DispatchService redirects to login
                    // instead.
                    if (result.OK()) {
                        if (result.getCourseList() != null) {
                            courseParams.setPaging(result.getPage(), result.getTotal(), result.getPageTotal());
                            if (courseListener != null) courseListener.onData(result.getCourseList());
                        }
                    } else {
                        if (!DispatchService.redirectIfLoginRequired(result, TeacherCourseListActivity.this)) {
                            LoadingError error = new LoadingError();
                            error.errorCode = statusCode;
                            error.retryCount = result.code;
                            error.errorMessage = result.errMsg;
                            if (courseListener != null) courseListener.onError(error);
                        }
                    }


                } catch (Exception e) {
                    // A response that fails to parse is reported as an empty course list, not as
                    // an error.
                    e.printStackTrace();
                    if (courseListener != null) courseListener.onData(new Course[0]);
                }
            }

            @Override
            public void onFailure(final int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                //处理错误
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingError error = new LoadingError();
                        error.errorCode = statusCode;
                        error.errorMessage = AppContext.getInstance().getString(R.string.error_load_course_data);
                        if (courseListener != null) courseListener.onError(error);
                    }
                }, 1000);
            }
        });
    }

    private String sortIdString(TeacherCourseParams param) {
        // Example: sortId -1 is sent as "-1".
        return "" + param.sortId;
    }

    /**
     * Mirrors loadMoreCourses, using teacherParams and the teacher list.
     */
    public boolean loadMoreTeachers() {
        if (teacherParams.isLastPage()) {
            return false;
        }
        teacherParams.page++;
        requestTeachers();
        return true;
    }

    public void requestTeachers() {
        // Mirrors requestCourses, except that the grade id is sent as a string and results go to
        // teacherListener.
        TeacherCourseListParams.TeacherListParams params = new TeacherCourseListParams.TeacherListParams(String.valueOf(teacherParams.gradeId), teacherParams.subjectId, teacherParams.cityName, Integer.valueOf(AppContext.getInstance().getProperty("user.currentCityId")), sortIdString(teacherParams), teacherParams.keyword);
        params.page = teacherParams.page;
        Fragment f = fragments.get(R.id.tv_teacher);
        if (f instanceof IUpdatableFragment) {
            ((IUpdatableFragment) f).showLoading();
        }
        GN100Api.request("interface/teacher/listv2", params, new JsonHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    SearchTeacherResult result = new Gson().fromJson(response.toString(), SearchTeacherResult.class);
                    if (result.OK()) {
                        if (result.getTeacherList() != null) {
                            teacherParams.setPaging(result.getPage(), result.getTotal(), result.getPageTotal());
                            if (teacherListener != null) teacherListener.onData(result.getTeacherList());
                        }
                    } else {
                        if (!DispatchService.redirectIfLoginRequired(result, TeacherCourseListActivity.this)) {
                            LoadingError error = new LoadingError();
                            error.errorCode = statusCode;
                            error.retryCount = result.code;
                            error.errorMessage = result.errMsg;
                            if (teacherListener != null) teacherListener.onError(error);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // As with courses, a parse failure becomes an empty teacher array.
                    if (teacherListener != null) teacherListener.onData(new Teacher[0]);
                }
            }

            @Override
            public void onFailure(final int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                //处理错误
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingError error = new LoadingError();
                        error.errorCode = statusCode;
                        error.errorMessage = AppContext.getInstance().getString(R.string.error_load_teacher_data);
                        if (teacherListener != null) teacherListener.onError(error);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Turns results into Messages for dataHandler. Data uses the list type as what (1 teacher, 2
     * course) and errors use 3 or 4, so all four codes stay distinct in one switch.
     */
    class TeacherCourseDataListener {
        private int listType;

        public TeacherCourseDataListener(int listType) {
            this.listType = listType;
        }

        public void onData(Object obj) {
            dispatchMessage(listType, obj);
        }

        /**
         * A listType other than the two known ones sends nothing.
         */
        public void onError(LoadingError error) {
            if (listType == LIST_TYPE_TEACHER) {
                dispatchMessage(WHAT_TEACHER_DATA_ERROR, error);
            } else if (listType == LIST_TYPE_COURSE) {
                dispatchMessage(WHAT_COURSE_DATA_ERROR, error);
            }
        }

        private void dispatchMessage(int listType, Object obj) {
            Message message = new Message();
            message.what = listType;
            message.obj = obj;
            dataHandler.sendMessage(message);
        }

    }

    /**
     * Records grade, subject and course type from filterValues, plus the city, sort and search box
     * text, in params; true means a new query is needed. All three filter keys must be present,
     * and initFilterValues puts them there.
     */
    private boolean hasParamsChanged(TeacherCourseParams params) {
        return params.updateParams(
                filterValues.get(KEY_GRADE).id,
                filterValues.get(KEY_SUBJECT).id,
                filterValues.get(KEY_COURSE_TYPE).id,
                cityName,
                sortBy.id,
                searchKey.getText().toString()
        );

    }


    /**
     * Shared by every panel that showFragment creates. The more panel applies its sort, and the
     * other panels label the open filter's button with the chosen name. onFilterTabClicked with
     * the same pending id then closes the panel and shows the list, which reloads if the choice
     * changed.
     */
    private class OnSubmitListener implements com.teldeto.android.widget.filter.OnSubmitListener{

        @Override
        public void onSubmit(Object v) {
            if (v instanceof MoreFragment) {
                applySortFromMore((MoreFragment) v);
            } else {
                IFilter filer = (IFilter) v;
                IdNameBase idName = (IdNameBase) filer.getValue();
                getFilterButton(pendingFilterId).setText(idName.name);
            }
            onFilterTabClicked(pendingFilterId);

        }
    };

    /**
     * handleMessage runs on the thread that created the handler. First-page data replaces the
     * fragment's list and later pages are appended. Errors carry isFirstPage so the fragment can
     * decide how to show them.
     */
    private class TeacherCourseDataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LIST_TYPE_COURSE: {
                    notifyFragment(R.id.tv_course, msg.obj, courseParams.isFirstPage());
                    break;
                }
                case LIST_TYPE_TEACHER: {
                    notifyFragment(R.id.tv_teacher, msg.obj, teacherParams.isFirstPage());
                    break;
                }
                case WHAT_TEACHER_DATA_ERROR: {
                    notifyFragmentError(R.id.tv_teacher, (LoadingError) msg.obj, teacherParams.isFirstPage());
                    break;
                }
                case WHAT_COURSE_DATA_ERROR: {
                    notifyFragmentError(R.id.tv_course, (LoadingError) msg.obj, courseParams.isFirstPage());
                    break;
                }
            }
        }

        private void notifyFragmentData(int id, Object obj) {
            Fragment f = fragments.get(id);
            if (f instanceof IUpdatableFragment) {
                ((IUpdatableFragment) f).refreshCourses(obj);
            }
        }

        private void notifyFragmentAppend(int id, Object obj) {
            Fragment f = fragments.get(id);
            if (f instanceof IUpdatableFragment) {
                ((IUpdatableFragment) f).loadMoreCourses(obj);
            }
        }

        private void notifyFragment(int id, Object obj, boolean isFirstPage) {
            if (isFirstPage) {
                notifyFragmentData(id, obj);
            } else {
                notifyFragmentAppend(id, obj);
            }
        }

        private void notifyFragmentError(int id, LoadingError err, boolean isFirstPage) {
            Fragment f = fragments.get(id);
            if (f instanceof IUpdatableFragment) {
                ((IUpdatableFragment) f).showLoadError(err, isFirstPage);
            }
        }
    }

    /**
     * Nulling these makes pending callbacks drop their results. They are not recreated anywhere,
     * so this is meant only for leaving the screen.
     */
    private void clearListeners() {
        teacherListener = null;
        courseListener = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        clearListeners();
    }

    /**
     * 判断点击位置是否在searchTypeContainer和searchType外部
     */
    boolean isTouchOutsideSearchType(float x, float y) {
        // Coordinates are raw screen positions, matching getLocationOnScreen. The first box uses
        // the type button's origin with the dropdown's size, and a touch inside it counts as
        // inside. Example: button at (100,200), dropdown 300×400; a touch at (150,250) returns
        // false.
        int[] location = new int[2];
        searchType.getLocationOnScreen(location);
        int searchTypeLeft = location[0];
        int searchTypeTop = location[1];
        if (x > searchTypeLeft && x < searchTypeLeft + searchTypeContainer.getWidth()
                && y > searchTypeTop && y < searchTypeTop + searchTypeContainer.getHeight()) {
            return false;
        }
        location = new int[2];
        searchTypeContainer.getLocationOnScreen(location);
        int containerLeft = location[0];
        int containerTop = location[1];
        if (x < containerLeft || x > containerLeft + searchTypeContainer.getWidth()
                || y < containerTop || y > containerTop + searchTypeContainer.getHeight()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each ACTION_DOWN outside the open dropdown closes it. The event is always passed on, so
        // the touched view still receives it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (searchTypeContainer.getVisibility() == View.VISIBLE && isTouchOutsideSearchType(ev.getRawX(), ev.getRawY())) {
                    searchTypeContainer.setVisibility(View.GONE);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * searchClean is null-checked because unbind clears the bound views. The clear icon shows only
     * when the box has focus and text; INVISIBLE keeps its space in the layout.
     */
    private final View.OnFocusChangeListener searchFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (searchClean == null) {
                return;
            }
            if (hasFocus && !TextUtils.isEmpty(searchKey.getText().toString())) {
                searchClean.setVisibility(View.VISIBLE);
            } else {
                searchClean.setVisibility(View.INVISIBLE);
            }
        }
    };
    /**
     * Shows the clear icon whenever the text is non-empty, whatever the focus.
     */
    private final TextWatcher searchTextWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            searchClean.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        }
    };

    /**
     * Fragments cached by the id that selects them: tab ids for the lists, button ids for the
     * filter panels.
     */
    private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
    private Map<Integer, Class> fragmentClasses = new HashMap<Integer, Class>();
    /**
     * Button id of the open filter panel, or null when none is open.
     */
    private Integer pendingFilterId = null;
    /**
     * The fragment last passed to showFragment, or null before the first one.
     */
    private Fragment currentFragment = null;
    private TeacherCourseDataHandler dataHandler = new TeacherCourseDataHandler();
    /**
     * Filter choices keyed by KEY_SUBJECT, KEY_GRADE and KEY_COURSE_TYPE, read by hasParamsChanged
     * and used to seed new panels.
     */
    private Map<String, IdNameBase> filterValues = new HashMap<String, IdNameBase>();
    /**
     * Separate query and paging state per list, so switching tabs keeps each list's page.
     */
    TeacherCourseParams teacherParams = new TeacherCourseParams();
    TeacherCourseParams courseParams = new TeacherCourseParams();
    private OnSubmitListener submitListener = new OnSubmitListener();

    TeacherCourseDataListener courseListener = new TeacherCourseDataListener(LIST_TYPE_COURSE);
    TeacherCourseDataListener teacherListener = new TeacherCourseDataListener(LIST_TYPE_TEACHER);

    private static final String KEY_SUBJECT = "subject";
    private static final String KEY_GRADE = "grade";
    private static final String KEY_COURSE_TYPE = "courseType";


    private static final int WHAT_TEACHER_DATA_ERROR = 3;
    private static final int WHAT_COURSE_DATA_ERROR = 4;

    private static final int LIST_TYPE_TEACHER = 1;
    private static final int LIST_TYPE_COURSE = 2;

    /**
     * -1 means "not set" for these four ids; restoreParams and initFilterValues test for it.
     */
    private int selectedTabId = -1;
    private int subjectId = -1;
    private int gradeId = -1;
    private int sortId = -1;
    private String cityName = null;
    private SortBy sortBy;
}
