/*
 * Shows the logged-in user's orders in a paged list with pull-to-refresh, switching an EmptyLayout
 * between the loading, error and no-data states. onCreateView inflates the layout, and initViews
 * finds the views, shows loading and calls the subclass's loadData. responseHandler passes a JSON
 * reply to handleResponse. That method parses the reply with Gson into an Order, appends its items
 * to orderItems and calls updateList, which binds the adapter and sets up item clicks, end-of-list
 * paging and refresh. page and refreshState tie these steps together: scrolling to the end sets
 * page to the reply's page plus one and loads again, and refresh resets page to 1 so the next
 * reply replaces the list.
 */
package com.teldeto.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.adapter.MyOrderAdapter;
import com.teldeto.android.api.ApiHttpClient;
import com.teldeto.android.bean.Order;
import com.teldeto.android.bean.User;
import com.teldeto.android.ui.CancelOrderActivity;
import com.teldeto.android.ui.MyOrderActivity;
import com.teldeto.android.ui.OrderDetailActivity;
import com.teldeto.android.ui.WaitingToPayOrderDetailActivity;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.MyListView;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Fragment for my order list.
 */

public abstract class BaseMyOrderFragement extends Fragment {
    public View rootView;

    /**
     * 请求状态，0：初始化状态，1：刷新
     */
    public int refreshState = 0;

    EmptyLayout emptyLayout;
    public MyListView listView;
    public MyOrderAdapter adapter;
    /**
     * The adapter is built on this list itself, so the list is only cleared and appended to, never
     * reassigned.
     */
    public List<Order.OrderItem> orderItems = new ArrayList<Order.OrderItem>(); //Order ListView 中所有Item的集合
    /**
     * Holds just the latest reply's items, and the scroll listener uses it to decide whether to
     * request another page.
     */
    List<Order.OrderItem> pageItems = new ArrayList<Order.OrderItem>();//每页请求的Item集合

    public Order order;
    public MyOrderActivity activity;
    public int page = 1;//分页页数默认是1，第一页
    public int pageSize = 20;

    public abstract void loadData();

