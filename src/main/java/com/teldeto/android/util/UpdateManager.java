/*
 * Checks the server for a newer app version and prompts the user to update. checkUpdate sends the
 * request, and the response handler parses the JSON with Gson and stores the result entity.
 * handleVersionResult then compares the result's versionCode with the installed one, saves a
 * hasNewVersion property and shows a dialog. A manual check shows a wait dialog, failure and
 * up-to-date messages, and skips the 12-hour quiet period. An automatic check stays silent unless
 * an update is found.
 */
package com.teldeto.android.util;

import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.AppManager;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.bean.UpdateVersionResult;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdateManager {
    public static final String TAG = UpdateManager.class.getSimpleName();
    /**
     * True when the user started the check. It decides whether the wait, failure and
     * latest-version messages appear and whether the quiet period is skipped.
     */
    boolean manualCheck;
    Context context;
    /**
     * Set only after a successful response whose OK() is true. hasNewVersion and showUpdateDialog
     * read it and expect it to be non-null.
     */
    UpdateVersionResult.ResultEntity updateInfo;
    private JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler("UTF-8") {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            TLog.log(TAG, "response=" + response);
            // The wait dialog is hidden on every outcome. When OK() is false, nothing further
            // happens, even for a manual check.
            DialogUtil.hideWaitDialog();
            UpdateVersionResult result = new Gson().fromJson(response.toString(), UpdateVersionResult.class);
            if (result.OK()) {
                updateInfo = result.result;
                handleVersionResult();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            DialogUtil.hideWaitDialog();
            // Automatic checks fail silently; only a manual check reports the failure.
            if (manualCheck) {
                onCheckFailed();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            if (manualCheck) {
                onCheckFailed();
            }
        }
    };

    public UpdateManager(Context context, boolean manualCheck) {
        this.context = context;
        this.manualCheck = manualCheck;
    }

    public void checkUpdate() {
        if (manualCheck) {
            DialogUtil.showWaitDialog(context, context.getString(R.string.tip_check_version), false);
        }
        // The request is asynchronous, and its results arrive only through responseHandler.
        GN100Api.getUpdateVersion(responseHandler);
    }

    final void onCheckFailed() {
        DialogUtil.showMessageDialog(context, context.getString(R.string.tip_check_version_failed));
    }

    private void showLatestVersionTip() {
        DialogUtil.showMessageDialog(context, context.getString(R.string.tip_last_version));
    }

    final void handleVersionResult() {
        if (hasNewVersion()) {
            // Saved as the string "true" or "false" in the application properties.
            AppContext.getInstance().setProperty("hasNewVersion", String.valueOf(true));
            showUpdateDialog();
        } else {
            AppContext.getInstance().setProperty("hasNewVersion", String.valueOf(false));
            if (manualCheck)
                showLatestVersionTip();
        }
    }

    private boolean hasNewVersion() {
        int currentVersion = TDevice.getVersionCode(AppContext.getInstance().getPackageName());
        // For example, installed 5 and server 6 gives true; equal codes give false, so no dialog
        // appears beyond the manual "latest version" tip.
        return currentVersion < updateInfo.versionCode;
    }

    private void showUpdateDialog() {
        // For a forced update (force == 1), both buttons end in appExit. Confirming starts the
        // download first, so either choice closes the app.
        if (1 == updateInfo.force) {
            DialogUtil.showConfirmDialog(false, context, null,
                    updateInfo.description, context.getString(R.string.tip_update_force),
                    context.getString(R.string.tip_later_to_say_again),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The download is started with the application context, and its label
                            // is built from the server's versionName.
                            UIHelper.startDownload(AppContext.getInstance(), updateInfo.download.release, String.format(context.getString(R.string.current_version), updateInfo.versionName));
                            AppManager.getAppManager().appExit(context);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().appExit(context);
                        }
                    });
        } else {
            // With no stored time, the default is 0, so the computed delta exceeds the quiet period.
            long lastUpdateTime = Long.parseLong(
                    AppContext.getPreferenceString("versionUpdateTime",
                            String.valueOf(0L)));

            //计算时差
            int deltaTime = (int) ((System.currentTimeMillis() - lastUpdateTime) / (1000 * 60 * 60));
            // deltaTime is whole hours since the last "later" tap. For example, 13 hours is
            // 46,800,000 ms / 3,600,000 = 13, which is greater than 12, so the dialog shows.
            // Exactly 12 hours does not show it unless the check is manual.
            TLog.log(TAG, "deltaTime = " + deltaTime);
            if (deltaTime > 12 || manualCheck) {
                DialogUtil.showConfirmDialog(true, context, null,
                        updateInfo.description, context.getString(R.string.tip_update),
                        context.getString(R.string.tip_later_to_say_again),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                UIHelper.startDownload(AppContext.getInstance(), updateInfo.download.release, String.format(context.getString(R.string.current_version), updateInfo.versionName));
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Only the "later" button records the time, which starts the next
                                // 12-hour quiet period. Choosing to update records nothing.
                                AppContext.setPreferenceString("versionUpdateTime", String.valueOf(System.currentTimeMillis()));
                            }
                        });
            }
        }
    }

}
