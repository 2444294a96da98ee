/*
 * Lets the user pick a province, then a city, then a district from region lists, and passes the
 * chosen area on. initView creates MyHandler and CityUtils and calls util.initProvince(). Region
 * lists come back through MyHandler, which replaces regions and refills CityAdapter. The item
 * click listener uses current to decide which level a tap belongs to, records the choice in city,
 * builds the display string str1 and the comma-joined id string addressId, and requests the next
 * level. After a district tap, or when a district list starts with an entry named 完成, the result
 * goes back to the caller if the launching intent carried addressId "receive", and otherwise to
 * ChoiceSchoolActivity.
 */
package com.teldeto.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.City;
import com.teldeto.android.bean.MyRegion;
import com.teldeto.android.util.CityUtils;
import com.teldeto.android.util.PxToDp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChoiceAreaActivity extends BaseFragmentActivity {
    @BindView(R.id.go_back)
    RelativeLayout go_back;
    @BindView(R.id.tv_province)
    TextView tv_province;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_not_district)
    TextView tv_not_district;
    @BindView(R.id.lv_city)
    ListView lv_city;
    /**
     * These level constants are compared against current; the listener also assigns the literals 1
     * and 2, which equal CITY and DISTRICT.
     */
    private static int PROVINCE = 0;
    private static int CITY = 1;
    private static int DISTRICT = 2;
    //用户确认区域分级
    int current;
    //区域选择分级
    int last;
    //选择的城市信息
    private City city;
    //选择省级联动
    private CityUtils util;
    //获取城市列表
    private List<MyRegion> regions;
    //显示区域列表适配器
    private CityAdapter adapter;
    //选择地址后返回父级Activity数据
    private String str1 = "";
    //选择地址id
    private String addressId = "";
    /**
     * Passed to CityUtils so that region lists can be delivered back to this activity.
     */
    private MyHandler myHandler = null;
    //标识跳转
    private int receiveFlag = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_area;
    }

    @Override
    public void initView() {
        super.initView();
        myHandler = new MyHandler(this);
        receiveFlag = 0;
        // Read into a local variable, so it only labels the tabs; the addressId field starts empty
        // and is built from list taps alone.
        String addressId = getIntent().getStringExtra("addressId");
        city = new City();
        util = new CityUtils(ChoiceAreaActivity.this, myHandler);
        util.initProvince();
        // Apart from "receive", the extra is split on commas into province, city and district
        // labels; for example "A,B" sets the province and city tabs and leaves the district tab as
        // laid out.
        if (addressId != null && !"".equals(addressId)) {//编辑地址
            if (addressId.equals("receive")) {
                receiveFlag = 1;
            } else {
                String[] addressV = addressId.split(",");
                tv_province.setText(addressV[0]);
                if (addressV.length >= 2) {
                    tv_city.setText(addressV[1]);
                }
                if (addressV.length >= 3) {
                    tv_not_district.setText(addressV[2]);
                }
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        go_back.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_not_district.setOnClickListener(this);
        // Highlights the province tab; current starts at 0, which is PROVINCE, so the first list
        // tap is handled as a province.
        t1Click();
        fillData();
    }

    private void fillData() {
        regions = new ArrayList<>();
        adapter = new CityAdapter(ChoiceAreaActivity.this);
        lv_city.setAdapter(adapter);
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Any exception from a tap, such as a position outside regions, is printed and the
                // tap has no further effect.
                try {
                    if (current == PROVINCE) {
                        // regions holds the list MyHandler delivered last, so position indexes the
                        // level currently shown.
                        String province_Name = regions.get(position).getName();
                        //若与上次选择内容不同，则更新界面
                        if (!province_Name.equals(city.getProvince())) {
                            city.setProvince(province_Name);
                            tv_province.setText(province_Name);
                            city.setRegionId(regions.get(position).getId());
                            city.setProvinceCode(regions.get(position).getId());
                            // Clearing the lower codes makes the district tab refuse clicks until
                            // a new city is chosen, because onClick checks getCityCode().
                            city.setCityCode("");
                            city.setDistrictCode("");
                            tv_city.setText("请选择");
                            tv_not_district.setText("");
                            tv_not_district.setEnabled(false);
                            tv_city.setEnabled(true);
                            str1 = province_Name;
                            // addressId restarts from the province id alone, for example "11".
                            addressId = String.valueOf(regions.get(position).getId());
                            current = 1;
                            util.initCities(city.getProvinceCode());
                            t2Click();
                        }
                    } else if (current == CITY) {
                        String city_Name = regions.get(position).getName();
                        // Tapping the same city again keeps its label and codes, but str1 and
                        // addressId are still rebuilt and the districts reloaded below.
                        if (!city_Name.equals(city.getCity())) {
                            tv_city.setText(regions.get(position).getName());
                            city.setCity(city_Name);
                            city.setRegionId(regions.get(position).getId());
                            city.setCityCode(regions.get(position).getId());
                            city.setDistrictCode("");
                            tv_not_district.setText("请选择");
                        }
                        tv_not_district.setEnabled(true);
                        // Rebuilt from the chosen province on every city tap, so a repeated tap
                        // does not add the city again.
                        str1 = city.getProvince() + "," + city_Name;
                        addressId = String.valueOf(city.getProvinceCode());
                        // An id of "0" is left out; with province "11" and city "1101" addressId
                        // becomes "11,1101", while a city id "0" leaves it at "11".
                        if (!"0".equals(regions.get(position).getId())) {
                            addressId += ("," + regions.get(position).getId());
                        }
                        // If the list delivered for this city starts with an entry named 完成,
                        // MyHandler completes right away using the str1 and addressId built just
                        // above.
                        util.initDistricts(city.getCityCode());
                        current = 2;
                        t3Click();
                    } else if (current == DISTRICT) {
                        current = 2;
                        city.setRegionId(regions.get(position).getId());
                        city.setDistrict(regions.get(position).getName());
                        city.setDistrictCode(regions.get(position).getId());
                        // An entry named 完成 is neither appended to str1 nor shown on the district
                        // tab.
                        if (!"完成".equals(regions.get(position).getName())) {
                            // Extends the province and city text, for example "A,B" becomes
                            // "A,B,C".
                            str1 += "," + regions.get(position).getName();
                            tv_not_district.setText(regions.get(position).getName());
                        }
                        if (!"0".equals(regions.get(position).getId())) {
                            addressId += ("," + regions.get(position).getId());
                        }
                        // With receiveFlag 1 the launching intent is returned with receive_area
                        // and address_id; otherwise the school picker is opened, and either way
                        // this activity finishes.
                        if (receiveFlag == 1) {
                            Intent intent = getIntent();
                            intent.putExtra("receive_area", str1);
                            intent.putExtra("address_id", addressId);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            goToSchool(addressId);
                        }
                        return;
                    }
                    // Reached only after province and city taps, since the district branch returns
                    // above.
                    last = current;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        lv_city.setOnItemClickListener(listener);
    }

    /**
     * Highlights the province tab with the accent colour and selected drawable and resets the
     * other two tabs to black on a transparent background; t2Click and t3Click do the same for
     * their own tabs.
     */
    private void t1Click() {
        tv_province.setTextColor(getResources().getColor(R.color.bg_12b7f5));
        tv_province.setBackgroundResource(R.drawable.detail_tab_selected);
        tv_city.setTextColor(Color.BLACK);
        tv_city.setBackgroundColor(0);
        tv_not_district.setTextColor(Color.BLACK);
        tv_not_district.setBackgroundColor(0);
    }

    private void t2Click() {
        tv_city.setTextColor(getResources().getColor(R.color.bg_12b7f5));
        tv_city.setBackgroundResource(R.drawable.detail_tab_selected);
        tv_province.setTextColor(Color.BLACK);
        tv_province.setBackgroundColor(0);
        tv_not_district.setTextColor(Color.BLACK);
        tv_not_district.setBackgroundColor(0);
    }

    private void t3Click() {
        tv_not_district.setTextColor(getResources().getColor(R.color.bg_12b7f5));
        tv_not_district.setBackgroundResource(R.drawable.detail_tab_selected);
        tv_province.setTextColor(Color.BLACK);
        tv_province.setBackgroundColor(0);
        tv_city.setTextColor(Color.BLACK);
        tv_city.setBackgroundColor(0);
    }

    /**
     * Tab clicks let the user go back to an earlier level and reload its list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.tv_province:
                t1Click();
                // Returning to provinces keeps the earlier city and district choices; they are
                // reset only when a different province is tapped.
                current = PROVINCE;
                util.initProvince();
                break;
            case R.id.tv_city:
                // The city tab works only after a province has been chosen; without one it is
                // disabled and the click ignored.
                if (city.getProvinceCode() == null || city.getProvinceCode().equals("")) {
                    tv_city.setEnabled(false);
                    return;
                }
                t2Click();
                tv_city.setEnabled(true);
                util.initCities(city.getProvinceCode());
                current = CITY;
                last = CITY;
                break;
            case R.id.tv_not_district:
                // The district tab needs both a province code and a city code.
                if (city.getProvinceCode() == null || city.getProvinceCode().equals("")) {
                    tv_not_district.setEnabled(false);
                    return;
                }
                if (city.getCityCode() == null || city.getCityCode().equals("")) {
                    tv_not_district.setEnabled(false);
                    return;
                }
                t3Click();
                tv_not_district.setEnabled(true);
                current = DISTRICT;
                util.initDistricts(city.getCityCode());
                last = current;
                break;
        }
    }

    /**
     * Sends str1 as "city" and the given id string as "address_id", then finishes so that going
     * back from the school picker does not return here.
     */
    private void goToSchool(String addressId) {
        Intent intent = new Intent(ChoiceAreaActivity.this,
                ChoiceSchoolActivity.class);
        intent.putExtra("city", str1);
        intent.putExtra("address_id", addressId);
        startActivity(intent);
        finish();
    }

    /**
     * Holds the activity only weakly so queued messages do not keep it alive; a message arriving
     * after the activity is gone is dropped.
     */
    private final static class MyHandler extends Handler {
        private WeakReference<ChoiceAreaActivity> activityWeakRef;

        MyHandler(ChoiceAreaActivity activity) {
            activityWeakRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChoiceAreaActivity activity = activityWeakRef.get();
            if (activity == null) {
                return;
            }
            // Messages 1 and 2 both replace regions and refill the list; message 3 does the same
            // unless its first entry is named 完成.
            switch (msg.what) {
                case 1:
                    // msg.obj must be an ArrayList of MyRegion; any other object makes this cast
                    // throw.
                    activity.regions = (ArrayList<MyRegion>) msg.obj;
                    activity.adapter.clear();
                    activity.adapter.addAll(activity.regions);
                    activity.adapter.update();
                    break;
                case 2:
                    activity.regions = (ArrayList<MyRegion>) msg.obj;
                    activity.adapter.clear();
                    activity.adapter.addAll(activity.regions);
                    activity.adapter.update();
                    break;
                case 3:
                    activity.regions = (ArrayList<MyRegion>) msg.obj;
                    // A first entry named 完成 means there is no district list to show, so the
                    // selection completes with the current str1 and addressId, just as a district
                    // tap does.
                    if ("完成".equals(activity.regions.get(0).getName())) {
                        if (activity.receiveFlag == 1) {
                            Intent intent = activity.getIntent();
                            intent.putExtra("receive_area", activity.str1);
                            intent.putExtra("address_id", activity.addressId);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        } else {
                            activity.goToSchool(activity.addressId);
                        }
                    } else {
                        activity.adapter.clear();
                        activity.adapter.addAll(activity.regions);
                        activity.adapter.update();
                    }
                    break;
            }
        }
    }

    /**
     * Passes resource 0 to ArrayAdapter, which works because getView builds every row itself.
     */
    class CityAdapter extends ArrayAdapter<MyRegion> {
        public CityAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is made for every row and convertView is not reused; the 15dp padding
            // is converted to pixels for the screen density.
            TextView textView = new TextView(ChoiceAreaActivity.this);
            int dp = PxToDp.dip2px(ChoiceAreaActivity.this, 15);
            textView.setPadding(dp, dp, dp, dp);
            textView.setText(this.getItem(position).getName());
            textView.setBackgroundColor(Color.WHITE);
            return textView;
        }

        public void update() {
            this.notifyDataSetChanged();
        }
    }
}
