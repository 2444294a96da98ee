/*
 * Base fragment for a paged, pull-to-refresh ListView whose pages come either from the network or
 * from a per-page disk cache. A refresh or a scroll to the end sets mCurrentPage and calls
 * requestData(boolean), which either starts CacheTask and HeaderCacheTask to read cached objects
 * or calls the subclass's requestData(). Server replies arrive in mHttpHandler and are parsed off
 * the UI thread by ParserTask and ParserHeaderTask, which save results with SaveCacheTask and fall
 * back to the cache when parsing throws. List results end in executeOnLoadDataSuccess or
 * executeOnLoadDataError, which fill the adapter, set its footer state and set the EmptyLayout.
 * mCurrentPage is shared by all tasks and keys, so each key reflects the page at the moment it is
 * built.
 */
package com.teldeto.android.base;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.listener.OnListViewScrollListener;
import com.teldeto.android.bean.Entity;
import com.teldeto.android.bean.ListEntity;
import com.teldeto.android.cache.CacheManager;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public abstract class CommonListFragment<T extends Entity> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    private static final String TAG = CommonListFragment.class.getName();

    @BindView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;
    @BindView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.listview)
    protected ListView mListView;

    /**
     * EmptyLayout state saved in onDestroyView and re-applied at the end of initView, so a
     * recreated view shows the same error or no-data screen; -1 means nothing was saved.
     */
    protected int mStoreEmptyState = -1;
    /**
     * Kept across view destruction; initView reuses a non-null adapter instead of requesting data
     * again.
     */
    protected CommonListAdapter<T> mAdapter;
    /**
     * Zero-based page index that drives the cache keys, adapter clearing and error handling; 0 is
     * the first page.
     */
    protected int mCurrentPage = 0;

    private AsyncTask<String, Void, ListEntity<T>> mCacheTask;
    private AsyncTask<String, Void, T> mHeaderCacheTask;
    private Unbinder mUnbinder;

    /**
     * Callback a subclass passes to its requests; both paths do nothing once the fragment is no
     * longer added.
     */
    protected final TextHttpCallback mHttpHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (isAdded()) {
                // Header data is reloaded only during a pull-down refresh, matching onSuccess,
                // which parses a header only while the spinner is showing.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    readHeaderCacheData(getHeaderCacheKey());}
                // Falls back to the cached list for the current page; CacheTask then reports
                // success or error and stops the spinner.
                readCacheData(getCacheKey());

            }}

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            TLog.analytics(TAG, responseString);
            if (isAdded()) {
                // Only a successful first-page load counts as a refresh; onTimeRefresh compares
                // against this stored time on later resumes.
                if (mCurrentPage == 0 && isNeedAutoRefresh())
                    AppContext.putToLastRefreshTime(getCacheKey(), DateTimeUtil.getCurTimeStr());
                if (mSwipeRefreshLayout.isRefreshing())
                    executeParserHeaderTask(responseString);
                executeParserTask(responseString);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A non-zero getLayoutId replaces the parent's view with the list layout.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (getLayoutId() != 0)
            root = inflater.inflate(getLayoutId(), container, false);
        // Views must be bound before initView, which uses them directly.
        mUnbinder = ButterKnife.bind(this, root);
        initView(root);initData();
        return root;}


    @Override
    public void initView(View view) {
        super.initView(view);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_12b7f5);
        mSwipeRefreshLayout.setEnabled(isNeedPullDownRefresh());
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(new OnListViewScrollListener() {

            @Override
            public boolean isNeedLoadMore() {
                return mAdapter.isNeedLoadMore();
            }

            @Override
            public View getFooterStatusView() {
                return mAdapter.getFooterStatusView();
            }

            @Override
            public void onLoadMore() {
                if (isNeedLoadMore()) {
                    // Loads the next page only when the adapter has rows and its state is -1, 2 or
                    // 5. Setting state 1 afterwards blocks repeat calls until the load ends. The
                    // page is incremented first so requestData and the cache keys see the new
                    // page; for example, 0 becomes 1 and the key becomes prefix_1.
                    if (mAdapter != null && mAdapter.getCount() != 0 && (mAdapter.getState() == -1 ||
                            mAdapter.getState() == 2 || mAdapter.getState() == 5)) {
                        mCurrentPage++;
                        requestData(false);
                        mAdapter.setState(1);
                    }
                }
            }
        });

        View headerView = initHeaderView();
        if (headerView != null)
            mListView.addHeaderView(headerView);

        View footerView = initFooterView();
        if (footerView != null)
            mListView.addFooterView(footerView);

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the error layout shows the loading state and reruns a full first-page
                // refresh.
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                onRefresh();
            }
        });

        // An adapter that survived onDestroyView means data is already loaded, so the list is
        // reattached without a new request.
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
            mErrorLayout.dismiss();
        } else {
            mAdapter = getListAdapter();
            mListView.setAdapter(mAdapter);
            if (requestDataIfViewCreated()) {
                if (isNeedShowEmptyLayoutLoadingState())     mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                onRefresh();
            } else {
                mErrorLayout.dismiss();
            }
        }
        // Restores the state saved in onDestroyView, overriding the dismiss calls above.
        if (mStoreEmptyState != -1) mErrorLayout.setErrorType(mStoreEmptyState);}

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on resume once the auto-refresh interval since the last first-page success has
        // passed.
        if (onTimeRefresh())
            onRefresh();}

    @Override
    public void onDestroyView() {
        // Read before unbind, because unbinding clears the bound view fields.
        mStoreEmptyState = mErrorLayout.getErrorState();
        mUnbinder.unbind();
        super.onDestroyView();}

    @Override
    public void onDestroy() {
        // Stops a pending cache read so its onPostExecute does not run after destruction.
        cancelReadCacheTask();
        super.onDestroy();}

    protected int getPageSize() {  return 20; }
    /**
     * Compared with the value named second in onTimeRefresh: 3600 * 12 = 43200, which is twelve
     * hours.
     */
    protected long getAutoRefreshTime() {  return 3600 * 12; }

    @Override
    public void onRefresh() {
        // Does nothing while no view is bound, for example after onDestroyView.
        if (mListView == null) {  return; }
        mListView.setSelection(0);
        setSwipeRefreshLoadingState();
        // A refresh always restarts at page 0, so executeOnLoadDataSuccess clears the adapter
        // before adding the results.
        mCurrentPage = 0;
        requestData(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent,   View view,  int position,   long id) {}

    protected boolean requestDataIfViewCreated() {return true; }

    private void requestData(boolean refresh) {
        // A cached read loads both the header and the list for the same page key.
        if (isReadCacheData(refresh)) {readHeaderCacheData(getHeaderCacheKey());
            readCacheData(getCacheKey());
        } else { requestData();
        }}

    protected boolean isReadCacheData(boolean refresh) {
        String headerKey = getHeaderCacheKey();
        String key = getCacheKey();

        // Without a connection the cache is always used. When online, a first-page load that is
        // not a refresh, with both header and list cached, uses the cache. A missing or failed
        // list cache, or any other first-page load such as onRefresh, goes to the network. A later
        // page with a valid cache, for example page 2 with prefix_2 stored, is read from the
        // cache.
        if (!TDevice.hasInternet()) { return true;
        } else {
            boolean isExistHeader = CacheManager.isExistDataCache(getActivity(), headerKey);
            boolean isExist = CacheManager.isExistDataCache(getActivity(), key);
            if (isExistHeader && isExist && !refresh && mCurrentPage == 0) {
                return true;
            } else if (!isExist || CacheManager.isCacheDataFailure(getActivity(), key) || mCurrentPage == 0) {
                return false;
            } else {
                return true;
            }}}

    private void readHeaderCacheData(String cacheKey) {
        // Cancelling first leaves at most one header read running, so an older read cannot deliver
        // after a newer one.
        cancelReadHeaderCacheTask();
        mHeaderCacheTask = new HeaderCacheTask(getActivity())
                .execute(cacheKey);
    }
    private void cancelReadHeaderCacheTask() {
        if (mHeaderCacheTask != null) { mHeaderCacheTask.cancel(true);
            mHeaderCacheTask = null;
        }
    }

    private void readCacheData(String cacheKey) {
        // Same single-task rule as the header read, for the list cache.
        cancelReadCacheTask();
        mCacheTask = new CacheTask(getActivity()).execute(cacheKey);
    }

    private void cancelReadCacheTask() {
        if (mCacheTask != null) {
            mCacheTask.cancel(true);
            mCacheTask = null;
        }
    }

    private void setSwipeRefreshLoadingState() {
        if (isNeedPullDownRefresh())
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
    }

    private void setSwipeRefreshLoadedState() {
        if (isNeedPullDownRefresh())
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
    }

    private boolean onTimeRefresh() {
        String lastTime = AppContext.getLastRefreshTime(getCacheKey());
        String curTime = DateTimeUtil.getCurTimeStr();
        // calDateDifferent gives the gap between the stored and current time strings, which is
        // then compared with getAutoRefreshTime.
        long second = DateTimeUtil.calDateDifferent(lastTime, curTime);
        return isNeedAutoRefresh() && second > getAutoRefreshTime();
    }

    private String getCacheKey() {
        // Example: prefix news on page 2 gives news_2; the header key is news_2_header.
        return new StringBuilder(getCacheKeyPrefix()).append("_").append(mCurrentPage).toString();
    }

    private String getHeaderCacheKey() {
        return new StringBuilder(getCacheKeyPrefix()).append("_").append(mCurrentPage).append("_header").toString();
    }

    private void executeParserHeaderTask(String data) {
        // Any earlier header parse is cancelled so only the latest response is delivered.
        cancelParserHeaderTask();
        mParserHeaderTask = new ParserHeaderTask(data);
        mParserHeaderTask.execute();
    }

    private void cancelParserHeaderTask() {
        if (mParserHeaderTask != null) {
            mParserHeaderTask.cancel(true);
            mParserHeaderTask = null;
        }
    }

    private void executeParserTask(String data) {
        // Any earlier list parse is cancelled so only the latest response fills the adapter.
        cancelParserTask();
        mParserTask = new ParserTask(data);
        mParserTask.execute();
    }

    private void cancelParserTask() {
        if (mParserTask != null) {
            mParserTask.cancel(true);
            mParserTask = null;
        }
    }

    /**
     * 解析下拉刷新列表的header数据
     */
    protected T parseHeader(String data) throws Exception {
        // The default yields a null header, which ParserHeaderTask still passes to
        // executeOnLoadHeaderDataSuccess.
        return null;
    }

    /**
     * 解析下拉刷新列表的数据
     */
    protected abstract ListEntity<T> parseList(String data) throws Exception;

    protected abstract CommonListAdapter<T> getListAdapter();

    protected View initHeaderView() {
        return null;
    }

    protected View initFooterView() {
        return null;
    }

    /**
     * 请求服务器
     */
    protected abstract void requestData();

    /**
     * 获取当前page数据的缓存key
     */
    protected abstract String getCacheKeyPrefix();

    /**
     * 是否需要自动刷新
     */
    protected abstract boolean isNeedAutoRefresh();

    /**
     * 是否需要下拉刷新
     */
    protected abstract boolean isNeedPullDownRefresh();

    /**
     * 是否需要缓存返回数据
     */
    protected abstract boolean isNeedSaveCache();

    /**
     * 是否需要显示加载中的界面
     */
    protected abstract boolean isNeedShowEmptyLayoutLoadingState();

    /**
     * 是否需要显示无数据的界面
     */
    protected abstract boolean isNeedShowEmptyLayoutNoDataState();

    /**
     * Hook run after each successful list load, once the adapter has been filled.
     */
    protected void executeOnLoadDataSuccess() {
    }

    protected void executeOnLoadHeaderDataSuccess(Entity obj) {
    }

    private void executeOnLoadDataSuccess(List<T> data) {
        // A null list is treated as an empty page.
        if (data == null) {data = new ArrayList<T>(); }

        if (mErrorLayout != null) {  mErrorLayout.dismiss();   }
        // Page 0 replaces the adapter contents; later pages append to them.
        if (mCurrentPage == 0) { mAdapter.clear();
        }

        // Example with a page size of 20: an empty adapter and empty data give 0; 7 new items give
        // 2; 20 new items give -1, which allows another load-more.
        int adapterState = 0;
        if ((mAdapter.getCount() + data.size()) == 0) {
            adapterState = 0;
        } else if (data.size() == 0 || (data.size() < getPageSize())) {
            adapterState = 2;
        } else {
            adapterState = -1;
        }

        mAdapter.setState(adapterState);
        mAdapter.addData(data);

        // When the adapter reports a count of 1, either the no-data layout is shown or, if the
        // subclass declines it, state 0 is set.
        if (mAdapter.getCount() == 1) {
            if (isNeedShowEmptyLayoutNoDataState()) {
                if(mErrorLayout!=null) mErrorLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                mAdapter.setState(0);
            }}
        executeOnLoadDataSuccess();
    }

    protected void executeOnLoadDataError(String error) {
        // A first-page failure with no cache for that page shows the network error screen.
        if (mCurrentPage == 0 && !CacheManager.isExistDataCache(getActivity(), getCacheKey())) {
            if(mErrorLayout!=null) mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            // Otherwise the page is rolled back; for example, a failed page 3 returns to 2 so the
            // next scroll retries page 3, and state 5 re-enables load-more.
            mCurrentPage--;
            if(mErrorLayout!=null) mErrorLayout.dismiss();
            mAdapter.setState(5);
        }
        // CacheTask passes null, so a cache miss shows no toast.
        if (!TextUtils.isEmpty(error))    ToastUtil.showToast(error);
    }

    protected void executeOnLoadFinish() {
        setSwipeRefreshLoadedState();}

    /**
     * Reads a cached ListEntity for one key off the UI thread; the context is held weakly so the
     * task does not keep the activity reachable.
     */
    private class CacheTask extends AsyncTask<String, Void, ListEntity<T>> {
        private final WeakReference<Context> mContext;

        private CacheTask(Context context) {
            mContext = new WeakReference<>(context);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected ListEntity<T> doInBackground(String... params) {
            return (ListEntity<T>) CacheManager.readObject(mContext.get(), params[0]);
        }

        @Override
        protected void onPostExecute(ListEntity<T> list) {
            // A miss goes through the error path; the spinner stops in either case.
            if (list != null) {
                executeOnLoadDataSuccess(list.getList());
            } else { executeOnLoadDataError(null);    }
            executeOnLoadFinish();
        }
    }

    private class HeaderCacheTask extends AsyncTask<String, Void, T> {

        private final WeakReference<Context> mContext;

        private HeaderCacheTask(Context context) {
            mContext = new WeakReference<>(context);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected T doInBackground(String... params) {
            return (T) CacheManager.readObject(mContext.get(), params[0]);
        }

        @Override
        protected void onPostExecute(T obj) {
            // A missing cached header is ignored.
            if (obj != null) executeOnLoadHeaderDataSuccess(obj);
        }
    }

    private ParserHeaderTask mParserHeaderTask;
    private ParserTask mParserTask;

    private class ParserHeaderTask extends AsyncTask<Void, Void, String> {
        private final String responseData;
        private boolean parserError;
        private T header;

        private ParserHeaderTask(String data) {     responseData = data;  }

        @Override
        protected String doInBackground(Void... params) {
            try {
                header = parseHeader(responseData);
                if (isNeedSaveCache()) {
                    // SaveCacheTask is created and started on the UI thread, where AsyncTask must
                    // be executed; getHeaderCacheKey is evaluated when the runnable runs, using
                    // the page at that moment.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {new SaveCacheTask(getActivity(), header, getHeaderCacheKey()).execute();}
                    });}
                parserError = false;
            } catch (Exception e) {
                TLog.error(TAG, e.toString());
                parserError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            if (parserError) {
                // A parse failure falls back to the cached header for the current page.
                readHeaderCacheData(getHeaderCacheKey());
            } else {
                executeOnLoadHeaderDataSuccess(header);
            }
        }
    }

    private class ParserTask extends AsyncTask<Void, Void, String> {

        private final String reponseData;
        private boolean parserError;
        private ListEntity<T> data;
        private List<T> list;

        private ParserTask(String data) {
            this.reponseData = data;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Runs on a background thread; an exception from parseList, or a null result
                // reaching getList, sets parserError.
                data = parseList(reponseData);
                if (isNeedSaveCache()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new SaveCacheTask(getActivity(), data, getCacheKey()).execute();
                        }
                    });}
                list = data.getList();
                parserError = false;
            } catch (Exception e) {
                parserError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (parserError) {
                // On failure the cached list is shown instead, and CacheTask then calls
                // executeOnLoadFinish.
                readCacheData(getCacheKey());
            } else {
                executeOnLoadDataSuccess(list);
                executeOnLoadFinish();
            }
        }
    }

    /**
     * Writes one Serializable under a key off the UI thread.
     */
    private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> mContext;
        private final Serializable seri;
        private final String key;

        private SaveCacheTask(Context context, Serializable seri, String key) {
            mContext = new WeakReference<>(context);
            this.seri = seri;
            this.key = key;
        }

        @Override
        protected Void doInBackground(Void... params) {
            CacheManager.saveObject(mContext.get(), seri, key);
            return null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_refresh_listview;
    }

}
