/*
 * Shows the logged-in student's profile and saves changes to it, using the app's property store as
 * a local cache between the server and the views. initView fills the views from that store only
 * when its cached uid matches the logged-in user; otherwise it shows a loading overlay. Either way
 * it asks the server for fresh data, and processData writes every field back to the store before
 * throughSPFillData redraws from it. Gender and birthday are saved straight to the server. Name,
 * grade, intro, receive address and the cropped avatar come back through onActivityResult, and the
 * school choice comes back through a registered broadcast receiver.
 */
package com.teldeto.android.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.Address;
import com.teldeto.android.bean.Result;
import com.teldeto.android.bean.SetStudnetParams;
import com.teldeto.android.bean.SetUserHead;
import com.teldeto.android.bean.User;
import com.teldeto.android.bean.UserInfo;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.ImageUtils;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.NoEmojiEditText;
import com.teldeto.android.widget.dialog.BirthdaySelectorDateDialog;
import com.teldeto.android.widget.dialog.PictureSelectionDialog;
import com.teldeto.android.widget.dialog.SingleSelectionDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;

/**
 * 个人资料页面
 */
public class MineInfoActivity extends BaseFragmentActivity  {
    private final String TAG = MineInfoActivity.class.getCanonicalName();
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.rl_topbar)
    RelativeLayout rlTopbar;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    /**
     * Shared property store; the "UserInfo.*", "user.*" and "STUDENTINFO_DESC" keys written here
     * are the cache that throughSPFillData and finish read. It is assigned in initView, so it is
     * null until then.
     */
    private AppContext app = null;
    private PictureSelectionDialog mPicSelectionDialog;
    /**
     * One Params object reused for every gender save; only its sex and uid are filled here, while
     * birthday saves build their own Params.
     */
    private SetStudnetParams.Params params = new SetStudnetParams.Params();
    /**
     * Request codes matched in onActivityResult; they must stay distinct from 0, 1 and 2, which
     * the avatar pick-and-crop flow uses, and from 16, used for the intro screen.
     */
    public static final int NICK_NAME_CODE = 10;
    public static final int REAL_NAME_CODE = 12;
    public static final int CITY_CODE = 13;
    public static final int CHOICE_GRADE_CODE = 14;
    /**
     * Passed to gotoReceiveInfoActivity; the chosen Address returns under this code as the
     * "key_address_info" extra.
     */
    public static final int CHOICE_RECEIVE_CODE = 15;
    /**
     * Edge length in pixels used both for the crop output and for reloading the cropped thumbnail.
     */
    private static final int CROP = 128;//裁剪图片长宽
    /**
     * onActivityResult matches the literal 16 rather than this constant, so changing the value
     * means changing that case too.
     */
    private static final int SETTING_INTRO_CONDE =16;//设置自我介绍
    /**
     * Logged-in user read in initView; its uid goes into every request, and its large field is
     * overwritten after a profile load or an avatar upload.
     */
    private User user;
    private String nickName;
    private String realName;
    private String sex;
    private String phoneNumber;
    private String imgUrl;
    private String studentDesc;
    private String school;
    private String schoolId;
    private String schoolType;
    private String grade;
    private String gradeId;
    /**
     * Province, country and city of the receive address, filled by processData from the server or
     * by the receive-address screen result.
     */
    private String provinces;
    private String countrys;
    private String citys;
    private String receiveAddressId;
    private String receiveName;
    private String receivePhone;
    private String addressId;
    private String receiveArea;
    private String receiveAddress;
    private String receiveTip;
    /**
     * Last Address returned by the receive-address screen; its fields are copied into the receive
     * fields above.
     */
    private Address AddressBean;
    /**
     * Server birthday text; it may be empty or "0000-00-00", which showSettingBirthday treats as
     * unset.
     */
    private String birthday;//出生日期

    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.phone_number) TextView tvPhoneNumber;
    @BindView(R.id.tv_gender) TextView tvGender;
    @BindView(R.id.tv_intro)  TextView tvIntro;//自我介绍
    @BindView(R.id.tv_school) TextView tvSchool;
    @BindView(R.id.bt_reset) Button btReset;
    @BindView(R.id.tv_grade) TextView tvGrade;
    @BindView(R.id.tv_receive) TextView tvReceive;
    @BindView(R.id.tv_birthday) TextView tvBirthday;
    @BindView(R.id.et_address_content) NoEmojiEditText etAddressContent;
    @BindView(R.id.head_img) CircleImageView headImg;//头像

    /**
     * Last parsed profile response; fillImg reads its image url.
     */
    private UserInfo userInfo;
    @BindView(R.id.empty_layout) EmptyLayout emptyLayout;

    @BindView(R.id.sv_mine_info) ScrollView svMineInfo;

    @BindView(R.id.ll_name) LinearLayout llName;
    @BindView(R.id.ll_gender) LinearLayout llGender;
    @BindView(R.id.ll_school) LinearLayout llSchool;
    @BindView(R.id.ll_grade)  LinearLayout llGrade;
    @BindView(R.id.ll_receive)  LinearLayout llReceive;
    @BindView(R.id.ll_birthday)  LinearLayout llBirthday;//出生日期
    @BindView(R.id.ll_setting_intro)  LinearLayout llSettingIntro;//自我介绍

    /**
     * Created on the first birthday tap and kept, so its listener is attached only once.
     */
    private BirthdaySelectorDateDialog birthdaySelectorDateDialog;//日期选择弹窗

    protected int getLayoutId() {
        return R.layout.activity_main_info;
    }

    /**
     * Decides whether the cached profile can be shown at once, then always starts a server request
     * whose reply overwrites both the cache and the views.
     */
    public void initView() {

        app = AppContext.getInstance();
        user=UserManager.getInstance().getLoginUser();
        // A missing cached uid, or one that differs from the logged-in uid, means the stored
        // fields are not this user's, so the loading overlay hides them. The avatar upload sets
        // the cached uid to "0", so unless the real uid is 0 the next visit also waits for the
        // server.
        if(app.getProperty("UserInfo.uid")==null || user.uid != Integer.parseInt(app.getProperty("UserInfo.uid"))){
            showNetworkLoading();
        }else {
            GN100Image.updateCycleAvatarImageView(app.getProperty("UserInfo.imgUrl"),headImg);
            TLog.log(TAG,app.getProperty("UserInfo.imgUrl")+" : img");
            throughSPFillData();
        }
        requestStudentGN100();//直接请求网络获取
        // Every clickable row uses the activity as its listener, so each tap is routed through
        // onClick by view id.
        goBack.setOnClickListener(this);

        llSettingIntro.setOnClickListener(this);
        llBirthday.setOnClickListener(this);
        llName.setOnClickListener(this);//更改名字
        llGender.setOnClickListener(this);//更改性别
        headImg.setOnClickListener(this);//更改头像
        btReset.setOnClickListener(this);
        llSchool.setOnClickListener(this);
        llGrade.setOnClickListener(this);
        llReceive.setOnClickListener(this);
        etAddressContent.setOnClickListener(this);
    }

    /**
     * The receiver registered here is removed in onDestroy; the two calls must stay paired.
     */
    public void initData() {
        //注册一个广播
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws if mReceiver was never registered, so this relies on initData
        // having run.
        super.onDestroy();
        //注销广播
        unregisterReceiver(mReceiver);
    }
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.go_back:
                finish();
                break;
            case R.id.bt_reset:
                // Opens password reset with the cached mobile number.
                UIHelper.showRetrievePwdActivity(this, app.getProperty("user.mobile"), "重置密码");
                break;

            case R.id.ll_setting_intro://自我介绍
                settingIntro();
                break;

            case R.id.ll_birthday://出生日期
                showSettingBirthday();
                break;
            case R.id.ll_name:
                UIHelper.showEditRealNameActivity(this,app.getProperty("user.realName"));
                break;
            case R.id.ll_gender:
                showGenderDialog();
                break;
            case R.id.head_img:
                //调用图片选择器
                showPictureSelectionDialog();
                break;
            case R.id.ll_school:
                // Starts the school picker with the cached "UserInfo.address"; the picked school
                // is applied in mReceiver when a "get_address_school" broadcast arrives, not in
                // onActivityResult.
                UIHelper.showChoiceAreaActivity(this,app.getProperty("UserInfo.address"));//选择校区
                break;
            case R.id.ll_grade:
                UIHelper.showChoiceGradeActivity(this,null);
                break;
            case R.id.ll_receive:
            // The row and the address text both open the receive-address screen, prefilled from
            // the current fields; the result returns under CHOICE_RECEIVE_CODE.
            case R.id.et_address_content://地址内容
                try {
                    Address address = new Address();
                    address.receiverUser = receiveName;
                    address.tel = receivePhone;
                    address.address = receiveAddress;
                    address.province = provinces;
                    address.country = countrys;
                    address.city = citys;
                    address.remark = receiveTip;
                    address.addressId = receiveAddressId;

                    UIHelper.gotoReceiveInfoActivity(this, address,CHOICE_RECEIVE_CODE);//收货地址
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * 设置自我介绍
     */
    private void settingIntro() {

        // Passes the intro now on screen as the starting text; the edited value returns under
        // request code 16 as "INTRO_STRING".
        Intent intent = new Intent(getApplicationContext(), SettingIntroActivity.class);
        intent.putExtra("EXTRA_INTRO_VALUE", tvIntro.getText());

        startActivityForResult(intent,SETTING_INTRO_CONDE);
    }

    /**
     * 显示日期选择对话框
     */
    private void showSettingBirthday() {
        // Builds the dialog lazily. Its listener sends the picked date to the server, and the
        // birthday field and view change only after that save succeeds.
        if (this.birthdaySelectorDateDialog == null) {
            this.birthdaySelectorDateDialog = new BirthdaySelectorDateDialog(this);
            birthdaySelectorDateDialog.setOnSettingListener(new BirthdaySelectorDateDialog.OnSettingListener() {
                @Override
                public void onSetting(int year, int moth, int day) {
                    Log.d("debug", "时间确定:" + year +" " + moth + " " + day);
                    String momth = moth + "";
                    String days = day + "";
                    if (moth < 10) {
                        momth = "0" + moth;
                    }
                    if (day < 10) {
                        days = "0" +day;
                    }
                    String birthday = year + "-" + momth + "-" + days;
                    requestSaveBirthday(birthday);
                }
            });
        }
        String[] temp;
        // Fallback start date used when no birthday is stored or it is "0000-00-00"; a stored
        // "2003-05-07" splits into 2003, 5 and 7, because parseInt accepts leading zeros.
        String myBirthday = "2003-1-1";
        if (TextUtils.isEmpty(birthday) || TextUtils.equals("0000-00-00" ,birthday)) {
            temp = myBirthday.split("-");
        } else {
            myBirthday = birthday;
            temp = myBirthday.split("-");
        }
        int year = Integer.parseInt(temp[0]);
        int moth = Integer.parseInt(temp[1]);
        int day = Integer.parseInt(temp[2]);
        // Resets the year range on every opening, so it follows the current network time.
        initDateDialog();
        birthdaySelectorDateDialog.setData(year, moth, day);
        birthdaySelectorDateDialog.show();
    }

    /**
     * 设置日期选择的年份范围
     */
    private void initDateDialog() {
        // Takes the year Y from the network time and gives the dialog the range from Y down to Y
        // minus 80.
        SimpleDateFormat pickerFormat = new SimpleDateFormat("yyyy-M-d");
        String dateStr = pickerFormat.format(new Date(DateTimeUtil.getNetworkTime()));
        String str[] = dateStr.split("-");
        int year = Integer.parseInt(str[0]);
        this.birthdaySelectorDateDialog.setYear(year + 0, year - 80);
    }


    //显示图片选择Dialog
    private void showPictureSelectionDialog() {
        // A new dialog on every tap; the reference is kept because request code 1 reads its
        // origUri and the permission result calls its startTakePhoto.
        mPicSelectionDialog=new PictureSelectionDialog(this);
        mPicSelectionDialog.setCancelable(true);
        mPicSelectionDialog.setCanceledOnTouchOutside(true);
        mPicSelectionDialog.setOwnerActivity(this);
        mPicSelectionDialog.show();
    }

    // 发送广播通知刷新
    public void bordCastEditHeadPortrait(){
        Intent intent=new Intent();
        // Lets other screens listening for this action refresh the avatar.
        intent.setAction("com.gn100.action.EDIT_HEAD_PORTRAIT");
        sendBroadcast(intent);
    }

    /**
     * Clears cached images for the login user's small, medium and large avatar urls on a
     * background thread; the user is read when the task runs, so it sees any large url updated
     * just before.
     */
    private void clearAvatarCache(){
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                User loginUser=UserManager.getInstance().getLoginUser();
                GN100Image.clearCacheByUri(loginUser.small);
                GN100Image.clearCacheByUri(loginUser.medium);
                GN100Image.clearCacheByUri(loginUser.large);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            // 裁剪完成后上传
            case 0:
                uploadNewPhoto();
                break;
            case 1:
                startActionCrop(mPicSelectionDialog.origUri);// 拍照后裁剪
                break;
            case 2:
                startActionCrop(data.getData());// 选图后裁剪
                break;
            case NICK_NAME_CODE://修改昵称
                nickName = data.getStringExtra("nick_name_key");
                // The nickname is only stored; no view on this screen shows it.
                app.setProperty("UserInfo.nickName",nickName);
                break;
            case REAL_NAME_CODE://修改真实姓名
                realName = data.getStringExtra("real_name_key");
                app.setProperty("user.realName",realName);
                tvName.setText(realName);
                break;
            case CHOICE_GRADE_CODE://设置年级
                grade = data.getStringExtra("selete_grade");
                app.setProperty("UserInfo.grade",grade);
                tvGrade.setText(grade);
                break;

            // An empty intro leaves the shown text unchanged, and the intro is not written to the
            // store here.
            case 16://自我介绍
                Bundle bundle = data.getExtras();
                String introString = bundle.getString("INTRO_STRING");
                Log.d("debug", "设置简介成功:" +introString);

                if (!TextUtils.isEmpty(introString)) {
                    tvIntro.setText(introString);
                }
                break;
            case CHOICE_RECEIVE_CODE://设置联系人 结束
                // A null Address leaves everything as it was.
                AddressBean = (Address) data.getSerializableExtra("key_address_info");

                if(AddressBean!=null){
                    receiveName = AddressBean.receiverUser;
                    receivePhone = AddressBean.tel;
                    provinces = AddressBean.province;
                    countrys = AddressBean.country;
                    citys = AddressBean.city;
                    receiveAddress = AddressBean.address;
                    receiveTip = AddressBean.remark;
                    // The stored area is "province,city" when there is no country and
                    // "province,country,city" otherwise; for example P, "", C gives "P,C".
                    if (TextUtils.isEmpty(countrys)) {
                        receiveArea = provinces+","+citys;
                    } else {
                        receiveArea = provinces+","+countrys+","+citys;
                    }

                    app.setProperty("UserInfo.receive.name",receiveName);
                    app.setProperty("UserInfo.receive.phone",receivePhone);
                    app.setProperty("UserInfo.receive.area",receiveArea);
                    app.setProperty("UserInfo.receive.address",receiveAddress);
                    app.setProperty("UserInfo.receive.tip",receiveTip);

                    tvReceive.setText(receiveName+"  "+receivePhone);

                    //拼装地址信息
                    StringBuilder address = new StringBuilder();
                    address.append(provinces);

                    if (TextUtils.isEmpty(countrys)) {
                        address.append(",");
                        address.append(citys);
                    } else if (TextUtils.isEmpty(countrys)) {
                        address.append(",");
                        address.append(citys);
                    } else {
                        address.append(",");
                        address.append(citys);
                        address.append(",");
                        address.append(countrys);
                    }
                    address.append(",");
                    address.append(receiveAddress);
                    // The literal "null" is checked because stored values can hold that text, as
                    // upDateSPData writes ""+value for possibly null fields.
                    if (TextUtils.isEmpty(receiveTip) || receiveTip.equals("null")) {
                        etAddressContent.setText(address.toString());
                    } else {
                        address.append("（备注：");
                        address.append(receiveTip);
                        address.append("）");
                        etAddressContent.setText(address.toString());
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * 裁剪图片
     *
     * @param source
     */
    private void startActionCrop(Uri source) {
        // Asks a crop activity to write a 1:1, CROP-by-CROP image into a fresh temp file, granting
        // it read and write access to the URIs. The result returns under request code 0, which
        // uploads the file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUploadTempFile(source));
        intent.putExtra("crop", true);

        // 切割宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 切割头像大小
        intent.putExtra("outputX", CROP);
        intent.putExtra("outputY", CROP);

        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        startActivityForResult(intent, 0);
    }

    /**
     * 获取上传头像的临时文件
     *
     * @param imgUri
     *            剪切的图像的Uri
     *
     * @return 剪切后保存的Uri
     */
    private String protraitPath;
    /**
     * Path and file of the latest crop target, set by getUploadTempFile and checked by
     * uploadNewPhoto.
     */
    private File protraitFile;
    /**
     * Thumbnail of the cropped file, shown in headImg once the upload succeeds.
     */
    private Bitmap protraitBitmap;
    /**
     * Works only when external storage is mounted: it creates the portrait folder if needed and
     * names the file with a yyyyMMddHHmmss stamp. With no storage it shows a toast and returns
     * null.
     */
    private Uri getUploadTempFile(Uri imgUri) {
        String storageState = Environment.getExternalStorageState();
        String savePath = "";

        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/gn100/portrait/";
            File savedir = new File(savePath);

            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        }

        // 没有挂载SD卡，无法保存文件
        if (TextUtils.isEmpty(savePath)) {
            ToastUtil.showErrorInfoTip("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }

        String timeStamp = DateTimeUtil.getDateStringByPattern("yyyyMMddHHmmss");
        String imgName = "gn100_crop_" + timeStamp + ".jpg";
        protraitPath = savePath + imgName;
        protraitFile = new File(protraitPath);
        return Uri.fromFile(protraitFile);
    }

    /**
     * Uploads only when a crop path is set and the file exists. The file is encoded to a string by
     * ImageUtils.GetImageStr and sent with the uid, and mHandler hides the wait dialog shown here.
     */
    private void uploadNewPhoto() {
        if (!TextUtils.isEmpty(protraitPath) && protraitFile.exists()) {
            //调用裁剪的时候，我设置的是128*128，这里进行二次裁剪
            protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, CROP, CROP);
        }else{
            protraitBitmap = null;
            ToastUtil.showErrorInfoTip("图像不存在，上传失败");
        }
        if (protraitBitmap != null) {

            DialogUtil.showWaitDialog(this,R.string.uploading,true);
            String avatar = ImageUtils.GetImageStr(protraitPath);//二进制转码字符串
            TLog.log(TAG, avatar);
            TLog.log(TAG, avatar.length() + "");
            TLog.log(TAG, protraitPath);
            GN100Api.saveUserHeadPortrait(String.valueOf(user.uid), avatar, mHandler);
        }
    }

    //用本地保存的数据填充页面
    private void throughSPFillData(){
        // Reads only from the property store, so a value must be saved there before this runs to
        // appear; processData and mSaveStudentHandler both write first.
        tvName.setText(app.getProperty("user.realName"));

        tvPhoneNumber.setText(app.getProperty("user.mobile"));//电话号码

        tvGender.setText(app.getProperty("UserInfo.sex"));//性别

        tvSchool.setText(app.getProperty("UserInfo.school"));//所在学校

        //出生日期
        String birthday = app.getProperty("UserInfo.birthday");
        // An unset birthday is shown as "2003-01-01", matching the dialog's fallback.
        if (birthday == null || birthday.equals("0000-00-00") || birthday.equals("")) {
            tvBirthday.setText("2003-01-01");
        }else {
            tvBirthday.setText(birthday);
        }

        //自我介绍desc
        String desc = app.getProperty("STUDENTINFO_DESC");
        if (TextUtils.isEmpty(desc)) {
            tvIntro.setText("");
        } else {
            tvIntro.setText(desc);
        }


        tvGrade.setText(app.getProperty("UserInfo.grade"));//所在年级

        /*收件信息*/
        String tip = app.getProperty("UserInfo.receive.tip");
        String detail = app.getProperty("UserInfo.receive.address");
        String receiveName = app.getProperty("UserInfo.receive.name");
        String receivePhone = app.getProperty("UserInfo.receive.phone");
        // Treats the text "null" like empty, since upDateSPData stores a null name as "null".
        if (TextUtils.isEmpty(receiveName) || receiveName.equals("null")) {
            tvReceive.setText("还是空的");
        } else {
            tvReceive.setText(receiveName + " " + receivePhone);
        }

        StringBuilder address = new StringBuilder();
        // With no province the area part is empty. For example province "A", city "B", no country,
        // detail "D" and no remark gives "A,B,D", and with no province but detail "D" it gives
        // ",D".
        if (TextUtils.isEmpty(app.getProperty("UserInfo.provinces")) || app.getProperty("UserInfo.provinces").equals("null")) {
            address.append("");
        } else {
            address.append(app.getProperty("UserInfo.provinces"));
            if (TextUtils.isEmpty(app.getProperty("UserInfo.countrys"))) {
                address.append(",");
                address.append(app.getProperty("UserInfo.citys"));
            } else if (TextUtils.isEmpty(app.getProperty("UserInfo.countrys"))) {
                address.append(",");
                address.append(app.getProperty("UserInfo.citys"));
            } else {
                address.append(",");
                address.append(app.getProperty("UserInfo.citys"));
                address.append(",");
                address.append(app.getProperty("UserInfo.countrys"));
            }
        }

        if (TextUtils.isEmpty(detail) || detail.equals("null")) {
            address.append("");
        } else {
            address.append(",");
            address.append(detail);
        }


        if (TextUtils.isEmpty(tip) || tip.equals("null")) {
            etAddressContent.setText(address.toString());
        } else {
            address.append("（备注：");
            address.append(tip);
            address.append("）");
            etAddressContent.setText(address.toString());
        }
    }

    /**
     * Handler接口
     */
    private TextHttpCallback mHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showErrorInfoTip("更换失败");
            if (statusCode != -1) {
                ToastUtil.showLoadFailed();
            } else {
                ToastUtil.showNetworkError();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            DialogUtil.hideWaitDialog();
            try {
                SetUserHead setUserHead;
                TLog.log(TAG,response);
                Gson gson = new Gson();
                setUserHead = gson.fromJson(response,SetUserHead.class);
                if (setUserHead.code ==0) {
                    // Setting the cached uid to "0" makes the next initView treat the cache as
                    // stale and wait for the server.
                    app.setProperty("UserInfo.uid", "0");//上传头像成功后将本地用户信息的uid置为0
                    ToastUtil.showSuccessInfoTip("更换成功");

                    if (setUserHead.result != null) {
                        // Saves the returned avatar url on the user so other readers of
                        // UserManager get it.
                        user.large = setUserHead.result.url;//上传成功后将头像url存入
                        UserManager.getInstance().updateUserInfo(user);
                    }

                    bordCastEditHeadPortrait();
                    // Shows the local thumbnail at once, while the cache clear below forces remote
                    // avatar images to reload.
                    headImg.setImageBitmap(protraitBitmap);//临时显示
                    clearAvatarCache();
                }else {
                    ToastUtil.showErrorInfoTip("更换失败");
                }

            } catch (JsonSyntaxException e) {
                ToastUtil.showErrorInfoTip("更换失败");
            }
        }
    };

    /**
     * Becomes true when a profile response arrives; finish enforces the required fields only after
     * that.
     */
    private boolean flag = false;
    private TextHttpCallback getStundetHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // flag is set before parsing, so it stays true even when processData throws. Any
            // exception shows the error overlay with tap-to-retry.
            try {
                flag = true;
                showView();
                processData(responseString);

            } catch (Exception e) {
                showNetworkLoadingError();
                emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showNetworkLoading();
                        requestStudentGN100();//失败后点击
                    }
                });
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable){
            // Network or server failure: the overlay becomes tappable and each tap shows loading
            // again and repeats the request.
            showNetworkLoadingError();
            emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNetworkLoading();
                    requestStudentGN100();//失败后点击
                }
            });
        }

    };
    public void requestStudentGN100() {
        GN100Api.getStudentInfo(user.uid,getStundetHandler);
    }

    /**
     * Expects userInfo.result and its addressInfo to be present; if either is null the exception
     * reaches getStundetHandler, which shows the error overlay.
     */
    private void processData(String jsonBeans) {
        Gson gson = new Gson();
        userInfo = gson.fromJson(jsonBeans, UserInfo.class);
        nickName = userInfo.result.nickName;
        realName = userInfo.result.realName;
        sex = userInfo.result.sex;
        phoneNumber = userInfo.result.mobile;
        imgUrl = userInfo.result.image;
        school = userInfo.result.school;
        schoolId = userInfo.result.schoolId;
        schoolType = userInfo.result.schoolType;
        grade = userInfo.result.grade;
        gradeId = userInfo.result.gradeId;

        receiveName = userInfo.result.addressInfo.receiverUser;
        receivePhone = userInfo.result.addressInfo.tel;
        addressId = userInfo.result.addressId;
        provinces = userInfo.result.addressInfo.province;
        countrys = userInfo.result.addressInfo.country;
        citys = userInfo.result.addressInfo.city;
        receiveAddressId = userInfo.result.addressInfo.addressId;

        studentDesc = userInfo.result.desc;
        birthday = userInfo.result.birthday;
        // The area is empty with no province, otherwise "province,city,country"; for example P, C
        // and Co give "P,C,Co".
        if (userInfo.result.addressInfo.province == null) {
            receiveArea = "";
        } else {
            receiveArea = userInfo.result.addressInfo.province + ","
                    + userInfo.result.addressInfo.city + "," + userInfo.result.addressInfo.country;
        }
        receiveAddress = userInfo.result.addressInfo.address;
        receiveTip = userInfo.result.addressInfo.remark;

        // The store is written before throughSPFillData because that method reads only from the
        // store.
        upDateSPData();//更新本地SP

        throughSPFillData();//填充数据
        fillImg();
        // Keeps UserManager's avatar url in step with the server, then clears cached images so
        // they reload.
        user.large = imgUrl;
        UserManager.getInstance().updateUserInfo(user);

        clearAvatarCache();//刷新头像缓存
        // Returns the scroll view to the top after the views are refilled.
        svMineInfo.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Writes the current uid so the next initView trusts this cache. The receive and area fields
     * are written as ""+value, so a null becomes the text "null", which the display code treats as
     * empty.
     */
    public void upDateSPData() {
        app.setProperty("UserInfo.uid",""+ user.uid);
        app.setProperty("UserInfo.nickName",nickName);
        app.setProperty("user.realName",realName);
        app.setProperty("UserInfo.sex",sex);
        app.setProperty("user.mobile",phoneNumber);
        app.setProperty("UserInfo.imgUrl",imgUrl);
        app.setProperty("UserInfo.school",school);
        app.setProperty("UserInfo.schoolId",schoolId);
        app.setProperty("UserInfo.gradeId",gradeId);
        app.setProperty("UserInfo.grade",grade);
        app.setProperty("UserInfo.receive.name",""+receiveName);
        app.setProperty("UserInfo.receive.phone",""+receivePhone);
        app.setProperty("UserInfo.receive.area",""+receiveArea);
        app.setProperty("UserInfo.receive.address",""+receiveAddress);

        app.setProperty("UserInfo.provinces",""+provinces);
        app.setProperty("UserInfo.countrys",""+countrys);
        app.setProperty("UserInfo.citys",""+citys);

        app.setProperty("UserInfo.receive.tip",""+receiveTip);
        app.setProperty("STUDENTINFO_DESC",studentDesc);
        app.setProperty("UserInfo.birthday",birthday);

    }

    private void fillImg(){
        GN100Image.updateCycleAvatarImageView(userInfo.result.image,headImg);
    }

    /**
     * Offers 1 for male and 2 for female. The index the dialog reports is sent as params.sex,
     * while the label is kept in sex and stored only after the server accepts it.
     */
    public void showGenderDialog(){
        HashMap<Integer, String> hashMap = new HashMap<>();
        hashMap.put(1,"男");
        hashMap.put(2, "女");
        SingleSelectionDialog singleSelectionDialog = new SingleSelectionDialog(this,hashMap);
        singleSelectionDialog.setOnConfirmListener(new SingleSelectionDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, int index, String value) {
                params.sex = String.valueOf(index);
                params.uid = String.valueOf(user.uid);
                DialogUtil.showWaitDialog(MineInfoActivity.this, "正在更新", false);
                requestSaveStudentInfoGN100(params);
                sex = value;
            }
        });
        singleSelectionDialog.show();
    }

    public void requestSaveStudentInfoGN100(SetStudnetParams.Params params) {
        GN100Api.setStudnetParams(params, mSaveStudentHandler);
    }

    /**
     * Callback for gender saves. On result.OK() it stores the pending sex label and redraws from
     * the store, and any exception while checking the result is shown as a save failure.
     */
    private TextHttpCallback mSaveStudentHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            if (statusCode != -1) {
                ToastUtil.showLoadFailed();
            } else {
                ToastUtil.showNetworkError();
            }
            ToastUtil.showErrorInfoTip("保存失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            DialogUtil.hideWaitDialog();
            TLog.log(TAG, responseString + " ; onSuccess");
            Result result = StringUtil.jsonToObject(responseString, Result.class);

            try {
                if (result.OK()) {
                    ToastUtil.showSuccessInfoTip("保存成功");
                    if (sex!=null) {
                        app.setProperty("UserInfo.sex", sex);
                    }
                    throughSPFillData();//重填数据
                } else {
                    ToastUtil.showErrorInfoTip("保存失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showErrorInfoTip("保存失败");
            }
        }
    };

    /**
     * Applies a school picked elsewhere. City, address id and school type are stored as received,
     * even when null, but the school name is shown and stored only when present.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("get_address_school")) {
                String address = intent.getStringExtra("city");

                if (address!=null) {
                    app.setProperty("UserInfo.address", address);
                }
                addressId = intent.getStringExtra("address_id");
                app.setProperty("UserInfo.addressId", addressId);

                schoolType = intent.getStringExtra("school_type");
                app.setProperty("User.school.type", schoolType);

                String school_name = intent.getStringExtra("school_name");
                school = school_name;

                if (school!=null) {
                    // tvSchool is checked because the broadcast can arrive when the view is not
                    // bound.
                    if(tvSchool!=null){
                        tvSchool.setText(school);
                    }
                    app.setProperty("UserInfo.school", school);
                }

            }
        }
    };

    /**
     * One shared instance handles the simple field saves: setType records what is being saved and
     * its value before each request, and on code 0 type 0 writes the birthday to the field, the
     * store and the view.
     */
    public class SaveTextHttpResponseHandler extends TextHttpCallback{

        private int type;//所在执行的保存类型
        private String data;
        public SaveTextHttpResponseHandler() {
            super("UTF-8");
        }

        public void setType(int type, String data) {
            this.type = type;
            this.data = data;
        }


        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showErrorInfoTip("保存失败");
            if (statusCode != -1) {
                ToastUtil.showLoadFailed();
            } else {
                ToastUtil.showNetworkError();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            DialogUtil.hideWaitDialog();
            try {

                TLog.log(TAG,response);
                Gson gson = new Gson();
                Result result = gson.fromJson(response,Result.class);
                if (result.code ==0) {
                    ToastUtil.showSuccessInfoTip("保存成功");
                    //根据不同的type做不同的操作
                    switch (type) {
                        case 0:
                            MineInfoActivity.this.birthday = data;
                            app.setProperty("UserInfo.birthday", data);
                            tvBirthday.setText(data);
                            break;
                    }
                }else {
                    // A non-zero code shows the server's errMsg text.
                    ToastUtil.showErrorInfoTip(result.errMsg);
                }

            } catch (JsonSyntaxException e) {
                ToastUtil.showErrorInfoTip("保存失败");
            }
        }
    }

    SaveTextHttpResponseHandler saveTextHttpResponseHandler = new SaveTextHttpResponseHandler();

    //修改生日
    public void requestSaveBirthday(String brithday) {
        DialogUtil.showWaitDialog(this, false);

        SetStudnetParams.Params params = new SetStudnetParams.Params();
        params.uid = String.valueOf(UserManager.getInstance().getLoginUid());
        params.birthday = brithday;

        saveTextHttpResponseHandler.setType(0,brithday);
        GN100Api.setStudnetParams(params, saveTextHttpResponseHandler);
    }

    /**
     * The overlay helpers check emptyLayout for null, since they can be called before binding or
     * from retry taps.
     */
    public void showNetworkLoading(){
        if(emptyLayout!=null){
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);//显示加载页面
        }
    }
    public void showNetworkLoadingError(){
        if(emptyLayout!=null){
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);//显示加载失败页面
        }
    }
    public void showView(){

        if(emptyLayout!=null){
            emptyLayout.dismiss();//关闭空页面
        }
    }

    /**
     * Only "get_address_school" reaches mReceiver. From API 33 the flagged overload keeps the
     * receiver from being exported to other apps, and older versions use the plain call.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("get_address_school");//添加更多的Action可以往后面点
        //动态注册一个广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, intentFilter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish(){
        if(flag && TDevice.isNetworkConnected()){
            if(TextUtils.isEmpty(app.getProperty("UserInfo.nickName"))){
                ToastUtil.showErrorInfoTip("请填写昵称!");
            }else if(TextUtils.isEmpty(app.getProperty("user.realName"))){
                ToastUtil.showErrorInfoTip("请填写姓名!");
            }else if(TextUtils.isEmpty(app.getProperty("UserInfo.sex"))){
                ToastUtil.showErrorInfoTip("请填写性别!");
            }else if(TextUtils.isEmpty(app.getProperty("UserInfo.school"))){
                ToastUtil.showErrorInfoTip("请填写所在学校!");
            }else if(TextUtils.isEmpty(app.getProperty("UserInfo.grade"))){
                ToastUtil.showErrorInfoTip("请填写所在年级!");
            }else {
                super.finish();
            }

        }else {
            super.finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 100:
                if(grantResults.length == 1 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    if(mPicSelectionDialog != null){
                        mPicSelectionDialog.startTakePhoto();
                    }
                }else{
                    ToastUtil.showToast("应用所需权限被拒绝，请允许后再尝试开启！");
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
