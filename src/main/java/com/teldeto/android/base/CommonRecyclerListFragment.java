/*
 * Base fragment that shows a paged list in a RecyclerView inside a pull-to-refresh layout, with an
 * EmptyLayout for the loading, empty and error states. A refresh resets the page to 1, then either
 * reads that page's cache entry through CacheTask or calls the subclass's requestData(int).
 * mHttpHandler turns failures into cache reads and hands response text to ParserTask for
 * background parsing. Every path ends in executeOnLoadDataSuccess or executeOnLoadDataError, then
 * executeOnLoadFinish. mCurrentPage is shared state: it forms the cache key, scrolling to the end
 * increments it, and a later page that fails or comes back empty moves it back.
 */
package com.teldeto.android.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.listener.OnRecycleViewScrollListener;
import com.teldeto.android.bean.Entity;
import com.teldeto.android.bean.ListEntity;
import com.teldeto.android.cache.CacheManager;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public abstract class CommonRecyclerListFragment<T extends Entity, VH extends RecyclerView.ViewHolder> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Passed with each successful response body to TLog.analytics.
     */
    private static final String TAG = CommonRecyclerListFragment.class.getName();

    /**
     * 视图销毁时保存的错误布局状态
     */
    protected int mStoreEmptyState = -1;

    /**
     * list adapter
     */
    protected CommonRecyclerListAdapter<T, VH> mAdapter;

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by mUnbinder.unbind in
     * onDestroyView, so the view fields are only usable between those two calls.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mListView;

    @BindView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;

    /**
     * At most one parse runs at a time, because executeParserTask cancels the previous task before
     * starting a new one.
     */
    private ParserTask mParserTask;

    /**
     * Pending cache read; each readCacheData replaces it and onDestroy cancels it.
     */
    private AsyncTask<String, Void, ListEntity<T>> mCacheTask;

    private Unbinder mUnbinder;

    /**
     * 1-based page counter that also forms the suffix of the cache key, so it must be up to date
     * before any cache read or write.
     */
    protected int mCurrentPage = 1;

    protected int mTotalPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is the fallback; it is replaced when getLayoutId returns a non-zero
        // id, and an inflate failure is only printed.
        View root = super.onCreateView(inflater, container, savedInstanceState);

        try {
            int layoutId = getLayoutId();
            if(layoutId != 0) {
                root = inflater.inflate(getLayoutId(), container, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Binding must happen before initView, which uses the bound views.
        mUnbinder = ButterKnife.bind(this, root);
        initView(root);
        return root;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_refresh_recycler_listview;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.main_12b7f5);
        mSwipeRefreshLayout.setEnabled(isNeedPullDownRefresh());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(linearLayoutManager);
        mListView.addOnScrollListener(new OnRecycleViewScrollListener() {
            @Override
            public void onLoadMore() {
                // Load more needs the feature enabled, a non-empty list and adapter state -1, 2 or
                // 5; the state is then set to 1, so further scroll callbacks don't request again
                // until a result changes the state.
                if (isNeedLoadMore() && mAdapter != null &&
                        mAdapter.getItemCount() != 0 &&
                        (mAdapter.getState() == -1 ||
                                mAdapter.getState() == 2 ||
                                mAdapter.getState() == 5)) {
                    mCurrentPage++;
                    requestData(false, mCurrentPage);

                    mAdapter.setState(1);
                }
            }
        });
        // Tapping the error layout shows the loading state and reloads from page 1 through
        // initData.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                initData();
            }
        });

        // When the view is recreated the earlier adapter is reattached with its data and no
        // request is made; otherwise a new adapter is built and, unless requestDataIfViewCreated
        // returns false, the first page is requested.
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
            mErrorLayout.dismiss();
        } else {
            mAdapter = getListAdapter();
            mListView.setAdapter(mAdapter);

            if (requestDataIfViewCreated()) {
                if (isNeedShowEmptyLayoutLoadingState()) {
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                }
                initData();
            } else {
                mErrorLayout.dismiss();
            }
        }

        // Restores the error state saved in onDestroyView, overriding the dismiss above.
        if (mStoreEmptyState != -1) {
            mErrorLayout.setErrorType(mStoreEmptyState);
        }
    }

    @Override
    public void initData() {
        super.initData();

        // initData always restarts at page 1 through onRefresh.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on resume when auto refresh is on and the last refresh stored for the current
        // key is older than getAutoRefreshTime.
        if (onTimeRefresh()) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        // Saved before unbinding, because unbind sets mErrorLayout to null.
        mStoreEmptyState = mErrorLayout.getErrorState();
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        cancelReadCacheTask();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        setSwipeRefreshLoadingState();
        // The page is reset before requestData so the cache key and the page-1 checks see page 1;
        // refresh=true counts as a manual refresh, also when it comes from initData.
        mCurrentPage = 1;
        requestData(true, mCurrentPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 从缓存或网络请求数据
     *
     * @param refresh   刷新标志
     * @param pageIndex 页码
     */
    private void requestData(boolean refresh, int pageIndex) {
        // 是否需要读取缓存中的数据
        if (isReadCacheData(refresh)) {
            // The key uses mCurrentPage rather than pageIndex; both callers in this class pass
            // mCurrentPage, so they match.
            readCacheData(getCacheKey());
        } else {
            requestData(pageIndex);
        }
    }

    /**
     * 是否需要从缓存里读取数据
     */
    protected boolean isReadCacheData(boolean isManual) {
        // 获取cachekey
        String cacheKey = getCacheKey();
        // 没有网络的时候默认从缓存中读取
        if (!TDevice.hasInternet()) {
            // Offline, the cache is always tried; a null cache result is reported through
            // executeOnLoadDataError.
            return true;
        }

        // 有缓存，非手动刷新且是第一页时读取缓存
        if (CacheManager.isExistDataCache(this.getActivity(), cacheKey)
                && !isManual && mCurrentPage == 1) {
            // Example: online, page 1, refresh=false and an entry exists, so the cache is read
            // even if it has expired; with refresh=true on page 1 both this case and the next are
            // false, so the network is used.
            return true;
        }
        // 不是第一页时，有未失效的缓存就读取缓存
        return CacheManager.isExistDataCache(this.getActivity(), cacheKey)
                && !CacheManager.isCacheDataFailure(this.getActivity(), cacheKey)
                && mCurrentPage != 1;
    }

    /**
     * 读取缓存数据
     */
    private void readCacheData(String cacheKey) {
        // Cancels any earlier read so only the latest result reaches the list.
        cancelReadCacheTask();
        mCacheTask = new CacheTask().execute(cacheKey);
    }

    /**
     * 取消读取缓存TASK
     */
    private void cancelReadCacheTask() {
        if (mCacheTask != null) {
            mCacheTask.cancel(true);
            mCacheTask = null;
        }
    }

    /**
     * set into loading state
     */
    private void setSwipeRefreshLoadingState() {
        if (isNeedPullDownRefresh() && mSwipeRefreshLayout != null) {
            showRefreshing();
            // The swipe gesture stays disabled while loading, so a second refresh can't start;
            // setSwipeRefreshLoadedState enables it again.
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * set into loaded state
     */
    private void setSwipeRefreshLoadedState() {
        if (isNeedPullDownRefresh() && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Makes SwipeRefreshLayout's private mCircleView visible and calls its private two-argument
     * setRefreshing with (true, false); if either reflective step throws, the public
     * setRefreshing(true) is used instead.
     */
    private void showRefreshing() { // 通过反射显示刷新小圆圈
        if (mSwipeRefreshLayout == null) {
            return;
        }
        try {// 设置可见
            Field field = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            field.setAccessible(true);
            ((View) field.get(mSwipeRefreshLayout)).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            mSwipeRefreshLayout.setRefreshing(true);
            return;
        }
        try {//设置可显示小圆圈
            Method method = SwipeRefreshLayout.class.getDeclaredMethod("setRefreshing", boolean.class, boolean.class);
            method.setAccessible(true);
            method.invoke(mSwipeRefreshLayout, true, false);
        } catch (Exception ex) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * 定时刷新
     *
     * @return 是否需要刷新
     */
    private boolean onTimeRefresh() {
        // Elapsed time between the last refresh stored for the current page key and now, in
        // whatever unit calDateDifferent returns.
        long refreshTime = DateTimeUtil
                .calDateDifferent(AppContext.getLastRefreshTime(getCacheKey()), DateTimeUtil.getCurTimeStr());
        if (isNeedAutoRefresh() && refreshTime > getAutoRefreshTime()) {
            return true;
        }
        return false;
    }

    /**
     * 是否需要自动刷新
     */
    protected abstract boolean isNeedAutoRefresh();

    /**
     * need load more or not
     */
    protected abstract boolean isNeedLoadMore();

    /**
     * need pull down to refresh or not
     */
    protected abstract boolean isNeedPullDownRefresh();

    /**
     * need save list data or not
     */
    protected abstract boolean isNeedSaveCache();

    /**
     * need show empty layout or not while loading
     */
    protected abstract boolean isNeedShowEmptyLayoutLoadingState();

    /**
     * need show empty layout or not when there is no data
     */
    protected abstract boolean isNeedShowEmptyLayoutNoDataState();

    /**
     * get cache key by page index
     * <br/>
     * <br/>
     * 获取每页列表数据缓存的key,key是包括page在内的
     */
    private String getCacheKey() {
        // Example: prefix "news" on page 3 gives "news_3"; the counter is read at call time, so
        // the key must be built after mCurrentPage changes.
        return new StringBuilder(getCacheKeyPrefix()).append("_").append(mCurrentPage).toString();
    }

    /**
     * 缓存key的前缀
     */
    protected abstract String getCacheKeyPrefix();

    /**
     * get pagesize
     */
    protected int getPageSize() {
        // A page with fewer items than this is treated as the last page in
        // executeOnLoadDataSuccess.
        return 20;
    }

    /**
     * 转换数据
     */
    protected abstract ListEntity<T> parseList(String reponseData) throws Exception;

    /**
     * request data by page
     */
    protected abstract void requestData(int pageIndex);

    /**
     * request data when created view
     */
    protected boolean requestDataIfViewCreated() {
        // Returning false leaves the list empty, with the error layout dismissed, until initData
        // is called.
        return true;
    }

    /**
     * 执行转换Task
     */
    private void executeParserTask(String data) {
        // Cancelling first means only the most recent response is parsed and delivered.
        cancelParserTask();
        mParserTask = new ParserTask(data);
        mParserTask.execute();
    }

    /**
     * 取消正在转换的AsyncTask
     */
    private void cancelParserTask() {
        if (mParserTask != null) {
            mParserTask.cancel(true);
            mParserTask = null;
        }
    }

    /**
     * 异步转换数据
     */
    private class ParserTask extends AsyncTask<Void, Void, List<T>> {

        private final String reponseData;
        /**
         * Set in doInBackground and read in onPostExecute to choose between the cache fallback and
         * the success path.
         */
        private boolean parserError;

        private ParserTask(String data) {
            this.reponseData = data;
        }

        @Override
        protected List<T> doInBackground(Void... params) {
            try {
                // Runs off the UI thread; any exception from parseList sets parserError and
                // returns null.
                ListEntity<T> data = parseList(reponseData);
                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                    if (isNeedSaveCache()) {
                        // 异步进行缓存
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new SaveCacheTask(data, getCacheKey()).execute();
                            }
                        });
                    }
                }
                parserError = false;
                // A null ListEntity yields a null list, which executeOnLoadDataSuccess treats as
                // empty.
                return data != null ? data.getList() : null;
            } catch (Exception e) {
                parserError = true;
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<T> list) {
            if (parserError) {
                // A parse failure falls back to the cached copy of the same page.
                readCacheData(getCacheKey());
            } else {
                executeOnLoadDataSuccess(list);
                if ((list == null || list.isEmpty()) && mCurrentPage > 1) {
                    // A null or empty later page moves the counter back, so the next load-more
                    // asks for the same page.
                    mCurrentPage -= 1;
                }
                executeOnLoadFinish();
            }
        }
    }

    /**
     * 保存缓存数据TASK
     */
    private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
        private final Serializable seri;
        private final String key;

        public SaveCacheTask(Serializable seri, String key) {
            this.seri = seri;
            this.key = key;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a background thread and delivers no result.
            CacheManager.saveObject(AppContext.getInstance(), seri, key);
            return null;
        }
    }

    /**
     * 缓存异步读取
     */
    private class CacheTask extends AsyncTask<String, Void, ListEntity<T>> {
        @SuppressWarnings("unchecked")
        @Override
        protected ListEntity<T> doInBackground(String... params) {
            // Unchecked cast: whatever is stored under the key is taken to be a ListEntity<T>.
            return (ListEntity<T>) CacheManager.readObject(AppContext.getInstance(), params[0]);
        }

        @Override
        protected void onPostExecute(ListEntity<T> list) {
            if (list != null) {
                // A cached entry is handled like fresh data; a null one goes to
                // executeOnLoadDataError with no message.
                executeOnLoadDataSuccess(list.getList());
            } else {
                executeOnLoadDataError(null);
            }
            executeOnLoadFinish();
        }
    }

    /**
     * 初始化Adapter
     */
    protected abstract CommonRecyclerListAdapter<T, VH> getListAdapter();

    protected void executeOnLoadDataSuccess(List<T> datas) {
        // Null becomes an empty list so the size checks below can run.
        if (datas == null) {
            datas = new ArrayList<>();
        }

        if (mErrorLayout != null) {
            mErrorLayout.dismiss();
        }
        // Page 1 replaces the list; later pages append.
        if (mCurrentPage == 1) {
            mAdapter.clear();
        }
        // Example with page size 20: 0 existing and 0 new items gives state 0; 20 existing and 7
        // new gives 2; 20 new gives -1.
        int state = (mAdapter.getItemCount() + datas.size()) == 0 ? 0 :
                (datas.size() == 0 || datas.size() < getPageSize() ? 2 :
                        -1);
        mAdapter.setState(state);
        mAdapter.addData(datas);

        // A count of exactly 1 after adding is treated as the no-data case, shown either as NODATA
        // on the error layout or as adapter state 0.
        if (mAdapter.getItemCount() == 1) {
            if (isNeedShowEmptyLayoutNoDataState()) {
                if (mErrorLayout != null) {
                    mErrorLayout.setErrorType(EmptyLayout.NODATA);
                }
            } else {
                mAdapter.setState(0);
            }
        }
    }

    /**
     * 数据加载失败
     *
     * @param error error
     */
    protected void executeOnLoadDataError(String error) {
        // On page 1 with no cached page the full error layout is shown; otherwise the counter
        // steps back, so when page 3 fails it becomes 2 and the next load more asks for page 3
        // again, which state 5 allows.
        if (mCurrentPage == 1 && !CacheManager.isExistDataCache(this.getActivity(), getCacheKey())) {
            if (mErrorLayout != null)
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            mCurrentPage--;
            if (mErrorLayout != null)
                mErrorLayout.dismiss();
            // adapter 状态异常
            mAdapter.setState(5);
        }

        // Shows a toast only for a non-empty message; CacheTask passes null.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(error);
        }
    }

    /**
     * 数据加载完毕
     */
    protected void executeOnLoadFinish() {
        // Ends every load path, so the swipe gesture is enabled again.
        setSwipeRefreshLoadedState();
    }

    /**
     * 获取刷新时间
     */
    protected long getAutoRefreshTime() {
        // 12 * 60 * 60 = 43200, compared directly with the calDateDifferent result in
        // onTimeRefresh.
        return 12 * 60 * 60;
    }

    /**
     * Each callback checks isAdded before doing anything, so a detached fragment ignores
     * responses.
     */
    protected final TextHttpCallback mHttpHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
            // A network failure falls back to the cached copy of the current page.
            if (isAdded())
                readCacheData(getCacheKey());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String resultString) {
            TLog.analytics(TAG, resultString);
            if (isAdded()) {
                // The refresh time is stored only for page 1, under the key that onTimeRefresh
                // reads.
                if (mCurrentPage == 1 && isNeedAutoRefresh())
                    AppContext.putToLastRefreshTime(getCacheKey(), DateTimeUtil.getCurTimeStr());
                executeParserTask(resultString);
            }
        }
    };
}
