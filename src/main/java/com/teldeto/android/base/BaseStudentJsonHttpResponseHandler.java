/*
 * Callback for a student profile save. On success it parses the text as Result. When the result is
 * missing or not OK it shows the server's errMsg or a fallback text. Otherwise it lets the calling
 * activity complete the change, chosen by the activity's concrete type.
 */
package com.teldeto.android.base;

import android.app.Activity;

import com.teldeto.android.R;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.Result;
import com.teldeto.android.ui.ChoiceSchoolActivity;
import com.teldeto.android.ui.mode_personal.EditNicknameActivity;
import com.teldeto.android.ui.mode_personal.EditRealNameActivity;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.ToastUtil;

import org.apache.http.Header;

/**
 * 保存学生信息的回调: 关闭等待框, 保存成功后由发起的页面保存结果并关闭
 */
public class BaseStudentJsonHttpResponseHandler extends TextHttpCallback {

    private final Activity mActivity;

    public BaseStudentJsonHttpResponseHandler(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // The waiting dialog is dismissed first on both the success and failure paths.
        DialogUtil.dismissDialog();
        Result result = StringUtil.jsonToObject(responseString, Result.class);
        // A body that fails to parse gives null and is treated like a rejected save.
        if (result == null || !result.OK()) {
            ToastUtil.showError(result != null && result.errMsg != null ? result.errMsg : "保存失败");
            return;
        }
        // Only these three activity types get a save call. Any other activity is simply finished.
        if (mActivity instanceof EditNicknameActivity) {
            ((EditNicknameActivity) mActivity).saveNickname();
        } else if (mActivity instanceof EditRealNameActivity) {
            ((EditRealNameActivity) mActivity).saveRealName();
        } else if (mActivity instanceof ChoiceSchoolActivity) {
            ((ChoiceSchoolActivity) mActivity).saveSchool();
        } else {
            mActivity.finish();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        DialogUtil.dismissDialog();
        // Every failure shows the same no-internet message, whatever statusCode is. The body and
        // throwable are not used.
        ToastUtil.showToast(R.string.tip_no_internet);
    }
}
