/*
 * Searches the logged-in user's own classes by keyword, shows the results a page at a time, and
 * keeps a per-user search history in a local database. Tapping the search button saves the word to
 * history, resets paging and calls requestApi. Its callback, mHandler, parses the JSON, appends
 * the items through showData and advances currentPage. The adapter's load-more listener then asks
 * for the next page using lastData and currentPage. These fields and isLoad are shared by the
 * click handler, the load-more listener, the empty-layout retry and the callback, so every fresh
 * search resets them before it requests.
 */
package com.teldeto.android.ui;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.teldeto.android.DownloadVideoManager;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.MyClassSearchBean;
import com.teldeto.android.bean.SearchMyClassResult;
import com.teldeto.android.db.DatabaseManager;
import com.teldeto.android.db.dao.MyClassSearchDao;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

/**
 * initView must run before any click or server response, because it creates searchData,
 * searchAdapter and historyAdapter, which those handlers use directly.
 */
public class MyClassSearchActivity extends BaseFragmentActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_clean)
    ImageView searchClean;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.lv_search_data)
    RecyclerView lvSearchData;
    @BindView(R.id.lv_search_history)
    RecyclerView lvSearchHistory;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    /**
     * Title view inside the results header row; showData writes the server's total match count
     * into it.
     */
    private TextView tvHandeText;

    private static final int HISTORY_SIZE = 20;
    private HistoryAdapter historyAdapter;
    /**
     * searchAdapter is built on this exact list object, so it is cleared and appended in place and
     * never replaced.
     */
    private ArrayList<SearchMyClassResult.ResultBean.ListBean> searchData;
    private SearchAdapter searchAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_class_search;
    }


    /**
     * initView registers this activity as the click listener of the clear icon, the back button
     * and the search button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_clean:
                etSearch.getText().clear();
                break;
            case R.id.go_back:
                finish();
                break;
            case R.id.tv_search:
                String word = etSearch.getText().toString();
                // An empty field does nothing: no history entry is written and no request is sent.
                if (TextUtils.isEmpty(word)) {
                    break;
                }
                // Load-more is turned on again with a page size of 20, because an earlier search
                // may have ended it through loadComplete.
                searchAdapter.openLoadMore(20);
                searchData.clear();
                addHistory(word);
                // lastData keeps the keyword for later pages and retries. currentPage restarts at
                // 1 and grows by one on each successful response. isLoad=false marks a first-page
                // request, so the callback leaves the load-more footer alone.
                lastData = word;
                currentPage = 1;
                isLoad = false;
                requestApi(1, word);
                break;
        }
    }

    /**
     * The clear icon shows only while the field has focus and holds text.
     */
    private final View.OnFocusChangeListener mSearchKeyOnFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (searchClean != null) {
                searchClean.setVisibility((hasFocus && !TextUtils.isEmpty(etSearch.getText().toString())) ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };
    /**
     * Unlike the focus listener, this one ignores focus. When the text becomes empty, the results
     * and the empty layout are hidden and the history list comes back.
     */
    private final TextWatcher mSearchKeyWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            searchClean.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            if (TextUtils.isEmpty(s)) {
                lvSearchData.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.GONE);
                lvSearchHistory.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * A null list leaves searchData unchanged, but the header count is still updated and the list
     * refreshed.
     */
    private void showData(SearchMyClassResult result) {
        if (result.getResult().getList() != null) {
            searchData.addAll(result.getResult().getList());
        }
        // Shows "found N related courses", where N is the server's total and not the number loaded
        // so far. After a first page of 20 out of 45, it already reads 45.
        tvHandeText.setText("共找到" + result.getResult().getTotalSize() + "个相关课程");
        searchAdapter.notifyDataSetChanged();
    }

    private String lastData;
    public boolean isLoad = false;
    private int currentPage;

    /**
     * Switches to results mode and shows a loading state before the asynchronous call. The empty
     * layout covers the list even during load-more, until a successful response hides it.
     */
    private void requestApi(int pageNumber, String keyWord) {
        lvSearchData.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        lvSearchHistory.setVisibility(View.GONE);
        //请求接口
        GN100Api.SearchMyClass(mHandler, pageNumber, keyWord);
    }

    /**
     * One callback serves first-page requests, load-more and retries; isLoad tells them apart.
     */
    private final TextHttpCallback mHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Responses that arrive while the activity is finishing are dropped, so no views are
            // touched.
            if (isFinishing()) {
                return;
            }
            // Only load-more requests show the adapter's failed footer. Every failure also puts
            // the empty layout into its error state, and a tap on it retries through the listener
            // set in initView.
            if (isLoad) {
                searchAdapter.showLoadMoreFailedView();
            }
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String searchJson) {
            try {
                if (isFinishing()) {
                    return;
                }
                // The footer stops spinning before parsing, whatever the outcome turns out to be.
                if (isLoad) {
                    searchAdapter.hideLoadingMore();
                }
                Log.d("wyz", "请求查询数据:" + searchJson);
                // Malformed JSON makes Gson throw, and the catch below shows the network error
                // state.
                SearchMyClassResult searchMyClassResult = new Gson().fromJson(searchJson, SearchMyClassResult.class);
                // currentPage grows only on code 0. After the first search it goes from 1 to 2, so
                // the next load-more asks for page 2.
                if (searchMyClassResult != null && searchMyClassResult.code == 0) {
                    currentPage++;
                    showData(searchMyClassResult);
                    mEmptyLayout.setVisibility(View.GONE);
                } else if (searchMyClassResult != null && searchMyClassResult.code == 3002) {
                    if (searchData != null && searchData.size() <= 0) {
                        mEmptyLayout.setVisibility(View.VISIBLE);
                        mEmptyLayout.setNoDataContent("我们努力的搜了，什么也没搜到");
                        mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                    } else {
                        searchAdapter.loadComplete();
                        ToastUtil.showToast("没有更多数据");
                    }
                } else {
                    // Any other code leaves the empty layout in its error state.
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            } catch (Exception e) {
                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        }
    };

    /**
     * The word is inserted for the current uid only when get(word) finds no row, and only then is
     * the history list reloaded. Searching a stored word again neither duplicates it nor moves it.
     */
    private void addHistory(String word) {
        Log.d("wyz", "添加内容:" + word);
        MyClassSearchBean searchHistory = new MyClassSearchBean(word, UserManager.getInstance().getLoginUid() + "");
        MyClassSearchDao DownloadTaskDao = DatabaseManager.getInstance(getApplicationContext())
                .getMyClassSearchDao();

        // The lookup is by word alone.
        MyClassSearchBean search = DownloadTaskDao.get(word);
        if (search == null) {
            //数据库没有搜索记录
            DownloadTaskDao.insert(searchHistory);
            requestHistory();
        }
    }

    public List<MyClassSearchBean> initHistory() {
        MyClassSearchDao DownloadTaskDao = DatabaseManager.getInstance(getApplicationContext())
                .getMyClassSearchDao();
        // The uid is turned into a String by appending "", which matches how addHistory stores it.
        List<MyClassSearchBean> all = DownloadTaskDao.getAllByUid(UserManager.getInstance().getLoginUid() + "");
        // This never returns null, so callers can reverse the list and pass it to the adapter
        // without checking.
        if (all == null) {
            all = new ArrayList<>();
        }
        return all;
    }

    @Override
    public void initView() {
        tvSearch.setOnClickListener(this);
        searchClean.setOnClickListener(this);
        goBack.setOnClickListener(this);
        etSearch.addTextChangedListener(mSearchKeyWatcher);
        etSearch.setOnFocusChangeListener(mSearchKeyOnFocusChangeListener);
        // Applies the leading-space filter defined further down.
        etSearch.setFilters(new InputFilter[]{filter});
        List<MyClassSearchBean> shList = initHistory();
        // The history list shows the rows in reverse of the order getAllByUid returns them;
        // requestHistory does the same.
        Collections.reverse(shList);
        historyAdapter = new HistoryAdapter(shList);
        lvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        lvSearchHistory.setHasFixedSize(true);
        lvSearchHistory.setAdapter(historyAdapter);

        lvSearchData.setLayoutManager(new LinearLayoutManager(this));
        lvSearchData.setHasFixedSize(true);
        searchData = new ArrayList<>();
        searchAdapter = new SearchAdapter(searchData);
        // The page size of 20 matches the one set again in onClick.
        searchAdapter.openLoadMore(20);
        searchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Marks the request as load-more so the callback drives the footer. currentPage
                // was already advanced by the last success, so it points at the next page.
                isLoad = true;
                requestApi(currentPage, lastData);
            }
        });
        // The header is inflated once and holds tvHandeText. Because it takes adapter position 0,
        // the first course sits at layout position 1.
        View listView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_item_search_title, null);
        tvHandeText = listView.findViewById(R.id.tv_title);
        searchAdapter.addHeaderView(listView);
        lvSearchData.setAdapter(searchAdapter);
        // Retry: clears the results and requests page 1 again for the last searched word.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                searchData.clear();
                isLoad = false;
                requestApi(1, lastData);
            }
        });
    }

    /**
     * Reloads the rows from the database and replaces the adapter's data. It is called after each
     * insert and delete.
     */
    public void requestHistory() {
        List<MyClassSearchBean> shList = initHistory();
        Collections.reverse(shList);
        historyAdapter.setNewData(shList);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Binds history rows; each row can be deleted or used to refill the search field.
     */
    public class HistoryAdapter extends BaseQuickAdapter<MyClassSearchBean, BaseViewHolder> {

        public HistoryAdapter(List<MyClassSearchBean> list) {
            super(R.layout.list_item_search_history, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final MyClassSearchBean shList) {
            baseViewHolder.setText(R.id.tv_content, shList.name);
            // The delete icon removes the row by its database id and then reloads the whole list.
            baseViewHolder.getView(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("wyz", "删除历史记录:" + shList.id + " " + shList.name);
                    DatabaseManager.getInstance(getApplicationContext()).getMyClassSearchDao().delete(shList.id);
                    requestHistory();
                }
            });
            // Tapping a word only fills the field and does not search. The text change also fires
            // mSearchKeyWatcher, which shows the clear icon.
            baseViewHolder.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("wyz", "历史搜索:" + shList.id + " " + shList.name);
                    etSearch.setText(shList.name);
                }
            });
        }
    }

    /**
     * Compared with getIsMember() in SearchAdapter.convert.
     */
    private final int isMember = 1;//1是会员
    /**
     * Compared with getStatus() when a row has membership.
     */
    private final int VIP_STATE = 1;//有效状态

    /**
     * Binds one course row: note count, study time, membership tag, download badge and whether a
     * tap opens the course.
     */
    public class SearchAdapter extends BaseQuickAdapter<SearchMyClassResult.ResultBean.ListBean, BaseViewHolder> {

        public SearchAdapter(List<SearchMyClassResult.ResultBean.ListBean> list) {
            super(R.layout.list_item_search_class, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final SearchMyClassResult.ResultBean.ListBean listBean) {
            Log.d("wyz", "得到课程:" + listBean.getCourseName());
            int position = baseViewHolder.getLayoutPosition();
            // Position 1 is the first course because the header holds position 0, so its top
            // divider is hidden.
            if (position == 1) {
                baseViewHolder.setVisible(R.id.item_top, false);//第一个item隐藏顶部分割线
            }
            int num = 0;
            // An empty note count counts as 0, and a non-numeric one makes parseInt throw. Counts
            // above 99 are capped: 150 shows as "笔记 99+".
            if (!TextUtils.isEmpty(listBean.getNoteNum())) {
                num = Integer.parseInt(listBean.getNoteNum());
            }
            if (num > 99) {
                baseViewHolder.setText(R.id.tv_note_number, "笔记 " + "99+");
            } else {
                baseViewHolder.setText(R.id.tv_note_number, "笔记 " + num);
            }
            ImageView view = baseViewHolder.getView(R.id.img);
            GN100Image.updateCourseImageView(listBean.getCourseImg(), view);
            baseViewHolder.setText(R.id.dsc, listBean.getCourseName());
            // longTime is divided by 60 twice, so it is treated as seconds. Under 60 gives 0
            // minutes and shows "not started". 600 gives "10分钟". 3725 gives 62 minutes, so h=1,
            // m=2 and "1小时2分钟".
            long longTime = listBean.getLongTime();
            //已学时长
            long minutes = longTime / 60;
            if (minutes == 0) {
                baseViewHolder.setText(R.id.tv_had_learn_time, "未开始学习");
                baseViewHolder.setTextColor(R.id.tv_had_learn_time, getResources().getColor(R.color.text_gray));
            } else {
                baseViewHolder.setTextColor(R.id.tv_had_learn_time, getResources().getColor(R.color.main_12b7f5));
                if (minutes / 60 == 0) {
                    baseViewHolder.setText(R.id.tv_had_learn_time, "已学时长：" + minutes + "分钟");
                } else {
                    int h = (int) longTime / 60 / 60;
                    int m = (int) longTime / 60 % 60;
                    baseViewHolder.setText(R.id.tv_had_learn_time, "已学时长：" + h + "小时" + m + "分钟");
                }
            }
            // Members get the tag. Status 1 with days>0 shows the remaining days. Status 1 with
            // days<=0, or any other status, shows as expired with a grey title.
            if (listBean.getIsMember() == isMember) {//会员
                baseViewHolder.setVisible(R.id.tv_vip_des, true);
                if (listBean.getStatus() == VIP_STATE) {
                    if (listBean.getDays() > 0) {//有效期内
                        Drawable drawable = getResources().getDrawable(R.drawable.my_class_vip_member);
                        // setCompoundDrawables draws using the drawable's own bounds, so the
                        // bounds must be set first or nothing shows.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        TextView textView = baseViewHolder.getView(R.id.tv_vip_des);
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setText("会员:  " + "剩余" + listBean.getDays() + "天");
                        textView.setTextColor(Color.parseColor("#364048"));
                        baseViewHolder.setTextColor(R.id.dsc, getResources().getColor(R.color.text_36404a));
                    } else {//已失效
                        Drawable drawable = getResources().getDrawable(R.drawable.my_class_vip_failure);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        TextView textView = baseViewHolder.getView(R.id.tv_vip_des);
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setText("会员:  " + "已失效");
                        textView.setTextColor(Color.parseColor("#cbcbcb"));
                        baseViewHolder.setTextColor(R.id.dsc, Color.parseColor("#cbcbcb"));
                    }
                } else {//已失效
                    Drawable drawable = getResources().getDrawable(R.drawable.my_class_vip_failure);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    TextView textView = baseViewHolder.getView(R.id.tv_vip_des);
                    textView.setCompoundDrawables(drawable, null, null, null);
                    textView.setText("会员:  " + "已失效");
                    textView.setTextColor(Color.parseColor("#cbcbcb"));
                    baseViewHolder.setTextColor(R.id.dsc, Color.parseColor("#cbcbcb"));
                }
            } else {
                //不是会员
                baseViewHolder.setVisible(R.id.tv_vip_des, false);
                baseViewHolder.setTextColor(R.id.dsc, getResources().getColor(R.color.text_36404a));
            }
            boolean clickable;
            // The course id is parsed to an int and turned back into a String for the download
            // check; a non-numeric id throws here.
            int courseId = Integer.parseInt(listBean.getCourseId());
            boolean downlaodSuccess = DownloadVideoManager.getInstance(MyClassSearchActivity.this)
                    .isDwonlaodSuccess(String.valueOf(courseId));
            // Offline with no download, the row is greyed and taps do nothing. Otherwise it is
            // clickable and shows the downloaded badge when the course is on the device. The title
            // colour set here replaces the one chosen in the membership block.
            if (!TDevice.hasInternet() && !downlaodSuccess) {
                baseViewHolder.setVisible(R.id.tv_had_download, false);
                clickable = false;
                TLog.log("DOWNLOAD_STATE_INFO_NO_DONE", String.valueOf(courseId));
                baseViewHolder.setBackgroundColor(R.id.rl_item, getResources().getColor(R.color.item_background));
                baseViewHolder.setTextColor(R.id.dsc, getResources().getColor(R.color.text_6c));
            } else {
                clickable = true;
                if (downlaodSuccess) {
                    baseViewHolder.setVisible(R.id.tv_had_download, true);
                } else {
                    baseViewHolder.setVisible(R.id.tv_had_download, false);
                }
                baseViewHolder.setBackgroundRes(R.id.rl_item, R.drawable.click_list_item_selecter);
                baseViewHolder.setTextColor(R.id.dsc, getResources().getColor(R.color.text_36404a));
            }
            // The click state is copied into a final local so the listener can capture it.
            final boolean finalClickable = clickable;
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (finalClickable) {
                            UIHelper.showCourseDetailActivity(MyClassSearchActivity.this, listBean.getCourseId() + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // A new listener is set on every bind, so a recycled row always opens its current
            // course.
            baseViewHolder.getView(R.id.rl_item).setOnClickListener(listener);
        }
    }

    /**
     * While the field is empty, a single typed space is replaced with "", so the text cannot start
     * with one space. All other input is kept as typed.
     */
    InputFilter filter = new InputFilter() {

        public CharSequence filter(CharSequence source,
                                   int start, int end, Spanned dest, int dstart, int dend) {
            if (TextUtils.isEmpty(dest.toString())) {
                if (source.equals(" ")) return "";
            }
            return source;
        }
    };

    /**
     * 单色处理
     *
     * @param imageview
     * @param color
     */
    private void setImageViewFilter(ImageView imageview, int color) {
        /**
         * 设置灰度，为0是完全黑白，1是正常
         */
        float grey = (float) color;
        // The int is cast to float and used as the saturation level.
        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.setSaturation(grey);
        // setColorFilter replaces any filter the ImageView already had.
        imageview.setColorFilter(new ColorMatrixColorFilter(cMatrix));
    }
}
