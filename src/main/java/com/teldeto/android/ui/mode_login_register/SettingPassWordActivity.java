/*
 * Collects a nickname and password, plus an optional cropped avatar, to finish phone registration
 * or update the avatar of a logged-in user. Two text watchers keep mName and mPassWord current and
 * enable the complete button only when both are non-empty. In register mode, clickComplete
 * validates the input, sends phone, SMS code, password and nickname, and on success logs in with
 * the same phone and password before opening the main screen. The avatar flow goes from the
 * picture dialog to the camera or gallery, then to a crop activity, then to an upload.
 * getUploadTempFile records the crop output path in protraitPath and protraitFile, and
 * uploadNewPhoto later reads those fields.
 */
package com.teldeto.android.ui.mode_login_register;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;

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
import com.teldeto.android.bean.LoginResult;
import com.teldeto.android.bean.SetUserHead;
import com.teldeto.android.bean.User;
import com.teldeto.android.ui.mode_login_register.http_action.RegisterHttpAciton;
import com.teldeto.android.ui.mode_login_register.http_action.UserLoginHttpAction;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.FileUtil;
import com.teldeto.android.util.ImageUtils;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.dialog.PictureSelectionDialog;

import java.io.File;
import java.util.concurrent.Executors;

import org.apache.http.Header;

