/*
 * Lets the user pick a province, then a city, then a district from one list, and saves the chosen
 * address for the logged-in student. Three tabs above the list mark the level being browsed, and
 * currentLevel tells the item click listener which level a tap belongs to. CityUtils loads each
 * level's regions and delivers them through ChoiceAreaHandler, which refills regions and the
 * adapter. The click listener reads regions by position, records the pick in selectedCity,
 * selectedCityName and selectedAddressIds, and requests the next level. A district pick sends the
 * joined ids through submitAddress.
 */
package com.teldeto.android.ui.mode_personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.teldeto.android.AppContext;
import com.teldeto.android.AppManager;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.base.BaseStudentJsonHttpResponseHandler;
import com.teldeto.android.bean.City;
import com.teldeto.android.bean.MyRegion;
import com.teldeto.android.bean.SetStudnetParams;
import com.teldeto.android.util.CityUtils;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.PxToDp;
import com.teldeto.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAreaActivity extends
        BaseFragmentActivity {

    /**
     * 省、市、区
     */
    static int levelProvince = 0;
    /**
     * Level codes 0, 1 and 2 stand for province, city and district. onClick writes the same values
     * into currentLevel as bare literals, so the two must stay in step.
     */
    static int levelCity = 1;
    static int levelDistrict = 2;
    /**
     * Level the list is showing now; the item click listener branches on it, and tab clicks reset
     * it.
     */
    int currentLevel;
    /**
     * Copied from currentLevel after each list tap past the header, and after a valid city or
     * district tab click.
     */
    int lastLevel;

    @Bind(R.id.go_back)
    RelativeLayout go_back;
    @Bind(R.id.tv_province)
    TextView tv_province;
    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.tv_not_district)
    TextView tv_not_district;
    @Bind(R.id.lv_city)
    ListView lv_city;
    CityAdapter adapter;
    /**
     * Last region list delivered by ChoiceAreaHandler; a list position minus one for the header
     * indexes into it.
     */
    List<MyRegion> regions;
    /**
     * Holds the chosen names and codes; an empty or null code tells onClick that its level has not
     * been picked yet.
     */
    City selectedCity;
    /**
     * Comma-joined names of the picks, grown by appending in pick order.
     */
    String selectedCityName = "";
    /**
     * Comma-joined region ids of the picks, grown by appending; for example, ids 11, 1101 and
     * 110105 give "11,1101,110105".
     */
    String selectedAddressIds = "";
    CityUtils cityUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_area;
    }

    @Override
    public void onClick(View view) {
        // A tab click moves to its level only when the levels above it are chosen; otherwise a
        // toast explains and the view falls back to the first unchosen level.
        switch (view.getId()) {
            case R.id.go_back:
                backToChoiceSchool();
                finish();
                break;
            case R.id.tv_province:
                highlightProvinceTab();
                currentLevel = 0;
                cityUtils.initProvince();
                break;
            case R.id.tv_city:
                highlightCityTab();
                // Needs selectedCity from initData. Without a province code, the city tab is
                // highlighted at once, and showTabDelayed moves the highlight back to the province
                // tab 100 ms later.
                if (selectedCity.getProvinceCode() == null
                        || selectedCity.getProvinceCode().equals("")) {
                    ToastUtil.showToast("您还没有选择省份");
                    currentLevel = 0;
                    showTabDelayed(0);
                } else {
                    currentLevel = 1;
                    lastLevel = currentLevel;
                    cityUtils.initCities(selectedCity.getProvinceCode());
                }
                break;
            case R.id.tv_not_district:
                highlightDistrictTab();
                if (selectedCity.getProvinceCode() == null
                        || selectedCity.getProvinceCode().equals("")) {
                    ToastUtil.showToast("您还没有选择省份");
                    currentLevel = 0;
                    showTabDelayed(0);
                    cityUtils.initProvince();
                } else if (selectedCity.getCityCode() == null
                        || selectedCity.getCityCode().equals("")) {
                    ToastUtil.showToast("您还没有选择城市");
                    currentLevel = 1;
                    showTabDelayed(1);
                    cityUtils.initCities(selectedCity.getProvinceCode());
                } else {
                    currentLevel = 2;
                    cityUtils.initDistricts(selectedCity.getCityCode());
                    lastLevel = currentLevel;
                }
                break;
        }
    }

    /**
     * Passed to CityUtils so that loaded region lists come back through this handler. It is
     * created with the looper of the thread that constructs the activity.
     */
    ChoiceAreaHandler handler = new ChoiceAreaHandler(
            this);

    private com.teldeto.android.base.BaseStudentJsonHttpResponseHandler responseHandler = new BaseStudentJsonHttpResponseHandler(this);

    /**
     * Asks AppManager to finish ChoiceSchoolActivity; both back paths call this before this
     * activity closes.
     */
    public void backToChoiceSchool() {
        AppManager.getAppManager().finishActivity(ChoiceSchoolActivity.class);
    }

    /**
     * 延迟高亮指定的标签
     *
     * @param index 0为省份，1为城市
     */
    public void showTabDelayed(int index) {
        // Posts the highlight change 100 ms later on a new Handler of the calling thread, so it
        // runs after any highlight set earlier in the same click.
        new Handler().postDelayed(new ChoiceAreaTabRunnable(this, index), 100);
    }

    @Override
    public void initData() {
        // The optional comma-separated addressId only fills the tab labels: "A,B" sets province A
        // and city B and leaves the district label as it was. selectedCity is not filled from it,
        // so picks must still come from the list.
        String addressId = getIntent().getStringExtra("addressId");
        selectedCity = new City();
        cityUtils = new CityUtils(this, handler);
        cityUtils.initProvince();
        if (addressId != null && !"".equals(addressId)) {
            String[] addressArray = addressId.split(",");
            tv_province.setText(addressArray[0]);
            if (addressArray.length >= 2)
                tv_city.setText(addressArray[1]);
            if (addressArray.length >= 3)
                tv_not_district.setText(addressArray[2]);
        }
    }

    @Override
    public void initListeners() {
        // The activity listens for clicks on all four views, and onClick routes them by id.
        go_back.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_not_district.setOnClickListener(this);
        // Province is the starting tab, matching currentLevel's starting value of 0.
        highlightProvinceTab();
        initListView();

    }

    private void initListView() {
        regions = new ArrayList<MyRegion>();
        adapter = new CityAdapter(ChoiceAreaActivity.this);
        TextView tv = new TextView(this);
        tv.setBackgroundColor(getResources().getColor(R.color.white40));
        // 3 dp converted to pixels for this screen's density.
        int padding = PxToDp.dpToPx(this, 3);
        tv.setPadding(padding, padding, padding, padding);

        // The header is added before setAdapter, as older Android versions require. It takes list
        // position 0, which ChoiceAreaItemClickListener skips.
        lv_city.addHeaderView(tv);
        lv_city.setAdapter(adapter);
        AdapterView.OnItemClickListener itemListener = new ChoiceAreaItemClickListener(this);
        lv_city.setOnItemClickListener(itemListener);
    }

    /**
     * Each highlight method colours one tab blue on the selected background and resets the other
     * two to black on transparent, so exactly one tab looks selected.
     */
    public void highlightCityTab() {
        tv_city.setTextColor(getResources().getColor(R.color.main_blue));
        tv_city.setBackgroundResource(R.drawable.detail_tab_selected);
        tv_province.setTextColor(Color.BLACK);
        tv_province.setBackgroundColor(Color.TRANSPARENT);
        tv_not_district.setTextColor(Color.BLACK);
        tv_not_district.setBackgroundColor(Color.TRANSPARENT);
    }

    public void highlightProvinceTab() {
        tv_province.setTextColor(getResources().getColor(R.color.main_blue));
        tv_province.setBackgroundResource(R.drawable.detail_tab_selected);
        tv_city.setTextColor(Color.BLACK);
        tv_city.setBackgroundColor(Color.TRANSPARENT);
        tv_not_district.setTextColor(Color.BLACK);
        tv_not_district.setBackgroundColor(Color.TRANSPARENT);
    }

    public void highlightDistrictTab() {
        tv_not_district.setTextColor(getResources().getColor(R.color.main_blue));
        tv_not_district.setBackgroundResource(R.drawable.detail_tab_selected);
        tv_province.setTextColor(Color.BLACK);
        tv_province.setBackgroundColor(Color.TRANSPARENT);
        tv_city.setTextColor(Color.BLACK);
        tv_city.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Shows a wait dialog, then sends the address for the logged-in uid with grade and school set
     * to "-1" and an empty schoolType; responseHandler receives the reply.
     */
    public void submitAddress(String addressId) {
        DialogUtil.showWaitDialog(this, R.string.submitting, true);
        SetStudnetParams.Params params = new SetStudnetParams.Params();
        params.uid = String.valueOf(AppContext.getInstance().getLoginUid());
        params.grade = "-1";
        params.address = addressId;
        params.school = "-1";
        params.schoolType = "";
        GN100Api.setStudentInfo(params, responseHandler);
    }

    /**
     * Returns the joined names and ids on the starting intent with RESULT_OK, then finishes.
     */
    public void returnResult() {
        Intent data = getIntent();
        data.putExtra("city", selectedCityName);
        data.putExtra("address_id", selectedAddressIds.toString());
        setResult(RESULT_OK, data);
        this.finish();
    }

    /**
     * Acts like the back button: ChoiceSchoolActivity is finished first, then the default back
     * handling closes this one.
     */
    @Override
    public void onBackPressed() {
        backToChoiceSchool();
        super.onBackPressed();
    }

    /**
     * Adapter over MyRegion items that shows only each item's name.
     */
    class CityAdapter extends ArrayAdapter<MyRegion> {

        public CityAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new white TextView with 17 dp padding on every call and never reuses
            // convertView. Positions here exclude the list header.
            TextView cityName = new TextView(ChoiceAreaActivity.this);
            int padding = PxToDp.dpToPx(ChoiceAreaActivity.this, 17);
            cityName.setPadding(padding, padding, padding, padding);
            cityName.setText(getItem(position).getName());
            cityName.setBackgroundColor(Color.WHITE);
            return cityName;
        }

        /**
         * Called by ChoiceAreaHandler after each refill so that the list redraws.
         */
        public void refresh() {
            notifyDataSetChanged();
        }
    }

}
