/*
 * Form screen for entering or editing a delivery address: receiver name, phone, region, street
 * address and remark. initView unpacks an Address passed in the intent and initData copies it into
 * the inputs. A region picked in another screen arrives through onActivityResult. Saving validates
 * the inputs and then calls either the update or the add API, depending on isUpdata. Both
 * callbacks share processData, which on success returns the edited Address to the caller and
 * finishes.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.bean.Address;
import com.teldeto.android.bean.Result;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.util.WatcherText;
import com.teldeto.android.widget.NoEmojiEditText;

import org.apache.http.Header;

public class ReceiveInfoActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout go_back;

    @BindView(R.id.tv_save)
    TextView tv_save;

    @BindView(R.id.et_name)
    NoEmojiEditText et_name;

    @BindView(R.id.et_phone)
    NoEmojiEditText et_phone;

    @BindView(R.id.tv_area)
    TextView tv_area;

    @BindView(R.id.et_address)
    NoEmojiEditText et_address;

    @BindView(R.id.et_tip)
    NoEmojiEditText et_tip;

    /**
     * Set to 1 when the incoming Address has a non-empty receiver name, which selects the update
     * call in saveData. Otherwise it stays 0, which is also its value when no Address extra was
     * passed, and selects the add call.
     */
    private int isUpdata;

    /**
     * 选择当前收货地区标识
     */
    public static final int RECEIVE_AREA_CODE = 13;

    private String name;

    private String phone;

    private String area;

    /**
     * Id of the address record being edited; it is sent with the update request and copied into
     * the returned Address.
     */
    private String receive_addressId;

    private String address;

    /**
     * Region id; it is filled only by the region-picker result in onActivityResult, so it stays
     * null unless the user picks a region on this screen.
     */
    private String addressId;

    private String tip;

    /**
     * Both handlers behave the same; they are kept separate only so each API call receives its own
     * callback.
     */
    private TextHttpCallback updataHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            ToastUtil.showErrorInfoTip("提交失败");

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {

            processData(responseString);
        }

    };


    private TextHttpCallback addHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            ToastUtil.showErrorInfoTip("提交失败");

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {

            processData(responseString);
        }

    };

    /**
     * Success requires both res.OK() and code 0. A JSON parse error or any other exception lands
     * in the catch block and shows the same failure toast as a rejected result.
     */
    private void processData(String responseString) {
        try {
            Result res = StringUtil.jsonToObject(responseString, Result.class);
            if (res.OK() && res.code == 0) {
                ToastUtil.showSuccessInfoTip("提交成功");
                // 通知界面刷新
                Address addressInfo = new Address();
                // Reuses the launching intent as the result intent, so its original extras come
                // back with key_address_info replaced by the edited copy.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                addressInfo.receiverUser = name;
                addressInfo.addressId = receive_addressId;
                addressInfo.tel = phone;
                addressInfo.address = address;
                addressInfo.remark = tip;
                // The region string comes from initView or the picker and is comma-joined. For
                // example, "P,C,D" gives province P, city C, country D, while "P,C" gives an empty
                // country.
                String[] areas = area.split(",");
                if (areas.length > 2) {
                    addressInfo.province = areas[0];
                    addressInfo.city = areas[1];
                    addressInfo.country = areas[2];
                } else {
                    addressInfo.province = areas[0];
                    addressInfo.city = areas[1];
                    addressInfo.country = "";
                }

                bundle.putSerializable("key_address_info", addressInfo);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showErrorInfoTip("提交失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showErrorInfoTip("提交失败");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive;
    }

    @Override
    public void initView() {
        super.initView();

        Intent intent = getIntent();
        // Absent extra means a new address: the fields stay null and isUpdata keeps its default of
        // 0.
        Address addressInfo = (Address) intent.getSerializableExtra("key_address_info");
        if (addressInfo != null) {
            name = addressInfo.receiverUser;
            if (TextUtils.isEmpty(name)) {
                isUpdata = 0;
            } else {
                isUpdata = 1;
            }
            phone = addressInfo.tel;
            String provice = addressInfo.province;
            String country = addressInfo.country;
            String city = addressInfo.city;
            // Region text is built only when a province exists. For example, province P, city C
            // and an empty country become "P,C"; otherwise country is appended as a third part.
            if (!TextUtils.isEmpty(provice)) {
                if (TextUtils.isEmpty(country)) {
                    area = provice + "," + city;
                } else {
                    area = provice + "," + city + "," + country;
                }
            }
        }
        if (addressInfo != null) {
            receive_addressId = addressInfo.addressId;
            address = addressInfo.address;
            tip = addressInfo.remark;
        }
        // Attaches WatcherText to the name and remark inputs with limits of 12 and 32
        // respectively.
        et_name.addTextChangedListener(new WatcherText(12, et_name));
        et_tip.addTextChangedListener(new WatcherText(32, et_tip));

        tv_save.setOnClickListener(this);

        tv_area.setOnClickListener(this);

        go_back.setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();
        // Fills the inputs from the fields that initView read out of the intent extra; null fields
        // leave the inputs empty.
        et_name.setText(name);
        et_phone.setText(phone);
        tv_area.setText(area);
        et_address.setText(address);
        et_tip.setText(tip);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                saveData();
                break;

            case R.id.tv_area:
                UIHelper.showChoiceRecAreaActivity(ReceiveInfoActivity.this, "receive");
                break;

            case R.id.rl_back:
                finish();
                break;
        }

    }

    /**
     * Re-reads every input trimmed, so leading or trailing spaces never count toward the length
     * checks. The checks stop at the first failure: a name shorter than 2 characters, a phone that
     * is not exactly 11 characters, an empty region, then an empty address. The remark is
     * optional.
     */
    private void saveData() {
        name = et_name.getText().toString().trim();
        phone = et_phone.getText().toString().trim();
        address = et_address.getText().toString().trim();
        area = tv_area.getText().toString().trim();
        tip = et_tip.getText().toString().trim();
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            ToastUtil.showErrorInfoTip("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.showErrorInfoTip("电话格式不对");
            return;
        }
        if (TextUtils.isEmpty(area)) {
            ToastUtil.showErrorInfoTip("地区不能为空");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showErrorInfoTip("地址不能为空");
            return;
        }

        // Nothing is sent offline; the user only sees a toast, and the form stays as entered.
        if (TDevice.hasInternet()) {
            String uid = String.valueOf(UserManager.getInstance().getLoginUid());
            if (isUpdata == 1) {
                GN100Api.setUpdataAddressParams(receive_addressId, uid, name, phone, addressId, address, tip,
                        updataHandler);
            } else {
                GN100Api.setAddAddressParams(uid, name, phone, addressId, address, tip,
                        addHandler);
            }
        } else {
            ToastUtil.showErrorInfoTip("当前无网络，提交失败");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns here without touching area or addressId, so the previous
        // selection stays.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case RECEIVE_AREA_CODE: // 设置当前收货省市区
                // The picker returns the display text and its id as separate extras. Both are
                // stored so that saveData sends the id while the view shows the text.
                area = data.getStringExtra("receive_area");
                addressId = data.getStringExtra("address_id");
                tv_area.setText(area);
                break;

        }

    }
}
