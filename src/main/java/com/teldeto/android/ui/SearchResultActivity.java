/*
 * Shows search results for a keyword handed over by SearchActivity by placing a course-search
 * fragment in the content frame, and lets the user search again from the same field. initData
 * reads the keyword and search type from the intent, picks SearchMyCourseFragment for type 1 and
 * SearchCourseFragment otherwise, fills the field and then attaches the fragment. A new search
 * copies the field text into the public keywords field and asks the fragment to request courses;
 * no search history is written here.
 */
package com.teldeto.android.ui;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.fragment.BaseSearchCourseFragment;
import com.teldeto.android.fragment.SearchCourseFragment;
import com.teldeto.android.fragment.SearchMyCourseFragment;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.UMengEventUtil;

public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;//输入框
    @BindView(R.id.iv_search_clean)
    ImageView searchClean;//输入框清空按钮
    @BindView(R.id.go_back)
    RelativeLayout goBack;//返回按钮
    @BindView(R.id.iv_search)
    ImageView ivSearch;//搜索按钮
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    private int searchType;//搜索类型：我的课程或课程列表
    /**
     * Created in initData; the search button calls requestCourse on it, so it has to exist before
     * that click.
     */
    private BaseSearchCourseFragment fragment;

    /**
     * Current search text, kept public and reset from the field before each requestCourse call.
     */
    public String keywords;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_clean:
                etSearch.getText().clear();
                break;
            case R.id.go_back:
                finish();
                break;
            case R.id.iv_search:
                // Set before requestCourse, so the new text is already in keywords when the
                // request starts.
                keywords = etSearch.getText().toString();
                fragment.requestCourse();

                // 友盟统计  课程和老师搜索
                UMengEventUtil.event(this, "search_course_and_teacher");
                break;
        }
    }

    @Override
    public void initData() {
        // Both extras use the names SearchActivity writes.
        keywords = getIntent().getStringExtra("keywords");
        searchType = getIntent().getIntExtra("key_search_type", 0);
        if (searchType == 1) {
            etSearch.setHint("搜索我的课程");
            fragment = new SearchMyCourseFragment();
        } else {
            etSearch.setHint(R.string.search_hint);
            fragment = new SearchCourseFragment();
        }
        etSearch.setText(keywords);
        // Puts the cursor after the last character of the keyword.
        etSearch.setSelection(keywords.length());

        initFragment();

    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in fl_content before adding this one.
        fragmentTransaction.replace(R.id.fl_content, fragment);
        // commit schedules the transaction to run later on the main thread rather than applying it
        // immediately.
        fragmentTransaction.commit();
    }


    @Override
    public void initView() {
        ivSearch.setOnClickListener(this);
        goBack.setOnClickListener(this);
        searchClean.setOnClickListener(this);

        etSearch.addTextChangedListener(mSearchKeyWatcher);
        etSearch.setOnFocusChangeListener(mSearchKeyOnFocusChangeListener);
        etSearch.setLongClickable(false);

        // 隐藏虚拟导航键
        TDevice.setHideVirtualKey(getWindow());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    //搜索框输入清空按钮监听
    private final View.OnFocusChangeListener mSearchKeyOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Visible only when focused and non-empty; the text watcher below shows it whenever
            // text exists, regardless of focus.
            if (searchClean != null) {
                boolean show = hasFocus && !TextUtils.isEmpty(etSearch.getText().toString());
                searchClean.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };

    //搜索框输入清空按钮监听
    private final TextWatcher mSearchKeyWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            searchClean.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        }
    };

}
