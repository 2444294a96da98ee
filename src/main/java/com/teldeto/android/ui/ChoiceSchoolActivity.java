/*
 * Lets the user pick a school from lists fetched for the address id passed in the intent. One
 * parsed response (mSchool) holds two lists, one per tab. initData highlights the primary tab and
 * sends the request. On success the response is parsed, the adapter is filled from the primary
 * list, and a letter-to-position map is built for the side index bar. Switching tabs swaps the
 * shared schools list, rebuilds that map and refreshes the adapter, so it depends on mSchool and
 * adapter having been set by a successful response. Tapping a school stores its name and id and
 * posts them with the address, school type and logged-in uid.
 */
package com.teldeto.android.ui;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.base.BaseStudentJsonHttpResponseHandler;
import com.teldeto.android.bean.SchoolList;
import com.teldeto.android.bean.SetStudnetParams;
import com.teldeto.android.util.SendBroadcastUtils;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.QuickIndexBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import opensource.jpinyin.PinyinHelper;

import org.apache.http.Header;

public class ChoiceSchoolActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_middle_school)
    TextView tv_middle_school;
    @BindView(R.id.tv_Primary)
    TextView tv_Primary;
    @BindView(R.id.lv_school_list)
    ListView lv_school;
    @BindView(R.id.empty_layout)
    EmptyLayout empty;
    @BindView(R.id.go_back)
    RelativeLayout go_back;
    @BindView(R.id.tv_index)
    TextView index_tx;
    private SchoolList mSchool;
    private List<SchoolList.DataEntity.School> schools;
    private MyAdapter adapter;
    /**
     * Keys are upper-case first letters and values are list positions; being a TreeMap, the keys
     * stay sorted.
     */
    private Map<String, Integer> indexPosition = new TreeMap<String, Integer>();
    /**
     * Set once the index map has been built for the current list; each tab switch clears it so
     * laodIndex rebuilds the map.
     */
    private boolean flag;
    private Handler handler;
    private Runnable runnable;
    /**
     * schoolType starts as SCHOOL_PRIMARY, matching the tab that t1Click highlights in initData;
     * schoolId and schoolName are filled only when a row is tapped.
     */
    private String city_name,schoolId, schoolName,addressId, schoolType = SCHOOL_PRIMARY;
    public static final String SCHOOL_PRIMARY = "1";
    public static final String MIDDLE_SCHOOL = "6";
    /**
     * Receives the response to the save request sent from requestSaveSchoolGN100.
     */
    private BaseStudentJsonHttpResponseHandler mSaveInfoHandler = new BaseStudentJsonHttpResponseHandler(this);
    /**
     * Callback for the school list request; onSuccess and onFailure switch the screen between the
     * list and the retryable error layout.
     */
    private TextHttpCallback mHandler = new TextHttpCallback() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                // The list is shown before parsing; if parsing throws, onFailure replaces it with
                // the error layout.
                showListView();
                processData(responseString.toString());
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseString.toString(), e);
            }
        }

        @Override
        public void onFailure(int statusCode, String errorResponse, Throwable e) {
            showNetworkLoadingError();
            // Tapping the error layout shows the loading state again and repeats the same request.
            empty.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNetworkLoading();
                    requestGN100();
                }
            });
        }
    };

    @Override
    public void initView() {
        super.initView();
        go_back.setOnClickListener(this);
        tv_Primary.setOnClickListener(this);
        tv_middle_school.setOnClickListener(this);
        // city_name is only forwarded in the saveSchool broadcast, while addressId is sent with
        // both the list request and the save request.
        city_name = getIntent().getStringExtra("city");
        addressId = getIntent().getStringExtra("address_id");

    }

    @Override
    public void initData() {
        super.initData();

        // The primary tab is highlighted before the request, because processData always shows the
        // primary list first.
        t1Click();
        requestGN100();
    }

    public void processData(String data ){
        Gson gson = new Gson();
        mSchool = gson.fromJson(data,SchoolList.class);
        // A missing list becomes an empty list, so getCount returns 0 instead of throwing.
        schools = mSchool.result.data.primary;
        if(schools==null){
            schools=new ArrayList<>();
        }
        adapter=new MyAdapter();
        lv_school.setAdapter(adapter);

        laodIndex();
        QuickIndexBar quick_view = (QuickIndexBar) findViewById(R.id.tv_quick);
        quick_view.setOnLetterUodate(new QuickIndexBar.OnLetterUpdateListener() {

            @Override
            public void onLeftterUpdate(String letter) {
                showToast(letter);
                // If the touched letter has no school, later letters up to 'Z' are scanned and the
                // list jumps to the first one present. For example, touching "B" when only "A" and
                // "D" exist selects D's position. If no later letter exists, the list does not
                // move.
                if(indexPosition.get(letter)==null){
                    for(char i=letter.charAt(0);i<='Z';i++){
                        if(indexPosition.get(String.valueOf(i))!=null){
                            lv_school.setSelection(indexPosition.get(String.valueOf(i)));// 根据字母值加载列表
                            return;
                        }
                    }
                    return;
                }
                lv_school.setSelection(indexPosition.get(letter));// 根据字母值加载列表

            }
        });
    }

    /**
     * 加载侧边栏，索引栏；定义一个map的key值为data形式为26字母，value值为ListView所在position
     */
    public void laodIndex() {
        if (!flag) {
            for (int i = 0; i < schools.size(); i++) {
                // The name must be non-empty, because substring(0,1) throws on an empty string.
                String shortPinyin = PinyinHelper.getShortPinyin(schools.get(i).name.substring(0,1));// 根据data获得首字母
                // Only the first index seen for each letter is stored. When entries that share a
                // letter are adjacent, this is the row where the adapter shows that letter's
                // header.
                if (!indexPosition.toString().contains(shortPinyin.toUpperCase())) {// 判断字母是否已经存储
                    indexPosition.put(shortPinyin.toUpperCase(), i);
                }
            }
            // Marks the map as built so repeated calls do nothing until a tab switch resets the
            // flag.
            flag = true;
        }
    }

    /**
     * 显示提示首字母的textview的方法
     *
     * @param string 搜索到的字母
     */
    public void showToast(String string) {
        // Cancels the pending hide, so repeated letter touches keep the label visible for one
        // second after the latest touch.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        index_tx.setVisibility(View.VISIBLE);
        index_tx.setText(string);

        runnable = new Runnable() {

            @Override
            public void run() {
                index_tx.setVisibility(View.GONE);
            }
        };
        // A new Handler is created on each call; the previous one is only kept to remove the old
        // runnable.
        handler = new Handler();
        handler.postDelayed(runnable, 1000);
    }
    /**
     * Broadcasts the chosen school name, city, address id and type under "get_address_school",
     * then closes the screen.
     */
    public void saveSchool(){
        SendBroadcastUtils.sendBroadcast(this,"get_address_school",schoolName,city_name,addressId,schoolType);
        finish();
    }

    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return schools.size();
        }
        @Override
        public boolean isEnabled(int position) {
            // Rows report as disabled, so the ListView does not treat them as clickable items;
            // taps are handled by the school TextView's own listener.
            return false;
        }
        @Override
        public Object getItem(int position) {
            return schools.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView( final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;


            if(convertView == null){
                convertView = View.inflate(ChoiceSchoolActivity.this, R.layout.list_item_school, null);
                holder = new ViewHolder();
                holder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
                holder.tv_school = (TextView) convertView.findViewById(R.id.tv_item_school);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A row shows the letter header only if it is the first row or its initial differs
            // from the previous row's. For initials a, a, b, headers appear at rows 0 and 2.
            String shortPinyin = PinyinHelper.getShortPinyin(schools.get(position).name.substring(0,1));
            String pre_shortPinyin = null;
            if(position==0||!TextUtils.equals(PinyinHelper.getShortPinyin(schools.get(position-1).name.substring(0,1)),shortPinyin)){
                pre_shortPinyin = shortPinyin;
            }
            holder.tv_index.setText(shortPinyin.toUpperCase());

            if (pre_shortPinyin != null) {
                holder.tv_index.setVisibility(View.VISIBLE);
            }else{
                holder.tv_index.setVisibility(View.GONE);
            }

            holder.tv_school.setText(schools.get(position).name);
            // The listener is recreated on every bind and captures the current position, so a
            // recycled view always points at the school it now shows.
            holder.tv_school.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    schoolName =schools.get(position).name;
                    schoolId = schools.get(position).schoolId;
                    // The save request uses whatever schoolType the active tab set.
                    requestSaveSchoolGN100();
                }
            });
            return convertView;
        }

        public void update() {
            notifyDataSetChanged();// 刷新listView
        }
    }

    public class ViewHolder {
        TextView tv_index, tv_school;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any pending hide and drops the handler; showToast creates a fresh one the next
        // time it runs.
        if (runnable != null) {
            handler.removeCallbacks(runnable);// 移除tv隐藏超时调用
        }
        runnable = null;
        handler = null;
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.go_back:
                finish();
                break;
            case R.id.tv_Primary:
                try {
                    t1Click();
                    // Swaps in the primary list and clears the index map and flag so laodIndex
                    // rebuilds the map for that list. If no list has loaded yet, mSchool or
                    // adapter is null, and the exception is caught and printed.
                    schools = mSchool.result.data.primary;
                    if(schools==null){
                        schools=new ArrayList<>();
                    }
                    indexPosition.clear();
                    flag = false;
                    laodIndex();
                    schoolType=SCHOOL_PRIMARY;
                    adapter.update();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.tv_middle_school:

                try {
                    t2Click();
                    // Mirrors the primary case but uses the middle list and MIDDLE_SCHOOL as the
                    // type sent on save.
                    schools = mSchool.result.data.middle;
                    if(schools==null){
                        schools=new ArrayList<>();
                    }
                    indexPosition.clear();
                    flag = false;
                    laodIndex();
                    schoolType=MIDDLE_SCHOOL;
                    adapter.update();

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            default:
                break;

        }
    }
    public void t1Click(){
        tv_Primary.setTextColor(getResources().getColor(R.color.main_12b7f5));
        tv_Primary.setBackgroundResource(R.drawable.detail_tab_selected);
        tv_middle_school.setTextColor(Color.BLACK);
        tv_middle_school.setBackgroundColor(Color.TRANSPARENT);
    }
    public void t2Click(){
            tv_middle_school.setTextColor(getResources().getColor(R.color.main_12b7f5));
            tv_middle_school.setBackgroundResource(R.drawable.detail_tab_selected);
            tv_Primary.setTextColor(Color.BLACK);
            tv_Primary.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Switches to the loading state, which also hides the list, before sending the request whose
     * result goes to mHandler.
     */
    public void requestGN100(){
        showNetworkLoading();
        GN100Api.getSchool(addressId, mHandler);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_school;
    }

    public void showNetworkLoading() {
        empty.setErrorType(EmptyLayout.NETWORK_LOADING);
        hideViewPager();
    }
    public void showNetworkLoadingError() {
        empty.setErrorType(EmptyLayout.NETWORK_ERROR);
        hideViewPager();
    }
    /**
     * Makes the list visible and dismisses the empty layout.
     */
    public void showListView(){
        lv_school.setVisibility(View.VISIBLE);
        empty.dismiss();
    }
    public void hideViewPager() {
        lv_school.setVisibility(View.GONE);
    }

    /**
     * Sends the address, chosen school id, active school type and the logged-in user's uid; the
     * response goes to mSaveInfoHandler.
     */
    public void requestSaveSchoolGN100() {
        SetStudnetParams.Params params = new SetStudnetParams.Params();


        params.address = addressId;
        params.school = schoolId;
        params.schoolType = schoolType;

        // Requires a logged-in user; the uid is converted to a string for the request.
        params.uid =String.valueOf(UserManager.getInstance().getLoginUser().uid);


        GN100Api.setStudnetParams(params, mSaveInfoHandler);
    }
}
