/*
 * Shows a list of recent classes for one category at a time in an XRecyclerView, with an
 * EmptyLayout for loading and error states and a separate no-class hint for an empty reply.
 * setData builds itemHashMap with one RecentlyClassInfoBean per category id and stores sTime,
 * which every request sends. It has to run before the first reply arrives, because replies are
 * appended through itemHashMap. onViewCreated loads page 1 of category 0, unless
 * setNoDataFlag(true) came first, in which case it only shows the hint. Each request goes through
 * GN100Api with forCate wrapping one of two handlers: mHandler for first loads, which drives the
 * EmptyLayout states, and loadAndRefreshReHandler for pull-to-refresh and load-more, which keeps
 * the page counters. changeCateId points the adapter at the chosen category's cached list and
 * fetches page 1 only when that list is empty.
 */
package com.teldeto.android.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.adapter.RecentlyClassInfoAdapter;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.RecentlyClassInfoBean;
import com.teldeto.android.bean.RecentlyDataClassBean;
import com.teldeto.android.bean.RecentlyPlayCateListResult;
import com.teldeto.android.bean.RecentlyPlayTopResult;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class RecentlyPlayFragment extends Fragment {

    private EmptyLayout emptyLayout;
    private ViewGroup noClassHint;
    private String sTime;
    private XRecyclerView recyclerView;
    /**
     * Created with the fragment, so setData can hand it a list before any view exists;
     * changeCateId later swaps which category's list it shows.
     */
    private RecentlyClassInfoAdapter adapter = new RecentlyClassInfoAdapter();
    /**
     * Keyed by the category ids passed to setData; each bean holds that category's loaded rows
     * (classData) and the last page loaded (page). It stays null until setData runs.
     */
    private HashMap<Integer,RecentlyClassInfoBean> itemHashMap;
    private List<RecentlyPlayTopResult.ResultBean.CateListBean> cateList;
    /**
     * Starts at 0, matching the first request in onViewCreated and the list setData gives the
     * adapter; forCate compares against it at the moment a reply arrives.
     */
    public int currentCateId = 0;
    /**
     * Read only in onViewCreated, so setNoDataFlag must be called before the view is created to
     * have any effect.
     */
    private boolean isNoClassData;
    /**
     * Set by the loading listener just before its request; loadAndRefreshReHandler reads it to
     * choose between appending a page and replacing the list, so the most recent gesture decides.
     */
    private boolean isOnLoadMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means no parent layout params are applied and the view is not
        // attached; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_recently_play, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        emptyLayout = (EmptyLayout)view.findViewById(R.id.emptyLayout);
        noClassHint = (ViewGroup) view.findViewById(R.id.no_class_hint);
        if (isNoClassData) {
            showNoClassHint();
        } else {
            initRecyclerView();
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            // Category 0, page 1, with isLoadMoreOrRefresh false, so mHandler handles the reply
            // and any failure shows in the EmptyLayout.
            requestDataByCateIdAndPager(0,1,false);
        }
    }

    /**
     * A category id that appears twice keeps only the bean made last. The adapter lookup below
     * expects id 0 to be among the ids, since currentCateId starts there.
     */
    public void setData(String sTime, List<RecentlyPlayTopResult.ResultBean.CateListBean> cateList) {
        itemHashMap = new HashMap<>();
        this.cateList = cateList;
        for (int i = 0;i < cateList.size();i++) {
            RecentlyClassInfoBean bean = new RecentlyClassInfoBean();
            bean.cateID =  cateList.get(i).getCateId();
            itemHashMap.put(cateList.get(i).getCateId(),bean);
        }
        this.sTime = sTime;
        adapter.setData(itemHashMap.get(0).classData);
    }

    /**
     * Only appends to the list. For a refresh, the caller clears the list first. For example, a
     * 10-row page 2 added to 10 cached rows leaves 20.
     */
    private void showListView(RecentlyPlayCateListResult resultData) {
        // Appends to the current category, the requested one: forCate drops a reply whose
        // category was left while the request was in flight.
        itemHashMap.get(currentCateId).classData.addAll(resultData.getResult().getClassBean());
        adapter.notifyDataSetChanged();
    }

    /**
     * Pager is the page number: 1 for a first load or refresh, the cached page + 1 for load-more.
     * The flag picks the handler, and only the first-load path resets the EmptyLayout to loading.
     */
    private void requestDataByCateIdAndPager(int cateId,int Pager,boolean isLoadMoreOrRefresh) {
        if (isLoadMoreOrRefresh) {
            GN100Api.getRecentlyPlayCateData(sTime,cateId, Pager,forCate(cateId, loadAndRefreshReHandler));
        } else {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            GN100Api.getRecentlyPlayCateData(sTime,cateId, Pager,forCate(cateId, mHandler));
        }
    }

    /**
     * Hands a reply or failure on to handler only while cateId is still the current category, so
     * one that arrives after a switch does not land in the other category's list. The category
     * left keeps its list and loads again when it is chosen with nothing in it.
     */
    private TextHttpCallback forCate(final int cateId, final TextHttpCallback handler) {
        // onFinish is forwarded even for a dropped reply, so the wait dialog hides and the refresh
        // and load-more indicators stop.
        return new TextHttpCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (cateId == currentCateId) {
                    handler.onSuccess(statusCode, headers, responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (cateId == currentCateId) {
                    handler.onFailure(statusCode, headers, responseString, throwable);
                }
            }

            @Override
            public void onFinish() {
                handler.onFinish();
            }
        };
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(4);
        // Refresh always asks for page 1. Load-more asks for one past the cached page, so with
        // page 2 loaded it requests page 3. The counter itself only moves when a non-empty reply
        // arrives.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isOnLoadMore = false;
                requestDataByCateIdAndPager(currentCateId,1,true);
            }

            @Override
            public void onLoadMore() {
                isOnLoadMore = true;
                RecentlyClassInfoBean itemBean = itemHashMap.get(currentCateId);
                requestDataByCateIdAndPager(currentCateId,(itemBean.page + 1),true);
            }
        });
    }

    /**
     * First-load handler: every outcome ends in an EmptyLayout state or in the list replacing it.
     */
    private TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Log.d("wyz","网络访问失败!!!:" + statusCode);
            // Status -1 gives LOAD_FAILED; 0 and every other status give NETWORK_ERROR. Each case
            // shows its own tip.
            switch (statusCode) {
                case -1:
                    ToastUtil.showErrorInfoTip(AppContext.getInstance().getString(R.string.tip_request_server_timeout));
                    emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
                    break;
                case 0:
                    ToastUtil.showErrorInfoTip(AppContext.getInstance().getString(R.string.tip_connect_time_exception));
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    break;
                default:
                    ToastUtil.showErrorInfoTip(AppContext.getInstance().getString(R.string.loading_failed));
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    break;
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Log.d("wyz","访问最近直播的列表数据:" + responseString);
            try {
                Gson gson = new Gson();
                RecentlyPlayCateListResult result = gson.fromJson(responseString, RecentlyPlayCateListResult.class);
                if (result.OK()) {
                    // The list views are not updated once the activity is finishing or gone.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // Rows hide the EmptyLayout and are appended; an empty class list shows
                        // the no-class hint instead.
                        if (result != null && result.getResult().getClassBean().size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            showListView(result);
                        } else {
                            showNoClassHint();
                        }
                    }
                } else {
                    // A non-OK reply with code 3002 gets NETWORK_ERROR and a fixed toast; any
                    // other code shows the server's errMsg and LOAD_FAILED.
                    if (result.code == 3002) {
                        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                        ToastUtil.showToast("没有更多数据");
                    } else {
                        ToastUtil.showErrorInfoTip(result.errMsg);
                        emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while parsing or handling the reply ends here with a
                // parse-error tip.
                ToastUtil.showErrorInfoTip(AppContext.getInstance().getResources().getString(R.string.parser_error));
                emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            DialogUtil.hideWaitDialog();
        }
    };

    /**
     * Refresh and load-more handler: errors only show a toast and leave the current list and
     * EmptyLayout untouched.
     */
    private TextHttpCallback loadAndRefreshReHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Log.d("wyz","加载更多回调!!!:" + statusCode);
            switch (statusCode) {
                case -1:
                    ToastUtil.showErrorInfoTip(AppContext.getInstance().getString(R.string.tip_request_server_timeout));
                    break;
                case 0:
                    ToastUtil.showErrorInfoTip(AppContext.getInstance().getString(R.string.tip_connect_time_exception));
                    break;
                default:
                    ToastUtil.showErrorInfoTip(AppContext.getInstance().getString(R.string.loading_failed));
                    break;
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Log.d("wyz","访问最近直播的列表数据:" + responseString);
            try {
                Gson gson = new Gson();
                RecentlyPlayCateListResult result = gson.fromJson(responseString, RecentlyPlayCateListResult.class);
                if (result.OK()) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (result != null && result.getResult().getClassBean().size() > 0) {
                            RecentlyClassInfoBean itemBean = itemHashMap.get(currentCateId);
                            itemBean = itemHashMap.get(currentCateId);
                            emptyLayout.setVisibility(View.GONE);
                            // Load-more bumps the page and appends. Refresh clears the list and
                            // resets page to 1 before appending, so 30 rows from three pages
                            // become the 10 rows of the new page 1.
                            if (isOnLoadMore) {
                                itemBean.page++;
                            } else {
                                itemBean.classData.clear();
                                itemBean.page = 1;
                            }
                            showListView(result);
                        } else {
                            showNoClassHint();
                        }
                    }
                } else {
                    if (result.code == 3002) {
                        ToastUtil.showToast("没有更多数据");
                    } else {
                        ToastUtil.showErrorInfoTip(result.errMsg);
                    }
                }
            } catch (Exception e) {
                ToastUtil.showErrorInfoTip(AppContext.getInstance().getResources().getString(R.string.parser_error));
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            DialogUtil.hideWaitDialog();
            // Both indicators are stopped because the handler does not track which gesture started
            // the request.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    };

    public void showNoClassHint() {
        // changeCateId hides noClassHint again when another category is chosen.
        emptyLayout.setVisibility(View.GONE);
        noClassHint.setVisibility(View.VISIBLE);
    }

    /**
     * Choosing the current category again returns at once, with no request and no redraw.
     */
    public void changeCateId(int cateId) {
        if (cateId == currentCateId) {
            return;
        }
        currentCateId = cateId;
        // The no-class hint belongs to the category left; a reply for this one shows it again.
        noClassHint.setVisibility(View.GONE);
        // cateId must be one of the ids given to setData; otherwise this lookup returns null.
        RecentlyClassInfoBean itemBean = itemHashMap.get(cateId);
        List<RecentlyDataClassBean> classData = itemBean.classData;
        adapter.setData(classData);
        // For example, switching from 0 to 5 with nothing cached for 5 shows loading and requests
        // page 1 through mHandler; with rows cached, they are shown without a request.
        if (classData.size() <= 0) {
            requestDataByCateIdAndPager(currentCateId,1,false);
        } else {
            // The loading state of a request dropped by forCate gives way to the cached list.
            emptyLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Only read in onViewCreated, so a call after the view exists changes nothing on screen.
     */
    public void setNoDataFlag(boolean flag) {
        isNoClassData = flag;
    }

}
