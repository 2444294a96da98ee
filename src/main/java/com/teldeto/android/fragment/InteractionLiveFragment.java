/*
 * Shows a list of live-interaction entries read from the shared static list on
 * InteractionLiveActivity whenever a "receive_interaction_live" broadcast arrives, or an
 * empty-state view when that list is empty. The receiver is registered on the application context
 * in initView and unregistered in onDestroyView, so these two must stay paired. When the user
 * stops scrolling on the last item and at least 20 entries are loaded, it broadcasts
 * "load_more_and_more_date" to ask for the next page. The adapter is created on first data and
 * updated in place afterwards.
 */
package com.teldeto.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.adapter.InteractionLiveAdapter;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.InteractionLiveBean;
import com.teldeto.android.ui.InteractionLiveActivity;
import com.teldeto.android.widget.CourseDetailEmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class InteractionLiveFragment extends CommonFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.empty_layout)
    CourseDetailEmptyLayout empty_layout;
    @BindView(R.id.nesetedScrollView)
    NestedScrollView nesetedScrollView;
    private LinearLayoutManager layoutManager;
    private InteractionLiveAdapter adapter;
    /**
     * After the first broadcast this points at the activity's static list object itself, not a
     * copy.
     */
    private List<InteractionLiveBean.ResultEnrity.BodyList> bodyLists = new ArrayList<>();

    @Override
    public void initView(View view) {
        super.initView(view);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // Registering here requires onDestroyView to unregister. Registering twice without that
        // would leave an extra registration behind.
        registerReceiver();
    }

    @Override
    public void initData() {
        super.initData();
        // The scroll listener is attached here, after initView has configured the RecyclerView.
        setOnScrollListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_te_hw_correct;
    }

    /**
     * The null checks let the host call these before the views are bound or after they are gone.
     */
    public void setEnableTrue() {
        if (recycler_view != null) {
            recycler_view.setVisibility(View.VISIBLE);
        }
    }

    public void setEnableFalse() {
        if (recycler_view != null) {
            recycler_view.setVisibility(View.GONE);
        }
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receive_interaction_live");
        // The application context is used, so the registration is not tied to the host activity's
        // lifetime.
        getApplication().registerReceiver(receiver, intentFilter);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                empty_layout.dismiss();
                nesetedScrollView.setVisibility(View.GONE);
                // Takes the activity's current static list on each broadcast, so the list contents
                // decide what is shown.
                bodyLists = InteractionLiveActivity.bodyLists;
                // On an empty list the recycler is hidden and the scroll view with the empty
                // layout (error type 3) is shown. Otherwise the recycler is shown and filled.
                if (bodyLists.size() <= 0) {
                    empty_layout.setNoDataContent("天啊噜 找不到这个条件的课\n请尝试更改其他的条件试试");
                    empty_layout.setErrorType(3);
                    nesetedScrollView.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                } else {
                    recycler_view.setVisibility(View.VISIBLE);
                    fillUI();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while reading the list or updating views switches to error type 1,
                // provided the views exist.
                if (empty_layout != null && nesetedScrollView != null) {
                    empty_layout.setErrorType(1);
                    nesetedScrollView.setVisibility(View.VISIBLE);
                }

            }
        }
    };

    /**
     * Creates and attaches the adapter on the first non-empty result. Later results are pushed
     * through upData instead.
     */
    private void fillUI() {
        try {
            if (adapter == null) {
                adapter = new InteractionLiveAdapter(getActivity(), bodyLists);
                recycler_view.setAdapter(adapter);
            } else {
                adapter.upData(bodyLists);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 滑动到底部监听事件
     */
    private void setOnScrollListener() {
        try {
            recycler_view.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // Paging fires only when scrolling stops with the last item fully visible.
                    // Example: with 20 items, the last visible index 19 equals 20 - 1.
                    int totalItemCount = mLinearLayoutManager.getItemCount();
                    //当滑到最后一个快速滑动的时候，newState ==2，当滑到最后一个位置平滑滑动的时候 == 0
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1) {
                        //查看下一页数据
                        try {
                            // With fewer than 20 entries no request is sent. An empty list gives
                            // index -1 and count 0, which match the condition, but size 0 stops it
                            // here.
                            if (bodyLists.size() >= 20) {
                                Intent intent = new Intent("load_more_and_more_date");
                                getActivity().sendBroadcast(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration made in initView. It would throw if the receiver were not
        // registered at this point.
        getApplication().unregisterReceiver(receiver);
    }
}