    public abstract void afterInitViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_order, null);
        // initViews already calls loadData, so the first request starts before afterInitViews
        // runs, and anything loadData needs must be ready by then.
        initViews();
        afterInitViews();
        return rootView;
    }

    public void initViews() {
        activity = (MyOrderActivity) getActivity();
        listView = (MyListView) rootView.findViewById(R.id.lv_my_order);
        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
        user = AppContext.getInstance().getLoginUser();
        showLoading();
        loadData();


    }

    public User user;

    private void handleResponse(String contents) {
        // Gson maps the reply onto Order; a code of 3002 switches the footer to its no-more-data
        // text.
        order = new Gson().fromJson(contents, Order.class);
        //当请求结束为3002的时候，说明没有更多数据了
        if (order.code == 3002) {
            listView.setFooterVisibility(false, false);
            listView.setFooterViewData("没有更多数据了...");
            listView.setFooterVisibility(true, true);
        }
        onDataLoaded();

        //某一个请求的数据
        if (pageItems != null) {
            // Reset so that a reply without a result leaves pageItems null, which the scroll
            // listener treats as having no further page.
            pageItems = null;
        }

        if (order != null && null != order.result) {
            pageItems = order.result.data;
        }

        //下拉刷新时，如果刷新状态为1就代表刷新
        if (refreshState == 1) {
            //刷新之后清除list中的数据
            orderItems.clear();
            //刷新的数据结束之后吧刷新状态改为0
            refreshState = 0;
        }

        //刷新的过程中把pageItem中的数据加到list中，刷新就是重新加载，这就相当于把消失的数据重新导入到list
        if (pageItems != null) {
            // Appends the page. After a refresh the list was emptied first, so the reply replaces
            // the old orders.
            orderItems.addAll(orderItems.size(), pageItems);
        }

        //当订单总数小于20的时候就说明是最后一页
        if (orderItems.size() < 20) {
            // Fewer than 20 orders in total, for example 12 on the first reply, counts as the last
            // page and ends with removeFooterView2.
            listView.setFooterVisibility(true, true);
            listView.removeFooterView2();

        }

        if (orderItems.size() > 0) {
            onDataLoaded();
        }

        updateList();
    }


    /**
     * Runs after every reply: it shows the list or the no-orders state, creates the adapter once
     * on orderItems and only notifies it afterwards, and sets the click, scroll and refresh
     * listeners again each time.
     */
    public void updateList() {

        if (orderItems != null && orderItems.size() > 0) {
            showList();
        } else {
            emptyLayout.setNoDataContent(getString(R.string.not_order));
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        }

        if (adapter == null) {
            adapter = new MyOrderAdapter(orderItems, activity);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        //Order List的条目点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens nothing and the other positions are shifted by one, so a tap at
                // position 3 opens orderItems.get(2).
                if (position != 0) {
                    Order.OrderItem data = orderItems.get(position - 1);

                    // Each of the three status strings opens its own detail activity, with the
                    // order id under a different extra key; any other status does nothing.
                    switch (data.getOrderStatus()) {
                        case "待支付":
                            Intent intent = new Intent();
                            intent.setClass(activity, WaitingToPayOrderDetailActivity.class);
                            intent.putExtra("waiting_to_pay_order_detail", orderItems.get(position - 1).orderId);
                            startActivity(intent);
                            break;
                        case "已取消":
                            Intent intent3 = new Intent(activity, CancelOrderActivity.class);
                            intent3.putExtra("cancel_order_detail", orderItems.get(position - 1).orderId);
                            startActivity(intent3);
                            break;
                        case "已支付":
                            Intent intent2 = new Intent();
                            intent2.setClass(activity, OrderDetailActivity.class);
                            intent2.putExtra("paid_order_detail", orderItems.get(position - 1).orderId);
                            startActivity(intent2);
                            break;

                    }

                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //判断最后一条的可见位置等于list的大小的时候就会显示加载更多的底部
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Acts only when scrolling has stopped with the last row visible.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // A last reply of 19 or more items counts as a full page, so the next page
                        // is loaded. A shorter or null pageItems shows the end footer instead.
                        if (pageItems != null && pageItems.size() >= 19) {
                            //设置listview显示loading界面
                            listView.setFooterVisibility(false, false);
                            listView.setFooterViewData("正在加载...");
                            listView.setSelection(orderItems.size() + 1);
                            if (order != null && null != order.result) {
                                // The next page comes from the reply, so page 2 in the result
                                // gives page 3. Without a result, page keeps its value and the
                                // same page is requested again.
                                page = order.result.page;
                                page++;
                            }
                            ApiHttpClient.setContext(activity);
                            loadData();

                        } else {
                            listView.setFooterVisibility(true, true);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnRefreshLinstener(new MyListView.OnRefreshLinstener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1. refreshState 1 makes handleResponse clear
                // orderItems before adding the reply and then set refreshState back to 0.
                page = 1;
                refreshState = 1;
                loadData();
            }
        });


    }

    public void showLoading() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        hideList();
    }

    public void showError() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        hideList();
    }

    public void showList() {
        listView.setVisibility(View.VISIBLE);
        emptyLayout.dismiss();
    }

    public void hideList() {
        listView.setVisibility(View.GONE);
    }

    public void onDataLoaded() {
    }

    public final JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler("UTF-8") {
        @Override
        public void onSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
            if (refreshState == 1) {
                listView.finishLoadingDelayed();
            }
            // Any exception while handling a success is reported through onFailure with the
            // response object.
            try {
                showList();
                listView.setFooterVisibility(true,false);
                handleResponse(response.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
                onFailure(statusCode, headers, ex, response);
            }

        }

        @Override
        public void onFailure(final int statusCode, final Header[] headers, final Throwable error, final JSONObject errorResponse) {
            if (refreshState == 1) {
                listView.showLoading();
            }
            // A failure on the first page outside a refresh replaces the screen with the error
            // state, which reloads when tapped. Any other failure turns the footer into a
            // tap-to-retry row.
            if (page == 1 && refreshState != 1) {
                showError();
                emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        loadData();
                    }
                });

            } else {
                listView.setFooterVisibility(false, false);
                listView.setFooterViewData("网络异常，点击重新加载...");
                listView.footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One retry per failure; a later failure sets the listener again.
                        v.setOnClickListener(null);
                        listView.setFooterViewData("正在加载...");
                        loadData();
                    }
                });
            }

            // Status -1 shows the no-network toast and returns; every other status shows the
            // generic request-failed toast.
            switch (statusCode) {
                case -1:
                    ToastUtil.showNoNetworkToast();
                    return;
                default:
                    ToastUtil.showRequestFailedToast();
            }
        }
    };

}