public class SettingPassWordActivity extends BaseFragmentActivity {
    // view
    @BindView(R.id.circle_image)
    CircleImageView circleImage;
    @BindView(R.id.setting_picture)
    RelativeLayout settingPicture;
    @BindView(R.id.et_password)
    AutoCompleteTextView etPassword;
    @BindView(R.id.et_name)
    AutoCompleteTextView etName;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.go_back)
    RelativeLayout goBack;

    private String mPassWord;
    private String mName;
    private PictureSelectionDialog mPicSelectionDialog;
    private Bitmap protraitBitmap;// 头像Bitamp
    private File protraitFile;// 头像文件
    private String protraitPath;// 头像文件路径
    /**
     * Side length in pixels of the square crop output, also used as the thumbnail size when the
     * cropped file is loaded back.
     */
    private static final int CROP = 128;
    private String TAG = SettingPassWordActivity.class.getSimpleName();
    /**
     * Compared with TDevice.getNetworkType() in checkInfo to detect that no network is available.
     */
    private int NET_ERROR = 0;
    public static final String EXTRA_KEY_REQUEST_CODE = "EXTRA_KEY_REQUEST_CODE";
    public static final String EXTRA_KEY_ENABLE_BACK = "EXTRA_KEY_ENABLE_BACK";
    public static final int REQUEST_CODE_INIT = 0;
    private User user;
    /**
     * Chosen in initData from the launching intent, with TYPE.LOGIN_TYPE or TYPE.REGISTER_TYPE
     * deciding which other fields get filled.
     */
    private int mType;
    public static class TYPE {
        public static final int LOGIN_TYPE = 0;
        public static final int REGISTER_TYPE = 1;
    }

    private String mTitle;

    private final TextWatcher mNicknameWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            super.onTextChanged(s, start, before, count);
            // A nickname containing Chinese is capped at 10 characters, any other nickname at 50.
            if(StringUtil.isContainChinese(s.toString())) {
                etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            } else {
                etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            }
            String text = etName.getText().toString();
            String newText = text.replace(" ", "");
            if(!text.equals(newText)) {
                // Calling setText runs this watcher again, but the second pass finds no spaces and
                // does not call setText, so the recursion stops after one round.
                etName.setText(newText);
            }
            // The cursor is moved to the end because replacing the text would otherwise leave it
            // at an arbitrary position.
            etName.setSelection(etName.length());
            mName = etName.getText().toString();
            refreshButton();
        }
    };
    private String smsCode;
    private String mPhone;

    private final TextWatcher mPassWordWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            super.onTextChanged(s, start, before, count);
            mPassWord = etPassword.getText().toString();
            refreshButton();
        }
    };

    /**
     * Called from both watchers after each edit, so the button reflects the latest values of both
     * fields.
     */
    private void refreshButton() {
        if (!TextUtils.isEmpty(mPassWord) && !TextUtils.isEmpty(mName)) {
            btnComplete.setEnabled(true);
        } else {
            btnComplete.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_passwrod;
    }

    @Override
    public void initView() {
        super.initView();
        // 绑定用户名校验
        etName.addTextChangedListener(mNicknameWatcher);
        // 长按禁用
        etName.setLongClickable(false);

        // 绑定密码校验
        etPassword.addTextChangedListener(mPassWordWatcher);
        // 长按禁用
        etPassword.setLongClickable(false);

        btnComplete.setOnClickListener(this);
        // The button starts disabled because both fields start empty, and only refreshButton
        // enables it.
        btnComplete.setEnabled(false);
        goBack.setOnClickListener(this);
    }

    private TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showErrorInfoTip("更换失败");
            // A status code of -1 is treated as a network problem; any other failure status shows
            // the generic loading error.
            if(statusCode != -1) {
                ToastUtil.showErrorInfoTip(getString(R.string.loading_failed));
            } else {
                ToastUtil.showErrorInfoTip(getString(R.string.network_error));
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            DialogUtil.hideWaitDialog();

            try {
                Gson gson = new Gson();
                SetUserHead result = gson.fromJson(responseString, SetUserHead.class);
                // A code of 0 means the server accepted the new avatar; any other code, or a body
                // that fails to parse, shows the change-error toast.
                if (result.code == 0) {
                    AppContext.getInstance().setProperty("UserInfo.uid", "0");
                    ToastUtil.showErrorInfoTip(getString(R.string.change_picture_succeed));
                    if(result.result != null) {
                        User user = UserManager.getInstance().getLoginUser();
                        // Stores the returned URL as the user's large avatar so the locally saved
                        // user matches the server.
                        user.large = result.result.url;
                        UserManager.getInstance().updateUserInfo(user);
                    }
                    bordCastEditHeadPortrait();
                    circleImage.setImageBitmap(protraitBitmap);
                    // 清除个人头像缓存
                    clearAvatarCache();
                } else {
                    ToastUtil.showErrorInfoTip(getString(R.string.change_picture_error));
                }
            } catch (JsonSyntaxException e) {
                ToastUtil.showErrorInfoTip(getString(R.string.change_picture_error));
            }
        }
    };

    public void bordCastEditHeadPortrait() {
        // 给其它页面广播头像修改
        Intent intent = new Intent();
        intent.setAction("com.gn100.action.EDIT_HEAD_PORTRAIT");
        sendBroadcast(intent);
    }

    /**
     * 清除个人头像缓存
     */
    private void clearAvatarCache() {
        // Cache clearing runs on a separate single-thread executor, off the UI thread that runs
        // this callback.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                User user = UserManager.getInstance().getLoginUser();
                GN100Image.clearCacheByUri(user.small);
                GN100Image.clearCacheByUri(user.medium);
                GN100Image.clearCacheByUri(user.large);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The type defaults to 1 (REGISTER_TYPE) when the intent has no type extra. Only login
        // mode sets user, and only register mode reads the SMS code and phone.
        mType = this.getIntent().getIntExtra("SETTING_PASS_WORD_TYPE", 1);
        if (mType == TYPE.LOGIN_TYPE) {
            user = UserManager.getInstance().getLoginUser();
        } else {
            smsCode = this.getIntent().getStringExtra("SMS_CODE");
            mPhone = this.getIntent().getStringExtra("REGISTER_PHONE");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete:
                clickComplete();
                break;
            case R.id.go_back:
                finish();
                break;
            case R.id.setting_picture:
                settingPictureClick();
                break;
            default:
                break;
        }
    }

    RegisterHttpAciton registerHttpAciton = new RegisterHttpAciton() {
        @Override
        public void registerSuccess() {
            DialogUtil.showWaitDialog(SettingPassWordActivity.this, R.string.register_login, false);
            // Logs in with the phone and the password that checkInfo stored in mPassWord, so
            // registration is followed directly by a session.
            userLoginHttpAction.requestHttp(mPhone, mPassWord, "", "");
        }
    };

    UserLoginHttpAction userLoginHttpAction = new UserLoginHttpAction() {
        @Override
        protected void loginSuccess(LoginResult loginResult) {
            handleLoginSuccess();
            UIHelper.goMainActivity(getApplicationContext(), "", "", "");
        }

        @Override
        protected void loginFailProc(String erroMsg) {

        }
    };

    /**
     * Only register mode sends a request; in login mode a valid form does nothing here. Despite
     * its name, newPwd holds the nickname field's text and is sent as the last argument.
     */
    private void clickComplete() {
        if (checkInfo()) {
            String newPwd = etName.getText().toString();
            String confirmPwd = etPassword.getText().toString();
            if (mType != TYPE.LOGIN_TYPE) {
                DialogUtil.showWaitDialog(this, R.string.progress_check_verification_code, false);
                registerHttpAciton.requestHttp(mPhone, smsCode, confirmPwd, newPwd);
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its own toast: network, empty
     * nickname, spaces in the password, then an empty password or one shorter than 6 characters.
     * For example, "ab 12" fails the space check before the length check is reached.
     */
    private boolean checkInfo() {
        String newPwd = etName.getText().toString();
        // Also refreshes mPassWord, which the later login after registration uses.
        mPassWord = etPassword.getText().toString();

        if (TDevice.getNetworkType() == NET_ERROR) {
            ToastUtil.showErrorInfoTip(getString(R.string.net_error));
            return false;
        }

        if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.showErrorInfoTip(getString(R.string.input_name_error));
            return false;
        } else if (mPassWord.contains(" ")) {
            ToastUtil.showErrorInfoTip(getString(R.string.input_pass_error2));
            return false;
        } else if (TextUtils.isEmpty(mPassWord) || mPassWord.length() < 6) {
            ToastUtil.showErrorInfoTip(getString(R.string.input_pass_error));
            return false;
        }
        return true;
    }

    private void settingPictureClick() {
        mPicSelectionDialog = new PictureSelectionDialog(this);
        mPicSelectionDialog.setCancelable(true);
        mPicSelectionDialog.setCanceledOnTouchOutside(true);
        mPicSelectionDialog.setOwnerActivity(this);
        mPicSelectionDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TLog.log(TAG, "回传数据:" + requestCode);
        if (resultCode != RESULT_OK) {
            return;
        }

        // Request code 1 is a camera capture, 2 is a gallery pick, and 0 is the crop result.
        // startActionCrop requests 0, so a finished crop comes back here and triggers the upload.
        // Any result that is not RESULT_OK is ignored.
        switch (requestCode) {
            // 拍照
            case 1:
                // For a camera capture, the photo's URI is taken from the dialog's origUri,
                // because this branch does not read the returned intent.
                startActionCrop(mPicSelectionDialog.origUri);// 启动裁切程序
                break;
            // 从相册中取图片
            case 2:
                startActionCrop(data.getData());// 启动裁切程序
                break;
            // 从图片裁切界面回传的图片数据
            case 0:
                uploadNewPhoto();
                break;
            default:
                break;
        }
    }

    /**
     * 上传新照片
     */
    private void uploadNewPhoto() {
        // Reads the path and file that getUploadTempFile set before cropping started.
        if (!TextUtils.isEmpty(protraitPath) && protraitFile.exists()) {
            protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, CROP, CROP);
        } else {
            ToastUtil.showErrorInfoTip("图像不存在，上传失败");
        }
        // 图像不为空，提交服务器更改
        if (protraitBitmap != null && user != null) {
            DialogUtil.showWaitDialog(this, R.string.uploading, true);
            String imgStr = ImageUtils.GetImageStr(protraitPath);
            GN100Api.saveUserHeadPortrait(user.uid + "", imgStr, mHandler);
        }

    }

    // 启动裁切照片程序
    private void startActionCrop(Uri data) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        // The crop activity writes its result to the file from getUploadTempFile. That method
        // returns null when storage is not mounted, and the output extra then carries null.
        intent.putExtra("output", getUploadTempFile(data));
        intent.putExtra("crop", true);
        // An aspect ratio of 1:1 and an output of CROP x CROP give a square 128 by 128 image.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP);
        intent.putExtra("outputY", CROP);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 0);
    }

    /**
     * 生成裁剪后图片的保存文件，返回其Uri
     */
    private Uri getUploadTempFile(Uri uri) {
        File tempFile;
        String savePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/gn100/portrait/";
            File savedir = new File(savePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            savePath = "";
        }

        // 没有挂载SD卡，无法保存文件
        if (TextUtils.isEmpty(savePath)) {
            ToastUtil.showErrorInfoTip("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }
        // The file name is the crop prefix followed by a timestamp in the pattern yyyyMMddHHmmss,
        // so names only collide for crops made within the same second.
        String timeStamp = DateTimeUtil.getDateStringByPattern("yyyyMMddHHmmss");
        String fileName = "gn100_crop_" + timeStamp;

        String origUri = ImageUtils.getAbsolutePathFromNoStandardUri(uri);

        String origFilePath = "";
        if (TextUtils.isEmpty(origUri)) {
            // Falls back to resolving the URI through the activity when the non-standard URI
            // lookup returns nothing.
            origFilePath = ImageUtils.getAbsoluteImagePath(SettingPassWordActivity.this, uri);
        } else {
            origFilePath = origUri;
        }

        String fileSubfix = FileUtil.getFileFormat(origFilePath);
        // The original file's extension is reused, and "jpg" is used when none is found. For
        // example, a source ending in ".png" gives a ".png" crop file.
        fileSubfix = TextUtils.isEmpty(fileSubfix) ? "jpg" : fileSubfix;

        fileName = fileName + "." + fileSubfix;

        // These fields are the shared state that uploadNewPhoto reads once the crop result
        // returns.
        protraitPath = savePath + fileName;// 照片的本地路径
        protraitFile = new File(protraitPath);
        tempFile = protraitFile;

        return Uri.fromFile(tempFile);
    }

    /**
     * 处理登录成功后的后续事件，发送用户变更广播
     */
    private void handleLoginSuccess() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_REQUEST_CODE, REQUEST_CODE_INIT);
        // Other screens listening for the user-change action are notified that a user has logged
        // in.
        sendBroadcast(new Intent("com.gn100.action.USER_CHANGE"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // Request code 100 is the camera permission request; the photo is taken only when
                // the single result is granted and the dialog still exists.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//权限请求通过后，打开相机
                    if (mPicSelectionDialog != null) {
                        mPicSelectionDialog.startTakePhoto();
                    }
                } else {
                    ToastUtil.showToast("应用所需权限被拒绝，请允许后再尝试开启！");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
