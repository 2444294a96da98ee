/*
 * Lets the user type a keyword or pick a past one, records it in a comma-joined history string
 * kept through AppContext, then opens SearchResultActivity and closes itself. The stored string
 * lists entries oldest first. initData splits and reverses it so the ListView shows the newest
 * first, and the delete icon writes the list back in stored order. Commas typed by the user are
 * swapped for the REPLACE marker before saving and swapped back when loading, so one keyword stays
 * one entry. The search type from the launching intent is passed on unchanged to the result
 * screen.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.base.CommonAdapter;
import com.teldeto.android.base.CommonViewHolder;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.UMengEventUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    /**
     * Extra name for the search text; SearchResultActivity reads the same "keywords" key.
     */
    public static final String KEY_KEYWORDS = "keywords";
    /**
     * AppContext key under which the whole history is kept as one comma-joined string, oldest
     * entry first.
     */
    private static final String KEY = "search_history";

    private static final String REPLACE = "sep@comma@marker";//转义一下，以免 保存sp数据的时候跟默认的 分隔符 “，”混淆


    /**
     * History entries as split from the stored string in initData; it stays empty when nothing is
     * stored. searchContent uses its length for the size cap, so the cap reflects the count read
     * when the screen was set up.
     */
    private String searchHistoryStr[] = new String[]{};

    @BindView(R.id.lv_search_history)
    ListView lvSearch;
    @BindView(R.id.et_search)
    EditText etSearch;//输入框
    @BindView(R.id.iv_search_clean)
    ImageView searchClean;//输入框清空按钮
    @BindView(R.id.go_back)
    RelativeLayout goBack;//返回按钮
    @BindView(R.id.iv_search)
    ImageView ivSearch;//搜索按钮
    /**
     * 1 selects the my-courses hint; any other value, including the default 0 when the extra is
     * absent, selects the general hint. It is forwarded to the result screen.
     */
    private int searchType;//搜索类型：我的课程或课程列表
    /**
     * Display list, newest first; the adapter is built on this same list and deletions edit it in
     * place.
     */
    private List<String> searchHistory = new ArrayList<String>();
    /**
     * Entry count at which a new keyword causes the oldest stored entry to be dropped.
     */
    private static final int HISTORY_SIZE = 20;
    private CommonAdapter<String> searchAdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_clean:
                etSearch.getText().clear();
                break;
            case R.id.go_back:
                finish();
                break;
            // Records the keyword before navigating, since goToSearchResult finishes this
            // activity.
            case R.id.iv_search:
                searchContent();
                goToSearchResult();

                // 友盟统计 课程和老师搜索
                UMengEventUtil.event(this, "search_course_and_teacher");
                break;
        }
    }

    /**
     * 点击搜索按钮触发的操作
     * 1.首先判断历史记录是否达到最大上限20个 达到则往末尾添加新的历史记录并删除第一个 未达到则直接往末尾添加新的纪录
     * 2.如果遇到重复的记录 则将记录放到第一位并覆盖以前保存的地方
     * 3.输入框中的关键字含有英文逗号的 将其替换成替换符
     */
    private void searchContent() {
        // Trimmed so blank or whitespace-only input saves nothing; the text sent to the result
        // screen is read again from the field without trimming.
        String key = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Example: typing a,b saves a + REPLACE + b as a single entry instead of two entries a and
        // b.
        if (key.contains(",")) {
            key = key.replace(",", REPLACE);
        }
        String result = AppContext.get(KEY, "");
        // Empty store: the key becomes the only entry, with no leading comma.
        if (result.length() <= 0) {
            result += key;
        } else if (searchHistoryStr.length >= HISTORY_SIZE && !isContains(key, result)) {
            // Example with 20 loaded entries "k1,...,k20" and the new key k21: the text up to and
            // including the first comma is cut and k21 appended, giving "k2,...,k20,k21".
            result = result.substring(result.indexOf(",") + 1, result.length());//未找到重复的且已经达到最大显示数量
            result = result + "," + key;
        } else if (isContains(key, result)) {
            // A repeated key moves to the end, e.g. "a,b,c" with key b becomes "a,c,b", so it is
            // listed first after reversal.
            result = castIndex(key, result);
        } else if (!isContains(key, result)) {
            // A new key under the cap is appended, e.g. "a,b" with c gives "a,b,c".
            result += "," + key;
        }
        AppContext.set(KEY, result);
    }

    /**
     * 点击搜索按钮的时候判断是否历史记录含有此关键字 是 则将找到的始放到第一位 并覆盖 以前保存的地方
     *
     * @param str    当前搜索的关键字
     * @param result 查找的目标字串
     * @return result 返回保存在sp中的字串
     */
    private String castIndex(String str, String result) {
        // Copies every entry not equal to str, each followed by a comma, then appends str last, so
        // the result has no trailing comma; with "b" as the only entry the result is just "b", and
        // every copy of str is collapsed into the one at the end.
        StringBuilder sb = new StringBuilder();
        String tmpStr[] = result.split(",");
        for (int i = 0, size = tmpStr.length; i < size; i++) {
            if (!tmpStr[i].equals(str)) {
                sb.append(tmpStr[i]);
                sb.append(",");
            }
        }
        sb.append(str);
        return sb.toString();
    }


    /**
     * 判断当前查找的关键字是否包含在 初始化时从sp获取的字串中
     *
     * @param key    当前查找的关键字
     * @param result 查找的目标字串
     * @return true 包含、false 不包含
     */
    private boolean isContains(String key, String result) {
        // Matches whole entries exactly and case-sensitively, so key "ab" is not found in "abc,d".
        String tmpStr[] = result.split(",");
        for (int i = 0, size = tmpStr.length; i < size; i++) {
            if (key.equals(tmpStr[i])) {
                return true;
            }
        }
        return false;
    }

    private void goToSearchResult() {
        // Sends the field text as shown, not the trimmed, comma-escaped form that was saved.
        String searchContent = etSearch.getText().toString();
        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
        intent.putExtra(KEY_KEYWORDS, searchContent);
        // Same extra name SearchResultActivity reads to choose its fragment.
        intent.putExtra("key_search_type", searchType);
        startActivity(intent);
        // Finishing here removes this screen, so going back from the results skips it.
        finish();
    }

    @Override
    public void initData() {
        String result = AppContext.get(KEY, "");
        searchType = getIntent().getIntExtra("key_search_type", 0);
        if (searchType == 1) {
            etSearch.setHint("搜索我的课程");
        } else {
            etSearch.setHint(R.string.search_hint);
        }
        if (!TextUtils.isEmpty(result)) {//分割保存在sp文件中的字串并转成集合给listview配置adapter使用
            searchHistoryStr = result.split(",");
            // The list is cleared only when there is stored history to refill it.
            searchHistory.clear();
        }
        // Walks backwards so the last stored, newest entry is listed first, restoring commas from
        // REPLACE along the way; the array entries are changed in place too.
        for (int i = searchHistoryStr.length - 1; i >= 0; i--) {
            if (searchHistoryStr[i].contains(REPLACE)) {
                searchHistoryStr[i] = searchHistoryStr[i].replace(REPLACE, ",");
            }
            searchHistory.add(searchHistoryStr[i]);
        }
        setAdapter();
    }

    private void setAdapter() {
        if (searchAdapter == null) {
            // Created only on the first call; later calls just refresh the existing adapter.
            searchAdapter = new CommonAdapter<String>(this, searchHistory, R.layout.list_item_search_history) {
                @Override
                public void convert(CommonViewHolder holder, String item, final int position) {
                    holder.setText(R.id.tv_content, item);
                    ImageView ivDel = holder.getView(R.id.iv_clear);
                    ivDel.setOnClickListener(v -> {

                        // position is the row index captured when this row was bound.
                        searchHistory.remove(position);

                        StringBuilder sb = new StringBuilder();
                        // Rebuilds the stored string by walking the list backwards, e.g. display
                        // [c,b,a] is saved as "a,b,c", the oldest-first order searchContent
                        // expects; an empty list saves an empty string.
                        for (int i = searchHistory.size() - 1; i >= 0; i--) {
                            if (sb.length() == 0) {
                                sb.append(searchHistory.get(i));
                            } else {
                                sb.append(",");
                                sb.append(searchHistory.get(i));
                            }
                        }
                        AppContext.set(KEY, sb.toString());
                        searchAdapter.upDate(searchHistory);
                    });
                }
            };
            lvSearch.setAdapter(searchAdapter);
        } else {
            searchAdapter.notifyDataSetChanged();
        }
        // Picking a past entry fills the field with it and runs the same record-and-navigate path
        // as the search button, so the entry moves to the newest position.
        lvSearch.setOnItemClickListener((parent, view, position, id) -> {
            etSearch.setText(searchHistory.get(position));
            etSearch.setSelection(searchHistory.get(position).length());
            searchContent();
            goToSearchResult();
        });
    }

    @Override
    public void initView() {
        searchClean.setOnClickListener(this);
        goBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        etSearch.addTextChangedListener(mSearchKeyWatcher);
        etSearch.setOnFocusChangeListener(mSearchKeyOnFocusChangeListener);
        etSearch.setLongClickable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    //搜索框输入清空按钮监听
    private final View.OnFocusChangeListener mSearchKeyOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Shown only when the field has focus and holds text; INVISIBLE keeps the button's
            // layout space.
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
            // Unlike the focus listener, this ignores focus and depends only on whether text is
            // present.
            searchClean.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        }
    };

}
