/*
 * Drives a pull-to-refresh ListView whose rows arrive page by page and whose single header row is
 * filled from the same JSON reply. refresh and the scroll-end check set pageIndex and loadState,
 * then loadData either asks the subclass to request the network or reads the cache.
 * responseHandler hands network JSON to ParserTask and ParserHeaderTask; on failure or a parse
 * error the code falls back to CacheTask and HeaderCacheTask. SaveCacheTask writes parsed replies
 * back under keys built from the prefix and pageIndex. Completed loads end through onDataLoaded or
 * onLoadError and then onLoadFinished, which returns loadState to 0.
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
import com.teldeto.android.widget.EmptyLayout;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh list with one header view. Each page comes from the network or from a cache
 * keyed by prefix and page index. The header is fetched and parsed only during a refresh.
 * Each instance keeps its own loadState.
 */
public abstract class CommonHaveHeaderListFragment<T extends Entity> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Kept across view destruction, so initView on a recreated view reattaches the existing rows
     * instead of building a new adapter and reloading.
     */
    protected ListBaseAdapter<T> adapter;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.listview)
    ListView mListView;
    @Bind(R.id.error_layout)
    EmptyLayout mErrorLayout;
    /**
     * EmptyLayout state that initView restores, where -1 means none. onDestroyView sets it from
     * the live layout, and the load callbacks write it directly when mErrorLayout is null because
     * the view is unbound.
     */
    protected int savedErrorState = -1;
    private CacheTask cacheTask;
    /**
     * Set by onPause when a cache read is still running, so onResume starts that read again; a
     * cancelled AsyncTask skips onPostExecute and would otherwise never finish the load.
     */
    private boolean cacheTaskCancelledOnPause;
    private ParserTask parserTask;
    private ParserHeaderTask parserHeaderTask;
    private HeaderCacheTask headerCacheTask;
    /**
     * Zero-based page being loaded or last loaded. It is part of both cache keys, so it must be
     * set before loadData runs.
     */
    protected int pageIndex = 0;
    // 0: 空闲, 1: 刷新中, 2: 加载更多中
    public int loadState = 0;

    /**
     * Shared by every request of this fragment. It reads pageIndex and loadState when the reply
     * arrives, so these must still describe the request in flight.
     */
    protected final JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler("UTF-8") {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // Only a first-page reply updates the last refresh time that isCacheExpired compares
            // with the interval.
            if (pageIndex == 0 && isAutoRefreshEnabled()) {
                AppContext.putToLastRefreshTime(getCacheKey(), DateTimeUtil.getNowTime());
            }
            // Replies that arrive after the fragment is detached are dropped.
            if (isFragmentAdded()) {
                // The header is parsed only while a refresh (state 1) is running, with onPreParse
                // just before it; the list parse runs for every reply.
                if (loadState == 1) {
                    onPreParse();
                    startHeaderParse(response.toString());
                }
                startParse(response.toString());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            if (isFragmentAdded()) {
                // On failure the code falls back to what was cached for the same page, and reads
                // the header cache only during a refresh.
                if (loadState == 1) {
                    loadHeaderCache(getHeaderCacheKey());
                }
                loadCache(getCacheKey());
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_refresh_listview;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout replaces the base view whenever getLayoutId is nonzero. Binding has
        // to come before initView, which uses the bound fields.
        View view = super.createView(inflater, container, savedInstanceState);
        if (getLayoutId() != 0) {
            view = inflater.inflate(getLayoutId(), container, false);
        }
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_blue, R.color.main_blue, R.color.main_blue,
                R.color.main_blue);

        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        // The header is added before setAdapter, which ListView on older platform versions
        // requires.
        mListView.addHeaderView(createHeaderView());

        // Tapping the error or empty page shows the loading state and restarts from page 0.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 2: 加载中
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                refresh();
            }
        });
        // 初始化加载状态 等待加载完点点点loading01
        if (adapter != null) {
            // A non-null adapter means the view is being recreated for a fragment that already
            // holds data, so the rows are reattached without a new load. A freshly created adapter
            // triggers the first refresh only when isLoadOnStart allows it.
            mListView.setAdapter(adapter);
            mErrorLayout.dismiss();
        } else {
            adapter = createAdapter();
            mListView.setAdapter(adapter);
            if (isLoadOnStart()) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                refresh();
            } else {
                mErrorLayout.dismiss();
            }
        }
        // Runs last so the state saved in onDestroyView, or written while the view was gone,
        // overrides the dismiss or loading state set just above.
        if (savedErrorState != -1) {
            mErrorLayout.setErrorType(savedErrorState);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // A cache read cut off by onPause is restarted first; otherwise a first page older than
        // the auto-refresh interval is reloaded.
        if (cacheTaskCancelledOnPause) {
            cacheTaskCancelledOnPause = false;
            loadCache(getCacheKey());
        } else if (isCacheExpired()) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {

        // Read before ButterKnife.unbind, which nulls mErrorLayout.
        savedErrorState = mErrorLayout.getErrorState();
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {

        // Only an unfinished read sets the flag, but the task is cancelled either way.
        if (cacheTask != null && cacheTask.getStatus() != AsyncTask.Status.FINISHED) {
            cacheTaskCancelledOnPause = true;
        }
        cancelCacheTask();
        super.onPause();
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {

        // A second refresh while one is running is ignored. The list jumps to the top, the spinner
        // shows, pageIndex returns to 0 and loadState becomes 1 before loadData, because loadData
        // and the reply handling both read these values.
        if (loadState != 1) {
            mListView.setSelection(0);
            showRefreshing();
            pageIndex = 0;
            loadState = 1;
            loadData(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // There is nothing to page through without an adapter or rows, and no new page starts
        // while a refresh or another page load is running.
        if (adapter != null) {
            if (adapter.getCount() == 0) {
                return;
            }
        } else {
            return;
        }

        if (loadState == 2 || loadState == 1) {
            return;
        }

        boolean scrollEnd = false;
        // The end is reached when the footer row is the last visible position. Both positions use
        // the ListView's own numbering with the header included, and any exception counts as not
        // at the end.
        try {
            if (view.getPositionForView(adapter.getFooterView()) == view.getLastVisiblePosition()) {
                scrollEnd = true;
            }
        } catch (Exception e) {
            scrollEnd = false;
        }

        // 底部状态为 1(加载更多) 或 5(加载失败) 时继续加载下一页
        if (loadState == 0 && scrollEnd && (adapter.getState() == 1
                || adapter.getState() == 5)) {
            // The page number is advanced before loadData so the cache key names the new page, and
            // state 2 blocks further triggers until onLoadFinished. Example: with pageIndex 1,
            // scrolling to the footer loads page 2 under key prefix_2.
            pageIndex++;
            loadState = 2;
            loadData(false);
            // Switches the footer to the loading row, which also replaces a failed row (5) on
            // retry.
            adapter.setState(1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    protected boolean isLoadOnStart() {
        return true;
    }

    protected boolean isAutoRefreshEnabled() {
        return true;
    }

    /**
     * Returns 43200 (12 * 60 * 60), which isCacheExpired compares with the value
     * DateTimeUtil.getTimeDiff returns.
     */
    protected long getAutoRefreshInterval() {
        return 12 * 60 * 60;
    }

    /**
     * 返回每页个数
     */
    protected int getPageSize() {
        // onDataLoaded treats a page with at least this many items as a sign that more pages
        // exist.
        return 20;
    }

    /**
     * 设置无数据时是否显示错误页面
     */
    protected boolean isEmptyErrorEnabled() {
        return true;
    }

    /**
     * 执行网络请求
     */
    protected abstract void requestData();

    /**
     * 创建头部
     */
    protected abstract View createHeaderView();

    /**
     * 返回缓存头部对象
     */
    protected abstract Entity parseHeaderFromCache(Serializable data);

    /**
     * 解析Json 服务器返回对象
     */
    protected abstract Entity parseHeaderResponse(final String response) throws Exception;

    /**
     * 服务器头部返回对象后，更新ui
     */
    protected abstract void onHeaderLoaded(Entity entity);

    /**
     * 返回缓存中的ListView数据对象
     */
    protected abstract ListEntity<T> parseListFromCache(Serializable data);

    /**
     * 数据处理
     */
    protected abstract ListEntity<T> parseListResponse(final String response) throws Exception;

    /**
     * 创建适配器
     */
    protected abstract ListBaseAdapter<T> createAdapter();

    /**
     * 刷新时开始解析数据前回调
     */
    protected void onPreParse() {

    }

    /**
     * @param refresh 刷新标识
     */
    private void loadData(boolean refresh) {
        // On the cache path the header and list are both read from disk for the current pageIndex;
        // otherwise the subclass's requestData issues the network call.
        if (shouldUseCache(refresh)) {
            loadHeaderCache(getHeaderCacheKey());
            loadCache(getCacheKey());
        } else {
            requestData();
        }
    }

    protected boolean shouldUseCache(boolean refresh) {

        final String headerCacheKey = getHeaderCacheKey();
        final String cacheKey = getCacheKey();

        // Uses the cache in three cases: there is no network; a non-refresh load of page 0 finds
        // both the header and list caches; or a later page finds its list cache and
        // CacheManager.isCacheDataFailure reports false for it. && binds tighter than ||, so the
        // last three conditions form one group.
        return !TDevice.isNetworkAvailable() || (CacheManager.isExistDataCache(getHostContext(), headerCacheKey)
                && CacheManager.isExistDataCache(getHostContext(), cacheKey)
                && !refresh
                && pageIndex == 0) || CacheManager.isExistDataCache(getHostContext(), cacheKey)
                && !CacheManager.isCacheDataFailure(getHostContext(), cacheKey)
                && pageIndex != 0;
    }

    private void loadHeaderCache(String key) {

        // Starting a new read cancels the previous one, so only the latest request's result
        // reaches the UI. loadCache and the parse starters follow the same pattern.
        cancelHeaderCacheTask();
        headerCacheTask = new HeaderCacheTask(getHostContext());
        headerCacheTask.execute(key);
    }

    private void cancelHeaderCacheTask() {

        if (headerCacheTask != null) {
            headerCacheTask.cancel(true);
            headerCacheTask = null;
        }
    }

    private void loadCache(String key) {

        cancelCacheTask();
        cacheTask = new CacheTask(getHostContext());
        cacheTask.execute(key);
    }

    private void cancelCacheTask() {

        if (cacheTask != null) {
            cacheTask.cancel(true);
            cacheTask = null;
        }
    }

    private void showRefreshing() {

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Swipe is disabled while loading so a second pull cannot start during the request;
            // hideRefreshing re-enables it.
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

        // Time elapsed since the stored first-page refresh time, compared with
        // getAutoRefreshInterval. With auto refresh disabled the cache never counts as expired.
        final long deadline =
                DateTimeUtil.getTimeDiff(AppContext.getLastRefreshTime(getCacheKey()),
                        DateTimeUtil.getNowTime());

        return isAutoRefreshEnabled() && deadline > getAutoRefreshInterval();
    }

    final String getCacheKey() {
        // Example: prefix news with pageIndex 2 gives news_2, and getHeaderCacheKey gives
        // news_2_header. Both depend on pageIndex at the time of the call.
        return new StringBuilder(getCachePrefix()).append("_").append(pageIndex).toString();
    }

    final String getHeaderCacheKey() {
        return new StringBuilder(getCachePrefix()).append("_").append(pageIndex).append("_header").toString();
    }

    protected abstract String getCachePrefix();

    private void startHeaderParse(String response) {

        // The previous header parse is cancelled so an older reply cannot overwrite a newer one.
        cancelHeaderParse();
        parserHeaderTask = new ParserHeaderTask(response);
        parserHeaderTask.execute();
    }

    private void cancelHeaderParse() {

        if (parserHeaderTask != null) {
            parserHeaderTask.cancel(true);
            parserHeaderTask = null;
        }
    }

    private void startParse(String response) {

        cancelParse();
        parserTask = new ParserTask(response);
        parserTask.execute();
    }

    private void cancelParse() {

        if (parserTask != null) {
            parserTask.cancel(true);
            parserTask = null;
        }
    }

    /**
     * 赋值adapter
     */
    protected void onDataLoaded(List<T> datas) {
        // A null list is treated as an empty page.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        // If the view is gone, the pending error state is cleared instead, so the recreated view
        // does not show a stale error page.
        if (mErrorLayout != null) {
            mErrorLayout.dismiss();
        } else {
            savedErrorState = -1;
        }

        // Page 0 replaces all rows, while later pages append to them.
        if (pageIndex == 0) {
            adapter.clear();
        }

        // 0: 无数据, 1: 还有更多, 2: 没有更多
        int state;
        // The footer state comes from the totals. With a page size of 20: no rows at all gives 0;
        // 20 new items give 1, since more may exist; 7 new items, or an empty later page, give 2.
        if (adapter.getCount() + datas.size() == 0) {
            state = 0;
        } else if (datas.size() != 0 && datas.size() >= getPageSize()) {
            state = 1;
        } else {
            state = 2;
        }

        adapter.setState(state);
        adapter.addItems(datas);

        // A count of 1 means zero items plus the footer row, since states 0, 1 and 2 each add one
        // row.
        if (adapter.getCount() == 1) {
            if (isEmptyErrorEnabled()) {
                // 3: 无数据页面
                if (mErrorLayout != null) {
                    mErrorLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    savedErrorState = 3;
                }
            } else {
                // With the empty page disabled, the empty footer row stays in the list instead.
                adapter.setState(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    protected void onLoadError(String errorMsg) {
        // A first page that failed with nothing cached shows the full network error page, or saves
        // state 1 if the view is gone.
        if (pageIndex == 0 && !CacheManager.isExistDataCache(getHostContext(), getCacheKey())) {
            // 1: 网络错误页面
            if (mErrorLayout != null) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            } else {
                savedErrorState = 1;
            }
        } else {
            // The page number steps back so the next scroll to the end asks for the same page
            // again. The footer shows the failed row (5), which onScrollStateChanged accepts as a
            // retry. Example: page 3 fails, pageIndex goes back to 2, and the next scroll raises
            // it to 3 again.
            pageIndex--;
            //加载数据失败翻页数减1
            if (mErrorLayout != null) {
                mErrorLayout.dismiss();
            } else {
                savedErrorState = -1;
            }
            adapter.setState(5);
            adapter.notifyDataSetChanged();
        }
        // CacheTask passes null, so its failures show no toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            AppContext.showToast(errorMsg);
        }
    }

    protected void onLoadFinished() {

        // Re-enables pull and returns loadState to idle, which unblocks refresh and the scroll-end
        // trigger.
        hideRefreshing();
        loadState = 0;
    }

    /**
     * Reads a cached header off the main thread and passes a non-null result to onHeaderLoaded.
     * With no cached header, the header stays as it is.
     */
    private class HeaderCacheTask extends AsyncTask<String, Void, Entity> {

        /**
         * Weak so a pending read does not keep the context alive.
         */
        private final WeakReference<Context> contextRef;

        private HeaderCacheTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        protected Entity doInBackground(final String... params) {
            return readCache(params);
        }

        protected Entity readCache(final String... params) {

            final Serializable data = CacheManager.readObject(contextRef.get(), params[0]);
            return data != null ? parseHeaderFromCache(data) : null;
        }

        @Override
        protected void onPostExecute(final Entity entity) {
            onHeaderCacheLoaded(entity);
        }

        protected void onHeaderCacheLoaded(final Entity entity) {

            super.onPostExecute(entity);
            if (entity != null) {
                onHeaderLoaded(entity);
            }
        }
    }

    /**
     * Reads a cached page off the main thread, then on the main thread applies it or reports an
     * error. Every run that reaches onPostExecute ends the load.
     */
    private class CacheTask extends AsyncTask<String, Void, ListEntity<T>> {

        private final WeakReference<Context> contextRef;

        private CacheTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        protected ListEntity<T> doInBackground(final String... params) {
            return readCache(params);
        }

        protected ListEntity<T> readCache(final String... params) {

            final Serializable data = CacheManager.readObject(contextRef.get(), params[0]);
            return data != null ? parseListFromCache(data) : null;
        }

        @Override
        protected void onPostExecute(final ListEntity<T> list) {
            onCacheLoaded(list);
        }

        protected void onCacheLoaded(final ListEntity<T> list) {

            super.onPostExecute(list);
            // A null result becomes a load error with no message.
            if (list != null) {
                onDataLoaded(list.getList());
            } else {
                onLoadError(null);
            }
            onLoadFinished();
        }
    }

    /**
     * Parses the header from the JSON text in the background and saves it under the header key. On
     * the main thread, a parse error falls back to the header cache; otherwise onHeaderLoaded
     * receives the result.
     */
    private class ParserHeaderTask extends AsyncTask<Void, Void, String> {

        private final String content;
        private boolean hasError;
        private Entity header;

        private ParserHeaderTask(String content) {
            this.content = content;
        }

        @Override
        protected String doInBackground(final Void... params) {
            return parseInBackground(params);
        }

        protected String parseInBackground(final Void... params) {

            try {
                // If the refresh is no longer running, nothing is parsed and onHeaderLoaded
                // receives null.
                if (loadState == 1) {
                    header = parseHeaderResponse(content);
                    new SaveCacheTask(getHostContext(), header, getHeaderCacheKey()).execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
                hasError = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String paramString) {
            onParsed(paramString);
        }

        protected void onParsed(String params) {

            super.onPostExecute(params);
            if (hasError) {
                loadHeaderCache(getHeaderCacheKey());
            } else {
                onHeaderLoaded(header);
            }
        }
    }

    /**
     * Parses a list page from the JSON text in the background and saves the whole ListEntity under
     * the current page key. A parse error falls back to CacheTask for that key, which then
     * finishes the load.
     */
    private class ParserTask extends AsyncTask<Void, Void, String> {

        private final String content;
        private boolean hasError;
        private List<T> datas;

        private ParserTask(String content) {
            this.content = content;
        }

        @Override
        protected String doInBackground(final Void... params) {
            return parseInBackground(params);
        }

        protected String parseInBackground(final Void... params) {

            try {
                ListEntity<T> listEntity = parseListResponse(content);
                // The key is built from pageIndex at the moment this runs on the background
                // thread.
                new SaveCacheTask(getHostContext(), listEntity, getCacheKey()).execute();
                datas = listEntity.getList();
            } catch (Exception e) {
                e.printStackTrace();
                hasError = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String paramString) {
            onParsed(paramString);
        }

        protected void onParsed(String params) {

            super.onPostExecute(params);
            if (hasError) {
                loadCache(getCacheKey());
            } else {
                onDataLoaded(datas);
                onLoadFinished();
            }
        }
    }

    /**
     * Writes one object to the cache under a fixed key in the background; nothing waits for it or
     * reads its result.
     */
    private class SaveCacheTask extends AsyncTask<Void, Void, Void> {

        private final WeakReference<Context> contextRef;
        private final Serializable data;
        private final String cacheKey;

        private SaveCacheTask(Context context, Serializable data, String cacheKey) {
            contextRef = new WeakReference<>(context);
            this.data = data;
            this.cacheKey = cacheKey;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            return saveCache(params);
        }

        protected Void saveCache(final Void... params) {

            CacheManager.saveObject(contextRef.get(), data, cacheKey);
            return null;
        }
    }
}
