/*
 * Lets the user pick an address from a server-supplied list and returns the choice to the calling
 * activity. Each onStart reads the incoming ADDRESS and ID extras and, if a network is present,
 * shows a loading state and requests the list. The callback parses the JSON and caches the raw
 * response on success; on a failure or a nonzero code it falls back to that cache. showData builds
 * the adapter once and later only swaps its data. A row tap or the OK button finishes with ADDRESS
 * and ADDRESS_ID, while going back finishes cancelled.
 */
package com.teldeto.android.ui.individuality;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.IndividualityAddressResult;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.widget.EmptyLayout;

import java.util.List;

import org.apache.http.Header;

public class IndividualityActivity extends BaseFragmentActivity {
    private View goBack, topBar;
    private RecyclerView recyclerView;
    private EmptyLayout llEmptyLayout;
    private IndividualityAddressResult mResult;
    private TextView tvDiZhi, tvOk;
    private String address;
    private AddressAdapter addressAdapter;
    private int addressId;
    /**
     * Each outcome ends by showing server data, showing the cached copy, or leaving the empty
     * layout in its network-error state.
     */
    private final TextHttpCallback mHandlerPlayInfoApi = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String strResponse, Throwable throwable) {
            // Skips view updates once the activity is finishing, because the response can arrive
            // after the user has left.
            if (IndividualityActivity.this.isFinishing()) {
                return;
            }
            if (!checkCache()) {
                llEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                if (IndividualityActivity.this.isFinishing()) {
                    return;
                }
                Log.d("wyz","地址数据:"+responseString);
                IndividualityAddressResult result = new Gson().fromJson(responseString,IndividualityAddressResult.class);
                // Only code 0 counts as success. The raw string is cached rather than the parsed
                // object, so checkCache can parse it again later.
                if (null!=result&&0==result.code){
                    AppContext.getInstance().setProperty("INDIVIDUAYLITY_ADDRESS_CACHE", responseString);
                    showData(result);
                    llEmptyLayout.setVisibility(View.GONE);
                }else {
                    if (!checkCache()) {
                        llEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }
                }
            } catch (Exception e) {
                if (!checkCache()) {
                    llEmptyLayout.setVisibility(View.VISIBLE);
                    llEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            }
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_individuality;
    }
    @Override
    public void initView() {
        super.initView();
        tvOk = (TextView) findViewById(R.id.tv_ok);
        goBack = findViewById(R.id.go_back);
        tvDiZhi = (TextView) findViewById(R.id.tv_dizhi_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        llEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        topBar = findViewById(R.id.rl_topbar);

        llEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                requestData();
            }
        });
        topBar.setOnClickListener(this);
        goBack.setOnClickListener(this);
        tvOk.setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();
        // This runs on every onStart, so the extras are re-read and the list is requested again
        // each time the screen becomes visible. A missing ID extra gives 0.
        address = getIntent().getStringExtra("ADDRESS");
        addressId = getIntent().getIntExtra("ID", 0);
        if (!TextUtils.isEmpty(address)) {
            tvDiZhi.setText(address);
        }
        requestData();
    }

    private void showData(final IndividualityAddressResult result) {
        mResult = result;
        // The item listener is added only with the first adapter. Later calls replace the list,
        // and because the listener reads mResult it sees the latest result.
        if (null == addressAdapter) {
            addressAdapter = new AddressAdapter(result.getResult());
            recyclerView.setAdapter(addressAdapter);
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter BaseQuickAdapter, View view, int i) {
                    // Bounds check: with 3 items, i must be at most 2 before get(i) runs.
                    if (null!=mResult&&null!=mResult.getResult()&&mResult.getResult().size()-1>=i){
                        IndividualityAddressResult.ResultBean bean= mResult.getResult().get(i);
                        tvDiZhi.setText(bean.getName());
                        addressId=bean.getId();
                        address =bean.getName();
                        // Returns the tapped row at once. The input extra is named ID, but the
                        // result uses ADDRESS_ID.
                        Intent intent = new Intent();
                        intent.putExtra("ADDRESS", address);
                        intent.putExtra("ADDRESS_ID", addressId);
                        setResult(Activity.RESULT_OK, intent);
                        BaseQuickAdapter.notifyDataSetChanged();
                        finish();
                    }

                }
            });
        } else {
            addressAdapter.setNewData(result.getResult());
            addressAdapter.notifyDataSetChanged();
        }
    }

    private boolean checkCache() {
        String key = "INDIVIDUAYLITY_ADDRESS_CACHE";
        // An empty default stands for nothing cached. A non-null parse is shown without checking
        // its code, because this class writes the key only for code 0 responses.
        String res = AppContext.getInstance().get(key, "");
        IndividualityAddressResult result = new Gson().fromJson(res,IndividualityAddressResult.class);
        if (result != null) {
            showData(result);
            llEmptyLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void requestData() {
        // Network type 0 counts as no connection, so the request is skipped and the error layout
        // is shown. Tapping that layout calls requestData again.
        if (TDevice.getNetworkType() != 0) {
            requestDataNet();
        } else {
            llEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }


    private void requestDataNet() {
        llEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        GN100Api.getAddressData(mHandlerPlayInfoApi);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_ok:
                Intent intent = new Intent();
                // Returns whatever address and addressId currently hold: either the incoming
                // extras, or null and 0 when none were passed.
                intent.putExtra("ADDRESS", address);
                intent.putExtra("ADDRESS_ID", addressId);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }


    public class AddressAdapter extends BaseQuickAdapter<IndividualityAddressResult.ResultBean, BaseViewHolder> {

        public AddressAdapter(List<IndividualityAddressResult.ResultBean> data) {
            super(R.layout.item_address_title, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, IndividualityAddressResult.ResultBean bean) {
            // The row whose id equals the current addressId gets the first color, and every other
            // row gets the second.
            if (bean.getId()==addressId){
                baseViewHolder.setTextColor(R.id.tv_address_title,Color.parseColor("#12b7f5"));
            }else {
                baseViewHolder.setTextColor(R.id.tv_address_title,Color.parseColor("#5c6273"));
            }
            baseViewHolder.setText(R.id.tv_address_title,bean.getName());
        }
    }

}
