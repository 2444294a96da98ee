/*
 * Lets the user pick the current area from a server-supplied list, or keep the one already saved.
 * initData sets up the list and starts loading, and the empty layout shows loading and, on
 * failure, an error that retries when tapped. Picking a list row or the current-area row stores
 * the name and id as app properties, broadcasts a city-change intent and closes the screen.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.AreaResult;
import com.teldeto.android.widget.EmptyLayout;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前地区选择
 */
public class ChoiceCityActivity extends BaseFragmentActivity {
    @Bind(R.id.go_back)
    ViewGroup goBack;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.ll_current_area)
    LinearLayout llCurrentArea;
    @Bind(R.id.tv_current_area)
    TextView tvCurrentArea;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    /**
     * Starts as an empty list in initData and is replaced by the server data; showAreas makes sure
     * it is not left null, since the adapter reads it directly.
     */
    List<AreaResult.ResultEntity.DataEntity> areas;  // 地区数据集合
    private MyAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_city;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        goBack.setOnClickListener(this);
        llCurrentArea.setOnClickListener(this);
        emptyLayout.setOnLayoutClickListener(retryListener);
    }

    @Override
    public void initData() {
        super.initData();
        areas = new ArrayList<>();
        adapter = new MyAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter returns the area name as the item and the numeric area id as the
                // item id; the id is narrowed to int and saved as a string.
                String area = (String) parent.getAdapter().getItem(position);
                int areaId = (int) parent.getAdapter().getItemId(position);
                saveCity(area, String.valueOf(areaId));
            }

        });

        // The current-area row shows the saved city name. Tapping it re-saves the saved name and
        // id unchanged, which still broadcasts and closes.
        tvCurrentArea.setText(AppContext.getInstance().getProperty("user.currentCity"));

        loadAreas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.ll_current_area:
                saveCity(AppContext.getInstance().getProperty("user.currentCity"),
                        AppContext.getInstance().getProperty("user.currentCityId"));
                break;

        }
    }

    ////-------------------------------------------------获取地区数据及处理----------------------------------------------////

    final void loadAreas() {
        showLoading();
        GN100Api.getAreaList(areaHandler);
    }

    private void showLoading() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING); // 加载中
    }

    final void showLoadError() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR); // 加载失败
    }

    private final JsonHttpResponseHandler areaHandler = new JsonHttpResponseHandler(
            "UTF-8") {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // The empty layout is dismissed on any successful response. If the result is not OK,
            // the list stays as it was, which is empty on the first load.
            emptyLayout.dismiss();
            AreaResult result = new Gson().fromJson(response.toString(), AreaResult.class);
            if (result.OK()) {
                // data may be null here; showAreas then substitutes a single 全国 entry with id 0,
                // so the user can still make a choice.
                areas = result.result.data;
                showAreas();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              Throwable throwable, JSONObject errorResponse) {
            showLoadError();
        }
    };

    /**
     * Set as the empty layout's click listener, so tapping it after an error reloads the list.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadAreas();
        }
    };

    final void showAreas() {
        if (areas == null) {
            // 当 server 端返回 area 为 null时, 增加一个全国选择
            areas = new ArrayList<>();
            AreaResult.ResultEntity.DataEntity area = new AreaResult.ResultEntity.DataEntity();
            area.name = "全国";
            area.id = 0;
            areas.add(area);
        }
        adapter.notifyDataSetChanged();
    }

    ////-------------------------------------------------保存当前城市------------------------------------------////
    private void saveCity( String cityName,String cityId) {
        // 保存数据
        AppContext.getInstance().setProperty("user.currentCity", cityName);
        // Both properties are written before the broadcast is sent and the screen finishes.
        AppContext.getInstance().setProperty("user.currentCityId", cityId);
        // 发送通知广播
        sendBroadcast(new Intent("com.gn100.action.CHOICE_CITY_CHANGE"));
         finish();

    }

    //-----------------------------------------------------内部类------------------------------------------------//
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // areas is assigned in initData before this adapter exists, and showAreas replaces a
            // null result, so this read always has a list.
            return areas.size();
        }

        @Override
        public Object getItem(int position) {
            // 返回城市名称
            return areas.get(position).name;
        }

        @Override
        public long getItemId(int position) {
            return  areas.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled: a new row is inflated and its ViewHolder stored as the tag only
            // when convertView is null; otherwise the holder is read back from the tag.
            View rowView = convertView;
            ViewHolder holder;
            if (convertView == null) {
                rowView = View.inflate(getApplicationContext(), R.layout.list_item_area, null);
                holder = new ViewHolder(rowView);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            holder.tvArea.setText(areas.get(position).name);

            return rowView;
        }
    }

    static class ViewHolder {
        @Bind(R.id.tv_area)
        TextView tvArea;
        /**
         * ButterKnife fills tvArea from the row view through the ViewHolder binder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
