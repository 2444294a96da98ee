/*
 * Shows and edits the logged-in user's profile: nickname, avatar, phone, real name, gender, area,
 * school, grade, birthday and a block of teacher details. On startup the views are filled from
 * values cached in AppContext properties, but only when the cached uid matches the login user; a
 * fresh request is then always sent. Its JSON reply is parsed, written into the cache, and the
 * views are refilled from that cache, so the properties rather than the fields decide what is
 * shown. Edits arrive through onActivityResult, or go to the server via saveStudentParams with the
 * shared updateParams. The avatar runs through pick, crop, decode and upload, in that order.
 */
package com.teldeto.android.ui.mode_personal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.Result;
import com.teldeto.android.bean.SetStudnetParams;
import com.teldeto.android.bean.SetUserHead;
import com.teldeto.android.bean.User;
import com.teldeto.android.bean.UserInfo;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.FileUtil;
import com.teldeto.android.util.ImageUtils;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.dialog.DateTimePickerDialog;
import com.teldeto.android.widget.dialog.PictureSelectionDialog;
import com.teldeto.android.widget.dialog.SingleSelectionDialog;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Executors;

/**
 * The activity itself is the click listener for every row it registers; onClick dispatches by view
 * id.
 */
public class StudentInfoActivity extends BaseFragmentActivity {

