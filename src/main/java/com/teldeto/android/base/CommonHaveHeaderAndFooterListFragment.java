/*
 * Base for a fragment that shows a pull-to-refresh list of paged items with a header entity above
 * them, loaded from the network or from a disk cache keyed by prefix and page. refresh and a
 * scroll to the bottom set page and loadState, then loadData either reads the cached header and
 * list in background tasks or calls requestNetwork, whose answer arrives in responseHandler.
 * Successful answers are parsed off the main thread, saved to the cache and passed to fillList.
 * Failures fall back to the cache, and a missing list cache leads to onLoadError. Parsed and
 * cached list paths end in onLoadFinished, which sets loadState back to 0 so the next load can
 * start.
 */
package com.teldeto.android.base;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.bean.Entity;
import com.teldeto.android.bean.ListEntity;
import com.teldeto.android.cache.CacheManager;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.widget.EmptyLayout;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the cache prefix, the adapter, the header and footer views, the network
 * request and the parsers for both response text and cached objects. T is the item type the
 * adapter holds.
 */
public abstract class CommonHaveHeaderAndFooterListFragment<T extends Entity> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    static final String TAG = CommonHaveHeaderAndFooterListFragment.class.getCanonicalName();

    @Bind(R.id.rl_topbar)
    protected RelativeLayout rlTopbar;
    @Bind(R.id.rl_search)
    protected RelativeLayout rlSearch;
    @Bind(R.id.listview)
    ListView mListView;
    @Bind(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.error_layout)
    EmptyLayout mErrorLayout;

    /**
     * Each instance keeps its own value. It is set to 1 by
     * refresh(), set to 2 by load-more, and reset to 0 only in onLoadFinished().
     */
    public int loadState = 0;//当前加载状态：0 空闲，1 刷新，2 加载更多
    /**
     * -1 means there is nothing to restore. onDestroyView stores the layout's state here, and
     * fillList and onLoadError write here while the views are unbound, so initView can apply it
     * again.
     */
    protected int savedErrorState = -1;//保存状态
    /**
     * Zero-based page number. refresh sets it to 0, load-more adds 1 and onLoadError takes 1 back.
     * It is part of both cache keys.
     */
    protected int page = 0;//当前加载的页数

    //列表属性
    protected ListBaseAdapter<T> adapter;
    /**
     * Kept so that starting a new parse or cache read of the same kind first cancels the previous
     * one.
     */
    private ParserHeaderTask headerParserTask;
    private ParserTask listParserTask;
    private AsyncTask<String, Void, Entity> headerCacheTask;
    private AsyncTask<String, Void, ListEntity<T>> listCacheTask;
    /**
     * Cache key of a list read that onStop cut short. onStart restarts the read with it and then
     * clears it.
     */
    private String pendingListCacheKey;

    /**
     * Receives the answer to requestNetwork. Both branches do nothing when isAlive() is false. The
     * header is only handled during a refresh (loadState 1), so a load-more leaves the shown
     * header as it is.
     */
    protected final JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler("UTF-8") {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            TLog.log(TAG, response.toString());
            //记录刷新时间
            if (page == 0 && isCacheEnabled()) {
                AppContext.setProperty(getCacheKey(), DateTimeUtil.getCurrentTime());
            }

            boolean vaild = isAlive();
            if (vaild) {
                if (loadState == 1) {
                    onBeforeLoad();
                    parseHeader2(response.toString());
                }
                parseList2(response.toString());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
            boolean vaild = isAlive();
            if (vaild) {
                // Falls back to whatever is cached for the current page. An empty list cache ends
                // in onLoadError.
                if (loadState == 1) {
                    loadHeaderFromCache(getHeaderCacheKey());
                }
                loadListFromCache(getCacheKey());
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_refresh_listview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is replaced whenever getLayoutId is non-zero, which holds here
        // unless a subclass returns 0.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (getLayoutId() != 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // Binding has to happen before initView, which uses the bound fields at once.
        ButterKnife.bind(this, rootView);
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        if (hasSearchBar()) {
            rlTopbar.setVisibility(View.VISIBLE);
            rlSearch.setOnClickListener(this);
        }

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_blue, R.color.main_blue, R.color.main_blue, R.color.main_blue);

        // 初始化ListView和Adapter
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mListView.addHeaderView(createHeaderView());
        mListView.addFooterView(createFooterView());

        // Tapping the error or empty layout shows loading and retries. refresh ignores the tap
        // while a load is running.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                refresh();
            }
        });
        // A non-null adapter means this instance kept its data across a view rebuild, so the items
        // are shown again without reloading.
        if (adapter != null) {
            mListView.setAdapter(adapter);
            mErrorLayout.dismiss();
        } else {
            adapter = createAdapter();
            mListView.setAdapter(adapter);
            if (shouldLoadOnStart()) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                refresh();
            } else {
                mErrorLayout.dismiss();
            }
        }
        // Reapplies the state saved by onDestroyView or written while unbound, which overrides the
        // choice made above.
        if (savedErrorState != -1) {
            mErrorLayout.setErrorType(savedErrorState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on return when the first page was last fetched more than getCacheExpireTime
        // seconds ago.
        if (isCacheExpired()) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Read before unbind, because unbind sets mErrorLayout to null.
        savedErrorState = mErrorLayout.getErrorState();
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // A list cache read still running at stop is cancelled and its key remembered, so onStart
        // can start it again. The key uses the page as it is at stop time.
        if (listCacheTask != null && listCacheTask.getStatus() != AsyncTask.Status.FINISHED) {
            pendingListCacheKey = getCacheKey();
        }
        cancelListCacheTask();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pendingListCacheKey != null) {
            loadListFromCache(pendingListCacheKey);
            pendingListCacheKey = null;
        }
    }

    @Override
    public void refresh() {
        // Ignored while a refresh or load-more is running, so loads never overlap.
        if (loadState == 0) {
            // Scrolls to the top. Page 0 makes fillList replace the items, and loadData(true)
            // keeps the cached page-0 branch of shouldLoadFromCache from applying.
            mListView.setSelection(0);
            showRefreshing();
            page = 0;
            loadState = 1;
            loadData(true);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only considers load-more when the list has content and no refresh or load-more is
        // running.
        if (adapter != null && adapter.getCount() != 0 && loadState != 2 && loadState != 1) {
            boolean reachBottom = false;
            try {//拉到最底了是否该加载下一页了
                // The bottom counts as reached when the adapter's footer view sits at the last
                // visible position. A failed lookup leaves it false.
                reachBottom = view.getPositionForView(adapter.getFooterView()) == view.getLastVisiblePosition();
            } catch (Exception e) {
            }

            if (loadState == 0 && reachBottom) {
                // State 1 (more to come) and state 5 (set by onLoadError after a failed page)
                // allow fetching the next page. Example: with page 2 shown and the bottom reached,
                // page becomes 3 and loadState becomes 2.
                if (adapter.getState() == 1
                        || adapter.getState() == 5) {
                    page += 1;
                    loadState = 2;
                    loadData(false);
                    adapter.setState(1);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * fillList compares each batch with this size. A batch smaller than 20 marks the list as
     * having no more pages.
     */
    protected int getPageSize() {
        return 20;
    }

    protected boolean isCacheEnabled() {
        return true;
    }

    /**
     * In seconds: 12 * 60 * 60 = 43200. It is compared with the seconds since the last first-page
     * fetch.
     */
    protected long getCacheExpireTime() {
        return 12 * 60 * 60;
    }

    protected boolean hasSearchBar() {
        return false;
    }

    protected abstract String getCachePrefix();

    protected abstract ListBaseAdapter<T> createAdapter();

    protected boolean shouldLoadOnStart() {
        return true;
    }

    /**
     * Only responseHandler continues the load afterwards, so the request has to deliver its result
     * there.
     */
    protected abstract void requestNetwork();

    /**
     * Called on a successful refresh response, before the header and list are parsed.
     */
    protected void onBeforeLoad() {
    }

    /**
     * When this returns false, an empty result sets adapter state 0 instead of showing the no-data
     * layout.
     */
    protected boolean shouldShowEmptyOnFirstPage() {
        return true;
    }

    protected abstract View createHeaderView();

    protected abstract View createFooterView();

    /**
     * These parsers receive cached objects or response text, and they run on background threads
     * inside the cache and parser tasks.
     */
    protected abstract Entity parseHeaderFromCache(Serializable result);

    protected abstract Entity parseHeader(String response) throws Exception;

    protected abstract void onHeaderLoaded(Entity entity);

    protected abstract ListEntity<T> parseListFromCache(Serializable result);

    protected abstract ListEntity<T> parseList(String response) throws Exception;


    //加载数据
    private void loadData(boolean initLoad) {
        if (shouldLoadFromCache(initLoad)) {
            loadHeaderFromCache(getHeaderCacheKey());
            loadListFromCache(getCacheKey());
        } else {
            requestNetwork();
        }
    }

    //利用缓存不需要进行数据加载的情况
    protected boolean shouldLoadFromCache(boolean initLoad) {
        final String header_cache_key = getHeaderCacheKey();
        final String list_cache_key = getCacheKey();
        // && binds tighter than ||, so the cache is used in three cases. The first is when there
        // is no connection. The second is when header and list of page 0 are both cached and this
        // is not an initial load. The third is when a later page's list is cached and CacheManager
        // does not report it as failed. In every other case requestNetwork runs.
        return !TDevice.hasInternet() || CacheManager.isExistDataCache(getContext(), header_cache_key) && CacheManager.isExistDataCache(getContext(), list_cache_key) && !initLoad && page == 0
                || CacheManager.isExistDataCache(getContext(), list_cache_key) && !CacheManager.isCacheDataFailure(getContext(), list_cache_key) && page != 0;
    }

    //读取HeaderCache
    private void loadHeaderFromCache(String cacheKey) {
        // Cancels a running header read first, so only the latest result reaches onHeaderLoaded.
        cancelHeaderCacheTask();
        headerCacheTask = new HeaderCacheTask(getContext());
        headerCacheTask.execute(cacheKey);
    }

    private void cancelHeaderCacheTask() {
        if (headerCacheTask != null) {
            headerCacheTask.cancel(true);
            headerCacheTask = null;
        }
    }

    /**
     * Reads the cached header off the main thread. A missing cache yields null, and then nothing
     * is passed on.
     */
    private class HeaderCacheTask extends AsyncTask<String, Void, Entity> {
        private final WeakReference<Context> contextRef;

        private HeaderCacheTask(Context context) {
            this.contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected Entity doInBackground(String... params) {
            final Serializable cache = CacheManager.readObject(contextRef.get(), params[0]);
            return cache != null ? parseHeaderFromCache(cache) : null;
        }

        @Override
        protected void onPostExecute(Entity result) {
            onHeaderLoaded(result);
        }

        protected void onHeaderLoaded(Entity result) {
            super.onPostExecute(result);
            if (result != null) {
                // The call is qualified because this task's own onHeaderLoaded would otherwise
                // call itself again.
                CommonHaveHeaderAndFooterListFragment.this.onHeaderLoaded(result);
            }
        }
    }

    //读取ListCache
    private void loadListFromCache(String cacheKey) {
        // Cancels a running list read first, so only one read can fill the list and finish the
        // load.
        cancelListCacheTask();
        listCacheTask = new CacheTask(getContext());
        listCacheTask.execute(cacheKey);
    }

    private void cancelListCacheTask() {
        if (listCacheTask != null) {
            listCacheTask.cancel(true);
            listCacheTask = null;
        }
    }


    /**
     * Reads the cached list of a page. When it completes, the load ends the same way a parsed
     * network answer does.
     */
    private class CacheTask extends AsyncTask<String, Void, ListEntity<T>> {
        private final WeakReference<Context> contextRef;

        private CacheTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected ListEntity<T> doInBackground(String... params) {
            final Serializable cache = CacheManager.readObject(contextRef.get(), params[0]);
            return cache != null ? parseListFromCache(cache) : null;
        }

        @Override
        protected void onPostExecute(ListEntity<T> result) {
            onListLoaded(result);
        }

        protected void onListLoaded(ListEntity<T> result) {
            super.onPostExecute(result);
            if (result != null) {
                fillList(result.getList());
            } else {
                // A null message makes onLoadError show no toast.
                onLoadError(null);
            }
            onLoadFinished();
        }
    }

    /**
     * Disabling the swipe prevents a second pull gesture while one load runs.
     */
    private void showRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    private boolean isCacheExpired() {
        String timestamp = AppContext.getProperty(getCacheKey());
        long dateDiffSecond = DateTimeUtil.secondsBetween(timestamp, DateTimeUtil.getCurrentTime());
        // When caching is disabled this is false whatever the timestamp.
        return isCacheEnabled() && dateDiffSecond > getCacheExpireTime();
    }

    final String getCacheKey() {
        // Example: prefix news and page 2 give news_2, and the header key is news_2_header.
        return new StringBuilder(getCachePrefix()).append("_").append(page).toString();
    }

    final String getHeaderCacheKey() {
        return new StringBuilder(getCachePrefix()).append("_").append(page).append("_header").toString();
    }

    /**
     * Parses the header from the response in the background, saves it under the header key and
     * passes it on. After a parse exception the cached header is read instead.
     */
    private class ParserHeaderTask extends AsyncTask<Void, Void, String> {
        private Entity header;
        private final String response;
        private boolean failed;

        private ParserHeaderTask(String response) {
            this.response = response;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Reads loadState from the background thread at the time the task runs.
                if (loadState == 1) {
                    header = parseHeader(response);
                    final SaveCacheTask cacheTask = new SaveCacheTask(getContext(), header, getHeaderCacheKey());
                    cacheTask.execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            onParsed(s);
        }

        protected void onParsed(String s) {
            super.onPostExecute(s);
            if (failed) {
                loadHeaderFromCache(getHeaderCacheKey());
            } else {
                onHeaderLoaded(header);
            }
        }
    }

    private void cancelHeaderParser() {
        if (headerParserTask != null) {
            headerParserTask.cancel(true);
            headerParserTask = null;
        }
    }

    private void parseHeader2(String response) {
        cancelHeaderParser();
        headerParserTask = new ParserHeaderTask(response);
        headerParserTask.execute();
    }

    /**
     * Parses the list response in the background and saves it under the current page's key.
     * Success fills the list and finishes the load. Failure reads the page from the cache, whose
     * task then finishes the load.
     */
    private class ParserTask extends AsyncTask<Void, Void, String> {
        private List<T> list;

        private final String response;
        private boolean failed;

        private ParserTask(String response) {
            this.response = response;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                final ListEntity<T> entity = parseList(response);
                final SaveCacheTask cacheTask = new SaveCacheTask(getContext(), entity, getCacheKey());
                cacheTask.execute();
                list = entity.getList();
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            onParsed(s);
        }

        protected void onParsed(String s) {
            super.onPostExecute(s);
            if (failed) {
                loadListFromCache(getCacheKey());
            } else {
                fillList(list);
                onLoadFinished();
            }
        }
    }

    private void cancelListParser() {
        if (listParserTask != null) {
            listParserTask.cancel(true);
            listParserTask = null;
        }
    }

    /**
     * Writes one object to the cache in the background, holding only a weak reference to the
     * context.
     */
    private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> contextRef;
        private final Serializable data;
        private final String key;

        private SaveCacheTask(Context context, Serializable data, String key) {
            this.contextRef = new WeakReference<Context>(context);
            this.data = data;
            this.key = key;
        }

        @Override
        protected Void doInBackground(Void... params) {
            CacheManager.saveObject(contextRef.get(), data, key);
            return null;
        }
    }

    private void parseList2(String response) {
        cancelListParser();
        listParserTask = new ParserTask(response);
        listParserTask.execute();
    }

    //将 ListModel 装载进 ListView
    protected void fillList(List<T> datas) {
        // A null batch is treated as an empty one.
        if (null == datas) {
            datas = new ArrayList<T>();
        }
        // While the views are unbound, the cleared state goes to savedErrorState for initView to
        // apply.
        if (mErrorLayout != null) {
            mErrorLayout.dismiss();
        } else {
            savedErrorState = -1;
        }
        // Page 0 replaces the earlier items, and later pages append to them.
        if (page == 0) {
            adapter.clear();
        }
        // 0 空列表，1 还有更多，2 没有更多
        int state = 1;
        // Example with page size 20 after a page-0 clear: 0 items gives state 0, 7 items gives 2
        // and 20 items gives 1.
        if (adapter.getCount() + datas.size() == 0) {
            state = 0;
        } else if (datas.size() == 0 || datas.size() < getPageSize()) {
            state = 2;
        }
        adapter.setState(state);
        adapter.addItems(datas);
        // A count of exactly one after adding leads to the empty-result handling below.
        if (adapter.getCount() == 1) {
            if (shouldShowEmptyOnFirstPage()) {
                if (mErrorLayout != null) {
                    mErrorLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    savedErrorState = 3;
                }
            } else {
                adapter.setState(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    protected void onLoadError(String msg) {
        // A failed first page with nothing cached shows the network error layout; otherwise the
        // page counter steps back. Example: a load-more of page 3 fails and page returns to 2.
        // State 5 then lets the next bottom scroll ask for page 3 again.
        if (page == 0 && !CacheManager.isExistDataCache(getContext(), getCacheKey())) {
            if (mErrorLayout != null) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            } else {
                savedErrorState = 1;
            }
        } else {
            page--;
            if (mErrorLayout != null) {
                mErrorLayout.dismiss();
            } else {
                savedErrorState = -1;
            }
            adapter.setState(5);
            adapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(msg)) {
            AppContext.showToast(msg);
        }
    }

    /**
     * Reopens refresh and load-more, and re-enables the swipe gesture that showRefreshing
     * disabled.
     */
    protected void onLoadFinished() {
        hideRefreshing();
        loadState = 0;
    }
}
