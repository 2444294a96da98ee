/*
 * Checks the server for a newer app version and then either downloads it silently or asks the user
 * to update. checkUpdate starts a GN100Api request, and mCheckUpdateHandle parses the JSON reply
 * with Gson. It stores the result entity in mResult and passes the download.release string to
 * onFinishCheck, which uses haveNew to decide between showUpdateInfo and a "latest version" toast.
 * The stored flag "app_config_version_update_internet_download" selects a silent DownloadManager
 * download with no dialogs. Without it, a forced or 12-hour-throttled update dialog is shown.
 * mResult must be set by a successful check before showUpdateInfo, downloadAndInstallApk or
 * showUpdateDialog run, because all of them read it.
 */
package com.teldeto.android;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.UpdateVersionResult;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.dialog.ConfirmDialog;

import org.apache.http.Header;

public class UpdateManager {

    public static final String TAG = UpdateManager.class.getSimpleName();
    /**
     * Compared with mResult.force: a value of 1 makes the dialog forced, showing only the update
     * button and skipping the 12-hour postpone check.
     */
    private static final int UPDATE_FORCE = 1;
    private Activity mContext;
    /**
     * Set only in onSuccess. haveNew, showUpdateInfo, downloadAndInstallApk and showUpdateDialog
     * read it, so they need a successful check first.
     */
    private UpdateVersionResult.ResultEntity mResult;
    /**
     * Reset on every checkUpdate call. When false the check runs in the background, with no wait
     * dialog, no failure dialog, no parse-error toast and no "latest version" toast.
     */
    private boolean ifShowLoding;

    public UpdateManager(Activity context) {
        this.mContext = context;
    }

    public void checkUpdate(boolean isShowDialog) {
        ifShowLoding = isShowDialog;
        // The wait dialog appears only for a check the user can see while silent download is off.
        if (!AppContext.get("app_config_version_update_internet_download", false) && ifShowLoding) {
            DialogUtil.showWaitDialog(mContext, mContext.getString(R.string.tip_check_version), false);
        }
        GN100Api.checkUpdate(mCheckUpdateHandle);
    }

