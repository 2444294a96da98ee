/*
 * Shows the logged-in user's orders in a paged, pull-to-refresh list and lets the user pay for,
 * cancel or delete an order. initData reads the uid and calls requestGN100. Its response goes
 * through mGetOrderHandler into processData, which appends the page to allOrder, builds or updates
 * the adapter, sets the refresh and load-more listeners and starts a once-per-second timer. The
 * timer thread counts down remainTimt on orders with status initial, marks them expired at zero
 * and posts to mHandler so the list is redrawn. Delete and cancel go through a confirm dialog,
 * requstOperationPrder and mOperationOrderHandler, which edits allOrder locally and then triggers
 * a refresh.
 */
package com.teldeto.android.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.adapter.order.OrderItemAdapter;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.CommonAdapter;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.Result;
import com.teldeto.android.bean.mode_order.MyOrderResult;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

//我的订单
public class MyOrderFragment extends CommonFragment {
    /**
     * Passed in through setOrderType and sent as the order-type argument of GN100Api.getMyOrders
     * on every page request.
     */
    public static final String REQUEST_PAID_ORDER = "paid";//已缴费订单
    public static final String REQUEST_ALL_ORDER = "all";//所有订单

    /**
     * These paths double as operationType values: requstOperationPrder sends the chosen one to
     * GN100Api.operationOrder, and both handlers compare against them to pick their messages.
     */
    private static final String DELETE_ORDER = "interface/user/delorder";
    private static final String CANCEL_ORDER = "interface/user/orderstatus";
    private static final int LENGTH = 20;//每页显示数量

    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.lv_order)
    ListView lvOrder;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    private String requstOrderType = REQUEST_ALL_ORDER;//请求数据类型
    private int page = 1;//页码
    /**
     * Last parsed page result; load-more continues from its page number, and it stays null until
     * the first response parses.
     */
    private MyOrderResult.ResultBean orderResult;//订单列表查询结果
    /**
     * Created by startTimer and cancelled in onDestroyView; a non-null value means the countdown
     * is already running.
     */
    private Timer mTimer = null;
    /**
     * Set just before requstOperationPrder so the shared mOperationOrderHandler knows which action
     * a response belongs to; only one pending operation is tracked at a time.
     */
    private String operationType; //删除/取消订单
    private MyOrderResult.DataBean operationOrder;//删除/取消的订单
    private int uid;

    /**
     * Backing list handed to the adapter; the timer thread reads and writes it too, so the timer
     * and the clear, add and remove steps synchronize on this list.
     */
    private List<MyOrderResult.DataBean> allOrder = new ArrayList<MyOrderResult.DataBean>();
    private CommonAdapter<MyOrderResult.DataBean> orderAdapter;

    /**
     * Tells a gesture-driven request from a first or retry load; a null layout counts as not
     * refreshing.
     */
    private boolean isRefreshing() {
        return refreshLayout != null && (refreshLayout.isRefreshing() || refreshLayout.isLoading());
    }

    /**
     * The new type is only read by the next requestGN100 call; orders already shown are not
     * reloaded here.
     */
    public void setOrderType(String requstOrderType) {
        this.requstOrderType = requstOrderType;
    }

    @Override
    public void initData() {
        // The uid is kept for every later page request, including refresh and load-more.
        uid = UserManager.getInstance().getLoginUid();
        requestGN100();
    }

    private void requestGN100() {
        try {
            // During a gesture the current page and list are kept so load-more can append;
            // otherwise this is a fresh load, so paging restarts at 1, the list is emptied and the
            // loading state is shown.
            if (isRefreshing()) {
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
            } else {
                page = 1;
                synchronized (allOrder) {
                    allOrder.clear();
                }
                if (emptyLayout != null) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                }
            }
            // The uid is sent as a string, and the result arrives later in mGetOrderHandler.
            GN100Api.getMyOrders(page, LENGTH, uid + "", requstOrderType, mGetOrderHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initView(View view) {
        super.initView(view);
    }

    private void processData(String jsonData) {
        // A malformed body or a missing result throws here, and the catch in
        // mGetOrderHandler.onSuccess then decides whether to show the no-data view.
        orderResult = StringUtil.jsonToObject(jsonData, MyOrderResult.class).getResult();
        synchronized (allOrder) {
            // Page 1 replaces the list; later pages append after the existing items.
            if (page <= 1) {
                allOrder.clear();
            }
            allOrder.addAll(allOrder.size(), orderResult.getData());
        }
        // Only the first successful load starts the countdown; later calls return at once because
        // mTimer is already set.
        startTimer();
        // Load-more is turned off only when the last page has been reached and the list holds at
        // least total items; for example page 3 of totalPage 3 with 45 of 45 orders disables it,
        // while page 3 with 40 of 45 keeps it on.
        refreshLayout.setEnableLoadmore(!(page >= orderResult.getTotalPage() && allOrder.size() >= Integer.parseInt(orderResult.getTotal())));
        // The adapter is built once, bound to allOrder; later pages only call upDate with the same
        // list.
        if (orderAdapter == null) {
            orderAdapter = new OrderItemAdapter(getActivity(), allOrder) {
                @Override
                protected void toPay(MyOrderResult.DataBean order) {
                    try {
                        // objectType arrives as a string and is parsed to int for the pay screen;
                        // if parsing fails, the error is logged and nothing opens.
                        UIHelper.goToPayOrderActivity(getActivity(), Integer.parseInt(order.getOrderInfo().getObjectType()), order.getOrderInfo().getOrderId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void deleteOrder(final MyOrderResult.DataBean order) {
                    DialogUtil.showConfirmDialog(false, getActivity(), "", getString(R.string.my_order_delete_tip), getString(R.string.my_order_confirm_operation), getString(R.string.my_order_cancel_operation), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // operationType and operationOrder are set only after the user
                            // confirms, so dismissing the dialog changes no state.
                            operationOrder = order;
                            operationType = DELETE_ORDER;
                            requstOperationPrder(order.getOrderInfo().getOrderId());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                }

                @Override
                protected void cancelOrder(final MyOrderResult.DataBean order) {
                    DialogUtil.showConfirmDialog(false, getActivity(), "", getString(R.string.my_order_cancle_tip), getString(R.string.my_order_confirm_operation), getString(R.string.my_order_cancel_operation), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            operationOrder = order;
                            operationType = CANCEL_ORDER;
                            requstOperationPrder(order.getOrderInfo().getOrderId());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                }
            };
            lvOrder.setAdapter(orderAdapter);
        } else {
            orderAdapter.upDate(allOrder);
        }
        // Listeners are set again after every successful load, replacing the earlier ones.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The reset is needed because requestGN100 leaves page unchanged while the layout
                // reports refreshing.
                page = 1;
                requestGN100();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With no result yet there is no page to continue from, so the spinner is stopped
                // without a request.
                if (orderResult == null) {
                    refreshlayout.finishLoadmore();
                    return;
                }
                // The next page is based on the server's page number, not the local counter: a
                // result reporting page 2 leads to a request for page 3.
                page = orderResult.getPage();
                page++;
                requestGN100();
            }
        });
    }

    private void requstOperationPrder(String orderId) {
        // The wait text is chosen from operationType, so that field must be set first; each
        // callback of mOperationOrderHandler hides this dialog.
        DialogUtil.showWaitDialog(getActivity(), getString(operationType.equals(CANCEL_ORDER) ? R.string.my_order_cancel_order : R.string.my_order_delete_order), false);
        GN100Api.operationOrder(orderId, operationType, mOperationOrderHandler);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void onStart() {
        super.onStart();
        // While emptyLayout is visible, no refresh is started here; otherwise autoRefresh fires
        // the refresh listener and reloads page 1.
        if (emptyLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.autoRefresh();
        }
    }

    private TextHttpCallback mGetOrderHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            try {
                // A failed gesture keeps the current list and hides the empty view; a failed fresh
                // load shows the network error view, and tapping it retries through requestGN100.
                if (isRefreshing()) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestGN100();

                        }
                    });
                }
                // Passing false ends the refresh or load-more as failed.
                refreshLayout.finishLoadMoreOrRefresh(false);// 取消刷新
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                // The spinner is stopped before parsing, so a parse failure still ends it.
                emptyLayout.setVisibility(View.GONE);
                refreshLayout.finishLoadMoreOrRefresh();// 取消刷新
                processData(responseString);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // The no-data view appears only when nothing is loaded; rows already shown
                    // stay otherwise.
                    if (allOrder.size() == 0) {

                        emptyLayout.setNoDataImag(R.drawable.order_no_data);
                        emptyLayout.setNoDataContent(getString(R.string.my_order_no_data));

                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } catch (NullPointerException e1) {
                    e1.printStackTrace();
                }
            }
        }
    };

    private TextHttpCallback mOperationOrderHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            try {
                DialogUtil.hideWaitDialog();
                // The failure message depends on which operation was requested.
                if (operationType.equals(DELETE_ORDER)) {
                    ToastUtil.showErrorInfoTip(getString(R.string.delete_failed));
                } else {
                    ToastUtil.showErrorInfoTip(getString(R.string.cancel_failed));
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            DialogUtil.hideWaitDialog();
            try {
                Result backData = StringUtil.jsonToObject(responseString, Result.class);
                // A result that is not OK changes nothing and shows no message.
                if (backData.OK()) {

                    // Cancel keeps the order and marks the entry with the same order id as cancel;
                    // delete removes the stored order object from the list.
                    if (!operationType.equals(DELETE_ORDER)) {
                        for (int i = 0; i < allOrder.size(); i++) {
                            if (allOrder.get(i).getOrderInfo().getOrderId().equals(operationOrder.getOrderInfo().getOrderId())) {
                                allOrder.get(i).getOrderInfo().setOrderStatus("cancel");
                                orderAdapter.upDate(allOrder);
                                break;
                            }
                        }
                        ToastUtil.showSuccessInfoTip(getString(R.string.cancel_success));
                    } else {
                        synchronized (allOrder) {
                            // List.remove finds operationOrder by equals.
                            allOrder.remove(operationOrder);
                        }
                        orderAdapter.upDate(allOrder);
                        ToastUtil.showSuccessInfoTip(getString(R.string.delete_success));
                    }
                    // After the local change the list is reloaded from the server; the refresh
                    // listener resets page to 1 first.
                    refreshLayout.autoRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (operationType.equals(DELETE_ORDER)) {
                    ToastUtil.showSuccessInfoTip(getString(R.string.delete_success));
                } else {
                    ToastUtil.showSuccessInfoTip(getString(R.string.cancel_success));
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the countdown thread when the views go away; the next successful load
        // creates a fresh timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void startTimer() {
        if (mTimer != null) {
            return;
        }
        mTimer = new Timer("");
        // Runs on the timer's own thread every 1000 ms, starting at once; it changes data only
        // under the lock and leaves redrawing to mHandler.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean isDataChange = false;
                synchronized (allOrder) {
                    if (null != allOrder && allOrder.size() > 0) {
                        for (int i = 0; i < allOrder.size(); i++) {
                            // Only orders in the initial state with time left count down:
                            // remainTimt 1 becomes 0, the status turns expired, and later ticks
                            // skip that order.
                            if ("initial".equals(allOrder.get(i).getOrderInfo().getOrderStatus()) && allOrder.get(i).getOrderInfo().getRemainTimt() > 0) {
                                isDataChange = true;
                                int remainTimt = allOrder.get(i).getOrderInfo().getRemainTimt() - 1;
                                if (remainTimt == 0) {
                                    allOrder.get(i).getOrderInfo().setOrderStatus("expired");
                                }
                                allOrder.get(i).getOrderInfo().setRemainTimt(remainTimt);
                            }
                        }
                    }
                }
                // A message is sent only when at least one order changed, so an idle list is not
                // redrawn every second.
                if (isDataChange) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
            }
        }, 0, 1000);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what value of 1 marks a countdown tick; the null check covers ticks that arrive
            // before the adapter exists.
            if (msg.what == 1 && orderAdapter != null) {
                orderAdapter.notifyDataSetChanged();
            }
        }
    };
}