    /**
     * * 属性
     */
    private static final String TAG = StudentInfoActivity.class.getSimpleName();
    @Bind(R.id.go_back)
    RelativeLayout go_back;
    @Bind(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @Bind(R.id.rl_real_name)
    RelativeLayout rlRealName;
    @Bind(R.id.tv_real_name)
    TextView tvRealName;
    @Bind(R.id.rl_gender)
    RelativeLayout rlGender;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.rl_area)
    RelativeLayout rlArea;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.rl_school)
    RelativeLayout rlSchool;
    @Bind(R.id.tv_school)
    TextView tvSchool;
    @Bind(R.id.rl_grade)
    RelativeLayout rlGrade;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.empty_layout)
    EmptyLayout empty;
    @Bind(R.id.ll_teacher_info)
    LinearLayout llTeacher;
    @Bind(R.id.rl_teacher_diploma)
    RelativeLayout rlDiploma;
    @Bind(R.id.et_teacher_diploma)
    EditText etDiploma;
    @Bind(R.id.rl_teacher_college)
    RelativeLayout rlCollege;
    @Bind(R.id.et_tacher_college)
    EditText etCollege;
    @Bind(R.id.rl_teacher_years)
    RelativeLayout rlYears;
    @Bind(R.id.et_teacher_years)
    EditText etYears;
    @Bind(R.id.rl_teacher_subject)
    RelativeLayout rlSubject;
    @Bind(R.id.et_teacher_subject)
    EditText etSubject;
    @Bind(R.id.rl_teacher_field)
    RelativeLayout rlField;
    @Bind(R.id.et_teacher_field)
    EditText etField;
    @Bind(R.id.rl_teacher_desc)
    RelativeLayout rlDesc;
    @Bind(R.id.et_teacher_desc)
    EditText etDesc;
    /**
     * Kept after showPictureDialog so that onActivityResult can read its origUri when request code
     * 1 comes back.
     */
    private PictureSelectionDialog pictureDialog;
    /**
     * Path of the crop output file. It is set by buildCropOutputUri and read by uploadAvatar, and
     * stays null until a crop has been started.
     */
    private String avatarPath;
    AppContext appContext;
    /**
     * The login user from AppContext; its uid decides whether the cache belongs to this user and
     * is sent with every request.
     */
    User user;
    private UserInfo userInfo;
    /**
     * Text shown for gender. It comes from the server reply or from the gender dialog's label, and
     * is cached by saveHandler only after a save succeeds.
     */
    String sex;
    private String grade;
    /**
     * Birthday as yyyy-MM-dd text; bindUserInfo blanks the server's 0000-00-00 value before it is
     * stored here.
     */
    String birthday;
    private String address;
    private String addressId;
    private String nickName;
    private String schoolId;
    private String gradeId;
    private String realName;
    private String school;
    private String imageUrl;
    private String mobile;
    /**
     * The decoded 128x128 crop. It is shown in ivAvatar only once the upload reply reports
     * success.
     */
    Bitmap avatarBitmap;
    /**
     * Starts with ten empty strings so the teacher cache keys can always be written. It is
     * replaced only when the server sends a non-null teacher block.
     */
    UserInfo.TeacherInfo teacherInfo = new UserInfo.TeacherInfo("", "", "", "", "", "", "", "", "", "");
    /**
     * File object for avatarPath; uploadAvatar checks that it exists before decoding.
     */
    private File cropImgFile;
    /**
     * One Params object reused by every save, so fields set by earlier picks stay set. For
     * example, after choosing a birthday and then a gender, the gender request also carries that
     * birthday again.
     */
    SetStudnetParams.Params updateParams = new SetStudnetParams.Params();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_info;
    }

    /************************************
     * * 绑定用户信息
     *
     * @param responseString
     ***********************************/
    private void bindUserInfo(String responseString) {
        // Any exception here, from unparseable JSON or a reply without a result object, propagates
        // to userInfoHandler.onSuccess, which turns it into a failure.
        userInfo = new Gson().fromJson(responseString,
                UserInfo.class);
        // The all-zero date stands for no birthday; blanking it keeps 0000-00-00 out of the cache
        // and off the screen.
        if ("0000-00-00".equals(userInfo.result.birthday)) {
            userInfo.result.birthday = "";
        }
        addressId = userInfo.result.addressId;
        address = userInfo.result.address;
        grade = userInfo.result.grade;
        nickName = userInfo.result.nickName;
        realName = userInfo.result.realName;
        sex = userInfo.result.sex;
        gradeId = userInfo.result.gradeId;
        birthday = userInfo.result.birthday;
        mobile = userInfo.result.mobile;
        school = userInfo.result.school;
        schoolId = userInfo.result.schoolId;
        imageUrl = userInfo.result.image;
        // Without a teacher block, the previous teacherInfo is kept, which is all empty strings on
        // first load.
        if(userInfo.result.teacherInfo != null)
            teacherInfo = userInfo.result.teacherInfo;
        // Order matters: fillInfoViews reads the AppContext properties, so the cache must be
        // written first or the views would show the old values.
        cacheUserInfo();
        fillInfoViews();
        loadAvatar();
    }

    /****************************
     * * *加载头像
     ****************************/
    private void loadAvatar() {
        // Uses the image URL straight from the parsed reply, whereas initData loads the cached
        // UserInfo.imgUrl.
        GN100Image.loadImage(userInfo.result.image, ivAvatar);
    }

    /*****************************
     * * * 绑定监听
     ***************************/
    private void bindClickListeners() {
        // Setting the same listener again replaces the previous one, so calling this on every
        // refill adds nothing extra.
        rlNickname.setOnClickListener(this);
        rlAvatar.setOnClickListener(this);
        rlRealName.setOnClickListener(this);
        rlGender.setOnClickListener(this);
        rlArea.setOnClickListener(this);
        rlSchool.setOnClickListener(this);
        rlGrade.setOnClickListener(this);
        rlBirthday.setOnClickListener(this);
        rlDiploma.setOnClickListener(this);
        rlSubject.setOnClickListener(this);
        rlField.setOnClickListener(this);
        rlDesc.setOnClickListener(this);
        rlYears.setOnClickListener(this);
        rlCollege.setOnClickListener(this);
    }

    /*****************************
     * * 填充信息视图
     ************************************/
    final void fillInfoViews() {
        bindClickListeners();
        // Every value is read from the AppContext cache, not from the fields. A field changed
        // without a matching setProperty call does not show up here.
        tvNickname.setText(appContext.getProperty("UserInfo.nickName"));
        tvRealName.setText(appContext.getProperty("UserInfo.realName"));
        tvPhoneNumber.setText(appContext.getProperty("UserInfo.phoneNumber"));
        tvGender.setText(appContext.getProperty("UserInfo.sex"));
        tvArea.setText(appContext.getProperty("UserInfo.address"));
        tvSchool.setText(appContext.getProperty("UserInfo.school"));
        tvGrade.setText(appContext.getProperty("UserInfo.grade"));
        tvBirthday.setText(appContext.getProperty("UserInfo.birthday"));
        // The college box is filled from teacher.college, which holds teacherInfo.graduaction; see
        // cacheUserInfo.
        etCollege.setText(appContext.getProperty("teacher.college"));
        etDesc.setText(appContext.getProperty("teacher.desc"));
        etDiploma.setText(appContext.getProperty("teacher.diploma"));
        etField.setText(appContext.getProperty("teacher.field"));
        etSubject.setText(appContext.getProperty("teacher.subject"));
        etYears.setText(appContext.getProperty("teacher.years"));
    }

    /********************************
     * * 缓存信息
     ******************************************/
    public void cacheUserInfo() {
        // The uid is stored with the data so initData can later tell whether these cached values
        // belong to the logged-in user.
        appContext.setProperty("UserInfo.uid",
                user.uid + "");
        appContext.setProperty("UserInfo.addressId", addressId);
        appContext.setProperty("UserInfo.address", address);
        appContext.setProperty("UserInfo.gradeId", gradeId);
        appContext.setProperty("UserInfo.grade", grade);
        appContext.setProperty("UserInfo.nickName", nickName);
        appContext.setProperty("UserInfo.school", school);
        appContext.setProperty("UserInfo.schoolId", schoolId);
        appContext.setProperty("UserInfo.realName", realName);
        appContext.setProperty("UserInfo.sex", sex);
        appContext.setProperty("UserInfo.birthday", birthday);
        appContext.setProperty("UserInfo.phoneNumber", mobile);
        appContext.setProperty("UserInfo.imgUrl", imageUrl);
        // The teacher keys differ from the model names: college holds graduaction, field holds
        // teachingField and years holds seniority.
        if(teacherInfo != null) {
            appContext.setProperty("teacher.diploma", teacherInfo.diploma);
            appContext.setProperty("teacher.college", teacherInfo.graduaction);
            appContext.setProperty("teacher.desc", teacherInfo.desc);
            appContext.setProperty("teacher.field", teacherInfo.teachingField);
            appContext.setProperty("teacher.subject", teacherInfo.subject);
            appContext.setProperty("teacher.years", teacherInfo.seniority);
        }
    }

    /********************************
     * * 初始化---显示缓存本地
     **************************************/
    @Override
    public void initData() {
        super.initData();
        appContext = AppContext.getInstance();
        // 加载缓存个人信息
        user = appContext.getLoginUser();
        // The cache is used only when its uid matches. For example, a cached UserInfo.uid of 42
        // with a login uid of 42 fills the views at once. A missing value or a different uid shows
        // the loading state until the request returns.
        if (appContext.getProperty("UserInfo.uid") == null
                || user.uid != Integer.parseInt(appContext
                .getProperty("UserInfo.uid"))) {

            showErrorState();
        } else {
            GN100Image.loadImage(appContext.getProperty("UserInfo.imgUrl"), ivAvatar);
            fillInfoViews();
        }
        // The request is sent in both branches, so cached values are replaced as soon as the
        // server answers.
        fetchUserInfo();
        // go_back is wired here rather than in bindClickListeners, so the back row works even
        // while the views still wait for data.
        go_back.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*****************************
     * * *点击事件监听
     ************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.rl_avatar:
                showPictureDialog();
                break;
            case R.id.rl_phone_number:
                UIHelper.showPhoneNumber(this);
                break;
            case R.id.rl_birthday:
                showBirthdayPicker();
                break;
            case R.id.rl_gender:
                showGenderPicker();
                break;
            case R.id.rl_school:
                UIHelper.showSelectSchool(this,
                        appContext.getProperty("UserInfo.addressId"),
                        appContext.getProperty("UserInfo.address"), "2");
                break;
            case R.id.rl_real_name:
                UIHelper.showEditRealName(this,
                        appContext.getProperty("UserInfo.realName"));
                break;
            case R.id.rl_grade:
                // A grade is chosen within a school: when the school text is empty, the school
                // picker opens instead of the grade picker.
                if (!TextUtils.isEmpty(tvSchool.getText().toString().trim()))
                    UIHelper.showSelectGrade(this,
                            appContext.getProperty("UserInfo.grade"));
                else
                    UIHelper.showSelectSchool(this,
                            appContext.getProperty("UserInfo.addressId"),
                            appContext.getProperty("UserInfo.address"), "2");
                break;
            case R.id.rl_area:
                UIHelper.showSelectArea(this,
                        appContext.getProperty("UserInfo.address"));
                break;
            case R.id.rl_nickname:
                UIHelper.showEditNickname(this,
                        appContext.getProperty("UserInfo.nickName"));
                break;
            case R.id.rl_teacher_desc:
                // The current text of etDesc is handed over, so the editor starts from what is on
                // screen rather than from the cache.
                UIHelper.showEditTeacherDesc(this, etDesc.getText().toString());
                break;
            case R.id.rl_teacher_years:
                showYearsPicker();
                break;
        }

    }

    /******************************
     * * *选择回传============头像、地址、年级、姓名、昵称、学校选择
     * @param requestCode
     * @param resultCode
     * @param data
     ***************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing. A cancelled crop therefore never reaches
        // uploadAvatar.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // School text and cache change only for a non-null school name, and the area only for
            // a non-null address name. The school, address and addressId fields, and the grade in
            // both field and cache, are assigned even when their extras are absent.
            case 15: // 返回地址
                String addressName = data.getStringExtra("addressName");
                String schoolName = data.getStringExtra("schoolName");
                school = schoolName;
                String selete_addressId = data
                        .getStringExtra("addressId");
                if (schoolName != null) {
                    tvSchool.setText(schoolName);
                    appContext.setProperty("UserInfo.school",
                            school);
                }
                if (addressName != null) {
                    tvArea.setText(addressName);
                    appContext.setProperty("UserInfo.address",
                            addressName);
                }
                address = addressName;
                addressId = selete_addressId;
                grade = data.getStringExtra("selete_grade");
                appContext.setProperty("UserInfo.grade",
                        grade);
                appContext.setProperty("UserInfo.addressId",
                        selete_addressId);
                tvGrade.setText(grade);
                break;
            case 10: // 昵称，返回
                nickName = data.getStringExtra("nickName");
                appContext.setProperty("UserInfo.nickName",
                        nickName);
                tvNickname.setText(nickName);
                break;
            case 12: // 真实姓名，返回
                // The extra is read under the key realNmae, so the returning screen has to put it
                // under that exact key.
                realName = data.getStringExtra("realNmae");
                appContext.setProperty("UserInfo.realName",
                        realName);
                tvRealName.setText(realName);
                break;
            case 14: // 年级，返回
                grade = data.getStringExtra("selete_grade");
                appContext.setProperty("UserInfo.grade", grade);
                tvGrade.setText(grade);
                break;
            // A new city leaves the old school and grade meaningless, so their cache entries,
            // including the ids, and their views are emptied.
            case 13: // 城市，返回（清空学校与年级）
                String city = data.getStringExtra("city");
                if (city != null) {
                    tvArea.setText(city);
                    appContext.setProperty("UserInfo.address",
                            city);
                }
                addressId = data.getStringExtra("address_id");
                appContext.setProperty("UserInfo.addressId", addressId);
                appContext.setProperty("UserInfo.school", "");
                appContext.setProperty("UserInfo.schoolId", "");
                appContext.setProperty("UserInfo.gradeId", "");
                appContext.setProperty("UserInfo.grade", "");
                tvSchool.setText("");
                tvGrade.setText("");
                break;
            // Request 0 is the crop started by startCrop; its output file is decoded and uploaded.
            case 0:
                uploadAvatar();
                break;
            // Request 1 crops the image at the dialog's origUri; request 2 crops the image URI
            // returned in data.
            case 1:
                startCrop(pictureDialog.origUri);
                break;
            case 2:
                Uri uri = data.getData();
                startCrop(uri);
                break;
            default:
                break;
        }
    }

    /**
     * 显示头像图片选择对话框
     ***********/
    private void showPictureDialog() {
        // A new dialog is created each time, and the reference is kept so request 1 can reach its
        // origUri later.
        pictureDialog = new PictureSelectionDialog(this);
        pictureDialog.setCancelable(true);
        pictureDialog.setCanceledOnTouchOutside(true);
        pictureDialog.setOwnerActivity(this);
        pictureDialog.show();
    }

    private void startCrop(Uri uri) {
        // Asks a crop activity for a square 128x128 image written to the file from
        // buildCropOutputUri. Its result comes back as request code 0.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                buildCropOutputUri(uri));
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 128);
        intent.putExtra("outputY", 128);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // Lets the crop activity read the source URI, which may belong to another app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 0);
    }

    /**
     * Besides returning the output URI, this sets avatarPath and cropImgFile, which uploadAvatar
     * relies on after the crop returns.
     */
    private Uri buildCropOutputUri(Uri uri) {
        String path = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/gn100/portrait/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        // Without mounted external storage the path stays empty, so the user gets a toast and null
        // is returned.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showError("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }
        String dateStr = DateTimeUtil.formatNow(
                "yyyyMMddHHmmss");
        // The source file's extension is reused for the crop file. When the URI yields no path
        // directly, the path is looked up through a query instead.
        String originalPath = ImageUtils.getImagePath(
                uri);
        if (TextUtils.isEmpty(originalPath)) {
            originalPath = ImageUtils.queryImagePath(this,
                    uri);
        }
        String originalExt = FileUtil.getFileExtension(originalPath);
        // A source ending in png gives gn100_crop_, a 14-digit timestamp, a dot and png. A source
        // with no extension gets jpg.
        String portraitName = "gn100_crop_" + dateStr + '.'
                + (TextUtils.isEmpty(originalExt) ? "jpg" : originalExt);

        avatarPath = path + portraitName;

        cropImgFile = new File(avatarPath);

        return Uri.fromFile(cropImgFile);
    }

    /************************
     * * *上传头像
     **************************/
    private void uploadAvatar() {
        // Decodes only when a path was built and the crop file exists; the decoded size is
        // 128x128, matching the crop output.
        if (!TextUtils.isEmpty(avatarPath) && cropImgFile.exists()) {
            avatarBitmap = ImageUtils.decodeBitmap(
                    avatarPath, 128, 128);
        } else {
            ToastUtil.showError("图像不存在，上传失败");
        }
        // The upload proceeds only with a decoded bitmap, which is also what ivAvatar shows after
        // success.
        if (avatarBitmap != null) {
            DialogUtil.showProgressDialog(this, R.string.uploading,
                    true);
            String originalAvatar = ImageUtils.encodeImage(avatarPath);
            TLog.log(TAG, originalAvatar);
            TLog.log(TAG, originalAvatar.length() + "");
            TLog.log(TAG, avatarPath);
            // The encoded image string is sent along with the uid, and uploadHandler receives the
            // reply.
            GN100Api.uploadUserHead(String.valueOf(user.uid),
                    originalAvatar, uploadHandler);
        }
    }

    /********************************
     * *选择生日
     ****************/
    public void showBirthdayPicker() {
        // The picker opens at the current time.
        DateTimePickerDialog dialog = new DateTimePickerDialog(this, System.currentTimeMillis(), R.style.picture_selection_dialog);
        dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(Dialog dialog, long date) {
                // A future date is rejected with a warning before anything is sent.
                if (date > System.currentTimeMillis()) {
                    ToastUtil.showWarning("不能选择将来日期");
                    return;
                }
                // Kept in the field so saveHandler can cache it once the server confirms.
                birthday = DateTimeUtil.format(date, "yyyy-MM-dd");
                updateParams.uid = String.valueOf(user.uid);
                updateParams.birthday = birthday;
                DialogUtil.showLoadingDialog(StudentInfoActivity.this, "正在更新", false);
                saveStudentParams(updateParams);
            }
        });
        dialog.show();
    }

    /********************************
     * *选择教龄
     ****************/
    public void showYearsPicker() {
        // Labels 1年 to 30年, keyed by the number of years; the key is what gets sent to the server.
        HashMap<Integer, String> years = new HashMap<>();
        int i = 1;
        while (i <= 30) {
            years.put(i, i + "年");
            i++;
        }

        SingleSelectionDialog dialog = new SingleSelectionDialog(this, years);
        dialog.setOnConfirmListener(new SingleSelectionDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, int value, String label) {
                // For example, picking 5 sends seniority "5", while the label 5年 is what
                // teacher.years later caches.
                updateParams.seniority = String.valueOf(value);
                updateParams.uid = String.valueOf(user.uid);
                DialogUtil.showLoadingDialog(StudentInfoActivity.this, "正在更新", false);
                saveStudentParams(updateParams);
                // The label, not the number, is what saveHandler writes to the teacher.years
                // cache.
                teacherInfo.seniority = label;
            }
        });
        dialog.show();
    }

    /********************************
     * *选择性别
     ****************/
    public void showGenderPicker() {
        HashMap<Integer, String> genders = new HashMap<>();
        // Key 1 or 2 is sent as the sex value; the label is what the cache and the view show.
        genders.put(1, "男");
        genders.put(2, "女");

        SingleSelectionDialog dialog = new SingleSelectionDialog(this, genders);
        dialog.setOnConfirmListener(new SingleSelectionDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, int value, String label) {
                updateParams.sex = String.valueOf(value);
                updateParams.uid = String.valueOf(user.uid);
                DialogUtil.showLoadingDialog(StudentInfoActivity.this, "正在更新", false);
                saveStudentParams(updateParams);
                sex = label;
            }
        });
        dialog.show();
    }

    /********************
     * *显示错误状态
     ********************/
    public void showErrorState() {
        // Puts the empty layout in its NETWORK_LOADING mode; used when no matching cache exists
        // and when the user taps to retry.
        empty.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    /*********************
     * *显示空数据状态
     ************************/
    public void showEmptyState() {
        // Puts the empty layout in its NETWORK_ERROR mode; userInfoHandler uses it when a request
        // fails with no cache for this user.
        empty.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    /***********************
     * *隐藏正在加载界面
     ************************/
    public void hideEmptyLayout() {
        empty.dismiss();
    }

    /*************************
     * *加载用户信息
     ****************************/
    public void fetchUserInfo() {
        // The reply goes to userInfoHandler, which binds it or shows the failure state.
        GN100Api.getUserInfo(
                user.uid, userInfoHandler);
    }

    /***************************
     * * 保存学生信息
     ***************************/
    public void saveStudentParams(SetStudnetParams.Params params) {
        // Every caller shows a loading dialog first, and saveHandler dismisses it on both
        // outcomes.
        GN100Api.setStudentInfo(
                params, saveHandler);

    }

    /*********************************
     * * 处理头像上传结果
     **************************************/
    private TextHttpResponseHandler uploadHandler = new TextHttpResponseHandler(
            "UTF-8") {

        @Override
        public void onFailure(int arg0, Header[] arg1, String arg2,
                              Throwable arg3) {
            DialogUtil.dismissDialog();
            ToastUtil.showError("更换失败");
            // Status -1 is reported as a network error and any other status as a request error,
            // after the generic failure toast.
            switch (arg0) {
                case -1:
                    ToastUtil.showNetworkError();
                    break;
                default:
                    ToastUtil.showRequestError();
                    break;
            }
        }

        @Override
        public void onSuccess(int arg0, Header[] arg1, String arg2) {
            DialogUtil.dismissDialog();
            try {
                TLog.log("StudentInfoActivity", arg2);
                SetUserHead setResult = new Gson()
                        .fromJson(arg2, SetUserHead.class);
                // Code 0 means success. Setting UserInfo.uid to "0" makes the cache stop matching
                // the login user, so the next initData waits for fresh data instead of showing the
                // old cached avatar URL.
                if (setResult.code == 0) {
                    appContext.setProperty("UserInfo.uid", "0");
                    ToastUtil.showSuccess("更换成功");
                    if (setResult.result != null) {
                        AppContext appCxt = AppContext.getInstance();
                        User user = appCxt.getLoginUser();
                        // The returned URL becomes the login user's large image and is saved, so
                        // cacheAvatarImages preloads the new picture.
                        user.large = setResult.result.url;
                        appCxt.saveLoginUser(user);
                    }
                    broadcastAvatarChanged();
                    ivAvatar.setImageBitmap(avatarBitmap);
                    cacheAvatarImages();
                } else {
                    ToastUtil.showError("更换失败");
                }
            } catch (JsonSyntaxException e) {
                ToastUtil.showError("更换失败");
            }
        }
    };

    /***************************************************
     * * *缓存用户头像
     ***************************************************/
    final void cacheAvatarImages() {
        // Preloading runs off the main thread on a new single-thread executor per call. It fetches
        // the small, medium and large URLs of the saved login user.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AppContext appCxt = AppContext.getInstance();
                User user = appCxt.getLoginUser();
                GN100Image.preloadImage(user.small);
                GN100Image.preloadImage(user.medium);
                GN100Image.preloadImage(user.large);
            }
        });
    }

    /******************************
     * *广播用户头像变换信息
     ********************************/
    public void broadcastAvatarChanged() {
        Intent intent = new Intent();
        // Other components can register for this action to refresh their own copy of the avatar.
        intent.setAction("com.gn100.action.EDIT_HEAD_PORTRAIT");
        sendBroadcast(intent);
    }

    /**
     * ************
     * * 处理用户信息
     ******************************/
    private JsonHttpResponseHandler userInfoHandler = new JsonHttpResponseHandler(
            "UTF-8") {
        @Override
        public void onFailure(int arg0, Header[] arg1, Throwable arg2,
                              JSONObject arg3) {
            // The empty layout with its retry tap is shown only when there is no cache for this
            // user. With a matching cache the cached views stay visible and only the toast
            // appears.
            if (appContext.getProperty("UserInfo.uid") == null
                    || user.uid != Integer.parseInt(appContext
                    .getProperty("UserInfo.uid"))) {
                showEmptyState();
                empty.setOnLayoutClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // A retry shows the loading state again and repeats the same request.
                        showErrorState();
                        fetchUserInfo();
                    }
                });
            }
            switch (arg0) {
                case -1:
                    ToastUtil.showNetworkError();
                    break;
                default:
                    ToastUtil.showRequestError();
                    break;
            }
        }

        @Override
        public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
            try {
                // The empty layout is hidden before binding. If binding throws, onFailure shows it
                // again when there is no matching cache.
                hideEmptyLayout();
                bindUserInfo(arg2.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // Any binding exception is handled as a request failure, with the same status and
                // the reply JSON.
                onFailure(arg0, arg1, e, arg2);
            }
        }
    };

    /************************************************************************
     * * 保存信息处理
     ***************************************************************************/
    private TextHttpResponseHandler saveHandler = new TextHttpResponseHandler("UTF-8") {
        @Override
        public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
            DialogUtil.dismissDialog();
            switch (arg0) {
                case -1:
                    ToastUtil.showNetworkError();
                    break;
                default:
                    ToastUtil.showRequestError();
                    break;
            }
            ToastUtil.showError("保存失败");
        }

        @Override
        public void onSuccess(int arg0, Header[] arg1, String arg2) {
            DialogUtil.dismissDialog();
            // On success only sex, birthday and the teacher years label are written to the cache.
            // fillInfoViews then redraws from the cache, which is how the new values reach the
            // screen.
            Result result = StringUtil.parseJson(arg2, Result.class);
            if (result.OK()) {
                ToastUtil.showSuccess("保存成功");
                if (sex != null)
                    appContext.setProperty("UserInfo.sex", sex);
                if (birthday != null)
                    appContext.setProperty("UserInfo.birthday", birthday);
                if (teacherInfo != null && teacherInfo.seniority != null)
                    appContext.setProperty("teacher.years", teacherInfo.seniority);
                fillInfoViews();
            } else {
                ToastUtil.showError("保存失败");
            }
        }
    };
}