    private TextHttpCallback mCheckUpdateHandle = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            TLog.log(TAG, "response=" + response);
            // The wait dialog is hidden unconditionally here, while onFailure hides it only when
            // ifShowLoding is true.
            DialogUtil.hideWaitDialog();
            try {
                UpdateVersionResult result = new Gson().fromJson(response, UpdateVersionResult.class);
                // A null or non-OK result ends the check quietly: no toast is shown and mResult
                // keeps any earlier value.
                if (result != null && result.OK()) {
                    mResult = result.result;
                    String versionName = mResult.download.release;
                    String udpateUrl = mResult.download.release;
                    TLog.log(TAG, "udpateUrl = " + udpateUrl);
                    // The release string is passed on as the download URL, so haveNew and
                    // downloadAndInstallApk validate it as one.
                    onFinishCheck(udpateUrl);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                if (!AppContext.get("app_config_version_update_internet_download", false) && ifShowLoding) {
                    ToastUtil.showToast("获取数据异常...");
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Background checks fail without any UI.
            if (ifShowLoding) {
                DialogUtil.hideWaitDialog();
                if (!AppContext.get("app_config_version_update_internet_download", false)) {
                    showFailedDialog();
                }
            }
        }

    };


    private void showFailedDialog() {
        DialogUtil.showAlertDialog(mContext, mContext.getString(R.string.tip_check_version_failed));
    }

    private void showLastDialog() {
        if (ifShowLoding) {
            ToastUtil.showToast(mContext.getString(R.string.tip_last_version));
        }
    }

    /**
     * Stores "true" or "false" under app_config_has_new_version so other code can read the outcome
     * without repeating the check.
     */
    private void onFinishCheck(String reqResult) {
        if (haveNew(reqResult)) {
            AppContext.getInstance().setProperty("app_config_has_new_version", String.valueOf(true));
            showUpdateInfo(reqResult);
        } else {
            AppContext.getInstance().setProperty("app_config_has_new_version", String.valueOf(false));
            if (!AppContext.get("app_config_version_update_internet_download", false)) {
                showLastDialog();
            }
        }
    }

    private boolean haveNew(String reqResult) {
        boolean bl = false;
        try {
            if ((TDevice.getVersionCode(AppContext.getInstance().getPackageName()) < mResult.versionCode) && (!TextUtils.isEmpty(reqResult))) {
                if (reqResult.startsWith("http") || reqResult.startsWith("https")) {
                    bl = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bl;
    }

    private void showUpdateInfo(String reqResult) {
        // In silent mode no dialog is shown at all, and the download starts straight away.
        if (AppContext.get("app_config_version_update_internet_download", false)) {
            downloadAndInstallApk(reqResult);
        } else {
            // A missing versionUpdateTime defaults to 0, which makes the gap huge, so the optional
            // dialog appears the first time.
            long versionUpdateTime = Long.parseLong(AppContext.get("versionUpdateTime", String.valueOf(0L)));
            // hours since the user last postponed the update
            int deltaTime = (int) ((DateTimeUtil.getNetworkTime() - versionUpdateTime) / (1000 * 60 * 60));
            // A forced update ignores the postpone time and always shows the dialog.
            if (UPDATE_FORCE == mResult.force) {
                showUpdateDialog(true, reqResult);
            } else {
                TLog.analytics(TAG, "deltaTime = " + deltaTime);
                if (deltaTime > 12) {
                    showUpdateDialog(false, reqResult);
                }
            }
        }
    }

    /**
     * Enqueues the APK download when the SD permission check (request code 100) passes and the URL
     * starts with "http". Invalid URLs show a toast and return. Requests are limited to Wi-Fi and
     * saved as Downloads/app.apk in the app's external files directory.
     */
    protected void downloadAndInstallApk(String url) {
        if (!TDevice.checkSDPermission(mContext, 100)) return;
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri;
        if (TextUtils.isEmpty(url) || (!url.startsWith("http") && !url.startsWith("https"))) {
            ToastUtil.showToast("不规范的URL");
            return;
        } else {
            uri = Uri.parse(url);
        }
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // With only Wi-Fi allowed, DownloadManager holds the request until a Wi-Fi connection is
        // present.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, "app.apk");
        // Silent mode hides both the running notification and the Downloads UI entry. Otherwise
        // both are visible, with a title built from mResult.versionName.
        if (AppContext.get("app_config_version_update_internet_download", false)) {
            request.setShowRunningNotification(false);
            request.setVisibleInDownloadsUi(false);
        } else {
            request.setShowRunningNotification(true);
            request.setVisibleInDownloadsUi(true);
            request.setTitle("云课：" + mResult.versionName);
        }
        try {
            downloadManager.enqueue(request);
        } catch (Exception e) {
            // An enqueue failure is always printed, but the toast appears only when silent
            // download is off.
            if (!AppContext.get("app_config_version_update_internet_download", false)) {
                ToastUtil.showToast("找不到文件");
            }
            e.printStackTrace();
        }

    }

    /**
     * isNom true means a forced update: the rl_update_nom cancel/confirm row is hidden and only
     * update_right_now is shown. With setCancelable(false) and no outside-touch cancel, a forced
     * dialog can only close through that button.
     */
    private void showUpdateDialog(boolean isNom, final String url) {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ConfirmDialog mUpdateDialog = new ConfirmDialog(mContext, R.style.confirm_dialog);
        View view = mLayoutInflater.inflate(R.layout.dialog_update_version, null);
        mUpdateDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mUpdateDialog.show();
        mUpdateDialog.setContentView(view);
        mUpdateDialog.setCancelable(false);
        mUpdateDialog.setCanceledOnTouchOutside(false);
        RelativeLayout nomLayout = (RelativeLayout) view.findViewById(R.id.rl_update_nom);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel);
        Button sureBtn = (Button) view.findViewById(R.id.sure);
        Button updateCheap = (Button) view.findViewById(R.id.update_right_now);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView body = (TextView) view.findViewById(R.id.body);
        if (isNom) {
            nomLayout.setVisibility(View.GONE);
            updateCheap.setVisibility(View.VISIBLE);
        } else {
            nomLayout.setVisibility(View.VISIBLE);
            updateCheap.setVisibility(View.GONE);
        }
        title.setText("云课：" + mResult.versionName);
        // The description is rendered as HTML.
        body.setText(Html.fromHtml(mResult.description));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the current network time, which showUpdateInfo uses to suppress the
                // optional dialog for the next 12 hours.
                AppContext.set("versionUpdateTime", String.valueOf(DateTimeUtil.getNetworkTime()));
                mUpdateDialog.dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed even when downloadAndInstallApk returns early, for
                // example because the SD permission is missing.
                downloadAndInstallApk(url);
                mUpdateDialog.dismiss();
            }
        });

        updateCheap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadAndInstallApk(url);
                mUpdateDialog.dismiss();
            }
        });
    }
}
