/*
 * Keeps the logged-in user's profile as string properties in AppContext under "user.*" and
 * "stream.info.*" keys, with an in-memory login flag and uid on top. The lazily created
 * singleton's constructor rebuilds the profile through getLoginUser and treats a stored uid above
 * 0 as logged in; otherwise it wipes the stored keys. saveUserInfo writes a full login, while
 * updateUserInfo and the level methods merge selected fields. getLoginUser rebuilds a fresh User
 * from the properties on every call. checkToken and updateToken form a chain: an invalid token
 * triggers a re-login with the stored credentials, and any failure ends in logout, which clears
 * the data and broadcasts a logout action.
 */
package com.teldeto.android;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.LoginResult;
import com.teldeto.android.bean.Result;
import com.teldeto.android.bean.User;
import com.teldeto.android.util.CyptoUtil;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.widget.dialog.UserSignSuccessDialog;

import java.util.Properties;

import org.apache.http.Header;

public class UserManager {

    private static final String TAG = UserManager.class.getName();
    /**
     * Created on the first getInstance call, which also runs initLogin against the stored
     * properties.
     */
    private static UserManager instance;
    /**
     * In-memory mirror of the stored login. Only initLogin, saveUserInfo and cleanLoginInfo change
     * login and loginUid; the update methods leave them alone.
     */
    private boolean login;
    private int loginUid;

    private UserManager() {
        this.initLogin();
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * The uid is parsed with 0 as the fallback, so a missing or unparsable user.id counts as
     * logged out and clears all listed keys.
     */
    private void initLogin() {
        User user = getLoginUser();
        if (user != null && user.uid > 0) {
            this.login = true;
            this.loginUid = user.uid;
        } else {
            this.cleanLoginInfo();
        }
    }

    /**
     * Sets the in-memory login state first, then writes one batch built in the Properties
     * initializer. Empty string fields are skipped, so the previously stored values stay; nothing
     * is removed here.
     */
    public void saveUserInfo(final User user) {
        this.loginUid = user.uid;
        this.login = true;
        AppContext.getInstance().setProperties(new Properties() {
            {
                setProperty("user.id", String.valueOf(user.uid));
                if (!TextUtils.isEmpty(user.name)) {
                    setProperty("user.name", user.name);
                }
                if (!TextUtils.isEmpty(user.realName)) {
                    setProperty("user.realName", user.realName);
                }
                if (!TextUtils.isEmpty(user.large)) {
                    setProperty("user.large", user.large);
                }
                if (!TextUtils.isEmpty(user.medium)) {
                    setProperty("user.medium", user.medium);
                }
                if (!TextUtils.isEmpty(user.small)) {
                    setProperty("user.small", user.small);
                }
                if (!TextUtils.isEmpty(user.mobile)) {
                    setProperty("user.mobile", user.mobile);
                }
                if (!TextUtils.isEmpty(user.username)) {
                    setProperty("user.username", user.username);
                }
                if (!TextUtils.isEmpty(user.password)) {
                    // The password is stored encoded with the "gn100App" key, and getLoginUser
                    // decodes it with the same key.
                    setProperty("user.password", CyptoUtil.encode("gn100App", user.password));
                }
                if (!TextUtils.isEmpty(user.token)) {
                    setProperty("user.token", user.token);
                    // user.token.time is written only here, with the same network clock used
                    // elsewhere. updateToken and updateUserInfo replace the token without touching
                    // this time.
                    setProperty("user.token.time", "" + DateTimeUtil.getNetworkTime());
                }
                // type and teacherStatus are always written, including 0.
                setProperty("user.type", String.valueOf(user.type));
                setProperty("user.teacherStatus", String.valueOf(user.teacherStatus));
                // Both stream keys are written only when server and stream are both non-empty, so
                // the stored pair never mixes values from different users.
                if (user.streamInfo != null) {
                    if (!TextUtils.isEmpty(user.streamInfo.server) && !TextUtils.isEmpty(user.streamInfo.stream)) {
                        setProperty("stream.info.server", user.streamInfo.server);
                        setProperty("stream.info.stream", user.streamInfo.stream);
                    }
                }
            }
        });
    }

    /**
     * Merges profile fields without changing the login state or user.id. type is written only for
     * 0, 1 or 2, and teacherStatus only for 0 or 1; any other value, such as type 5, leaves the
     * stored one unchanged.
     */
    public void updateUserInfo(final User user) {
        AppContext.getInstance().setProperties(new Properties() {
            {
                if (!TextUtils.isEmpty(user.name)) {
                    setProperty("user.name", user.name);
                }
                if (!TextUtils.isEmpty(user.large)) {
                    setProperty("user.large", user.large);
                }
                if (!TextUtils.isEmpty(user.medium)) {
                    setProperty("user.medium", user.medium);
                }
                if (!TextUtils.isEmpty(user.small)) {
                    setProperty("user.small", user.small);
                }
                if (user.type == 0 || user.type == 1 || user.type == 2) {
                    setProperty("user.type", String.valueOf(user.type));
                }
                if (user.teacherStatus == 0 || user.teacherStatus == 1) {
                    setProperty("user.teacherStatus", String.valueOf(user.teacherStatus));
                }
                if (!TextUtils.isEmpty(user.username)) {
                    setProperty("user.username", user.username);
                }
                if (!TextUtils.isEmpty(user.password)) {
                    // Decodes and then re-encodes the value, so user.password is expected to
                    // arrive already encoded with the "gn100App" key.
                    setProperty("user.password", CyptoUtil.encode("gn100App", CyptoUtil.decode("gn100App", user.password)));
                }
                if (!TextUtils.isEmpty(user.token)) {
                    setProperty("user.token", user.token);
                }
                // The country keys are written only here. cleanLoginInfo does not list them, so
                // they survive logout.
                if (!TextUtils.isEmpty(user.country)) {
                    setProperty("user.country", user.country);
                }
                if (!TextUtils.isEmpty(user.countryNumber)) {
                    setProperty("user.countryNumber", user.countryNumber);
                }
                if (user.streamInfo != null) {
                    if (!TextUtils.isEmpty(user.streamInfo.server) && !TextUtils.isEmpty(user.streamInfo.stream)) {
                        setProperty("stream.info.server", user.streamInfo.server);
                        setProperty("stream.info.stream", user.streamInfo.stream);
                    }
                }
            }
        });
    }

    /**
     * Writes every level and statistics counter unconditionally. Empty teachingTime or score is
     * stored as "0", so readers always find a value.
     */
    public void saveUserLevelInfo(final User user) {
        AppContext.getInstance().setProperties(new Properties() {
            {
                setProperty("user.day", String.valueOf(user.day));
                setProperty("user.ex", String.valueOf(user.ex));
                setProperty("user.nextEx", String.valueOf(user.nextEx));
                setProperty("user.extraEx", String.valueOf(user.extraEx));
                setProperty("user.continueDay", String.valueOf(user.continueDay));
                setProperty("user.level", String.valueOf(user.level));
                if (!TextUtils.isEmpty(user.levelName)) {
                    setProperty("user.levelName", user.levelName);
                }
                if (!TextUtils.isEmpty(user.nextLevelName)) {
                    setProperty("user.nextLevelName", user.nextLevelName);
                }
                setProperty("user.levelColor", String.valueOf(user.levelColor));
                setProperty("user.levelStatus", String.valueOf(user.status));
                setProperty("user.grow", String.valueOf(user.grow));
                setProperty("user.course", String.valueOf(user.courses));
                setProperty("user.finish", String.valueOf(user.finish));
                setProperty("user.learningTime", String.valueOf(user.learningTime));
                setProperty("user.videoTimes", String.valueOf(user.videoTimes));
                setProperty("user.students", String.valueOf(user.students));
                setProperty("user.teacherCourses", String.valueOf(user.teacherCourses));
                if (!TextUtils.isEmpty(user.teachingTime)) {
                    setProperty("user.teachingTime", user.teachingTime);
                } else {
                    setProperty("user.teachingTime", "0");
                }
                if (!TextUtils.isEmpty(user.score)) {
                    setProperty("user.score", user.score);
                } else {
                    setProperty("user.score", "0");
                }
            }
        });
    }

    /**
     * Same level fields as saveUserLevelInfo, but leaves the course, finish, learning, video,
     * student, teaching and score values untouched.
     */
    public void updateUserLevelInfo(final User user) {
        AppContext.getInstance().setProperties(new Properties() {
            {
                setProperty("user.day", String.valueOf(user.day));
                setProperty("user.ex", String.valueOf(user.ex));
                setProperty("user.nextEx", String.valueOf(user.nextEx));
                setProperty("user.extraEx", String.valueOf(user.extraEx));
                setProperty("user.continueDay", String.valueOf(user.continueDay));
                setProperty("user.level", String.valueOf(user.level));
                if (!TextUtils.isEmpty(user.levelName)) {
                    setProperty("user.levelName", user.levelName);
                }
                if (!TextUtils.isEmpty(user.nextLevelName)) {
                    setProperty("user.nextLevelName", user.nextLevelName);
                }
                setProperty("user.levelColor", String.valueOf(user.levelColor));
                setProperty("user.levelStatus", String.valueOf(user.status));
                setProperty("user.grow", String.valueOf(user.grow));
            }
        });
    }

    /**
     * Logs in again with the stored username and decoded password, passing empty strings for the
     * other two arguments. Success replaces only user.token. A network failure, a non-OK reply or
     * a missing token logs the user out.
     */
    public void updateToken() {
        if (isLogin()) {
            User user = UserManager.getInstance().getLoginUser();
            GN100Api.login(user.username, user.password, "", "", new TextHttpCallback() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    UserManager.getInstance().logout();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    TLog.analytics("update token", "statusCode=" + statusCode);
                    LoginResult result = StringUtil.jsonToObject(responseString, LoginResult.class);
                    if (result != null && result.OK() && result.result != null && result.result.token != null) {
                        AppContext.getInstance().setProperty("user.token", result.result.token);
                    } else {
                        UserManager.getInstance().logout();
                    }
                }
            });
        }
    }

    /**
     * A network failure logs out at once. A reply that is missing or not OK goes to updateToken,
     * which then decides between a new token and logout.
     */
    public void checkToken() {
        if (isLogin()) {
            GN100Api.checkToken(new TextHttpCallback() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    UserManager.getInstance().logout();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Result result = StringUtil.jsonToObject(responseString, Result.class);
                    if (result == null || !result.OK()) {
                        updateToken();
                    }
                }
            });
        }
    }

    /**
     * Falls back to 0 through StringUtil.toInt when user.level is missing.
     */
    public int getLoginUserLevel() {
        return StringUtil.toInt(AppContext.getInstance().getProperty("user.level"), 0);
    }

    /**
     * Returns "+86" when no country number is stored, including after logout.
     */
    public String getLoginUserCountryNumber() {
        String countryNumber = AppContext.getInstance().getProperty("user.countryNumber");
        if (TextUtils.isEmpty(countryNumber)) {
            return "+86";
        }
        return countryNumber;
    }

    /**
     * Returns a fixed default name when no country is stored.
     */
    public String getLoginUserCountryName() {
        String countryName = AppContext.getInstance().getProperty("user.country");
        if (TextUtils.isEmpty(countryName)) {
            return "中国";
        }
        return countryName;
    }

    /**
     * Reads every field from the properties on each call, with no caching, so changing the
     * returned User does not change stored data.
     */
    public User getLoginUser() {

        User user = new User();
        user.uid = StringUtil.toInt(AppContext.getInstance().getProperty("user.id"), 0);
        user.mobile = AppContext.getInstance().getProperty("user.mobile");
        user.countryNumber = AppContext.getInstance().getProperty("user.countryNumber");
        user.name = AppContext.getInstance().getProperty("user.name");
        user.realName = AppContext.getInstance().getProperty("user.realName");
        // The student name comes from a key outside the user.* set, which cleanLoginInfo does not
        // remove.
        user.studentName = AppContext.getInstance().getProperty("UserInfo.nickName");
        user.large = AppContext.getInstance().getProperty("user.large");
        user.medium = AppContext.getInstance().getProperty("user.medium");
        user.small = AppContext.getInstance().getProperty("user.small");
        // type and teacherStatus use the one-argument StringUtil.toInt, unlike the other numbers,
        // which pass 0 explicitly.
        user.type = StringUtil.toInt(AppContext.getInstance().getProperty("user.type"));
        user.teacherStatus = StringUtil.toInt(AppContext.getInstance().getProperty("user.teacherStatus"));
        user.username = AppContext.getInstance().getProperty("user.username");
        try {
            // If decoding fails the exception is printed and password stays as the new User's
            // default. updateToken then sends that value.
            user.password = CyptoUtil.decode("gn100App", AppContext.getInstance().getProperty("user.password"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        user.token = AppContext.getInstance().getProperty("user.token");
        user.day = StringUtil.toInt(AppContext.getInstance().getProperty("user.day"), 0);
        user.ex = StringUtil.toInt(AppContext.getInstance().getProperty("user.ex"), 0);
        user.nextEx = StringUtil.toInt(AppContext.getInstance().getProperty("user.nextEx"), 0);
        user.extraEx = StringUtil.toInt(AppContext.getInstance().getProperty("user.extraEx"), 0);
        user.level = StringUtil.toInt(AppContext.getInstance().getProperty("user.level"), 0);
        user.levelName = AppContext.getInstance().getProperty("user.levelName");
        // levelColor falls back to 1, while the other counters fall back to 0.
        user.levelColor = StringUtil.toInt(AppContext.getInstance().getProperty("user.levelColor"), 1);
        user.nextLevelName = AppContext.getInstance().getProperty("user.nextLevelName");
        user.status = StringUtil.toInt(AppContext.getInstance().getProperty("user.levelStatus"), 0);
        user.grow = StringUtil.toInt(AppContext.getInstance().getProperty("user.grow"), 0);
        user.courses = StringUtil.toInt(AppContext.getInstance().getProperty("user.course"), 0);
        user.finish = StringUtil.toInt(AppContext.getInstance().getProperty("user.finish"), 0);
        user.learningTime = StringUtil.toInt(AppContext.getInstance().getProperty("user.learningTime"), 0);
        user.videoTimes = StringUtil.toInt(AppContext.getInstance().getProperty("user.videoTimes"), 0);
        user.students = StringUtil.toInt(AppContext.getInstance().getProperty("user.students"), 0);
        user.teacherCourses = StringUtil.toInt(AppContext.getInstance().getProperty("user.teacherCourses"), 0);
        user.teachingTime = AppContext.getInstance().getProperty("user.teachingTime");
        user.score = AppContext.getInstance().getProperty("user.score");

        user.streamInfoServer = AppContext.getInstance().getProperty("stream.info.server");
        user.streamInfoStream = AppContext.getInstance().getProperty("stream.info.stream");
        return user;
    }

    /**
     * Resets the in-memory state, then removes the listed keys. Keys not listed remain, including
     * user.username, user.country, user.countryNumber and user.token.time.
     */
    public void cleanLoginInfo() {
        this.loginUid = 0;
        this.login = false;
        AppContext.getInstance().removeProperty("user.id", "user.name", "user.realName", "user.mobile", "user.large", "user.medium", "user.small",
                "user.password", "user.token", "user.type", "user.teacherStatus", "user.day", "user.ex", "user.nextEx",
                "user.level", "user.levelName", "user.nextLevelName", "user.levelStatus", "user.grow",
                "user.course", "user.finish", "user.learningTime", "user.videoTimes",
                "user.students", "user.teacherCourses", "user.teachingTime", "user.score",
                "user.continueDay", "user.levelColor", "user.extraEx",
                "stream.info.server", "stream.info.stream");
    }

    /**
     * With isRealIdentity the stored type is returned as-is. Otherwise type 0 gives 0, and type 1
     * or 2 gives 1 only when teacherStatus is 1. For example, type 2 with status 1 gives 1, while
     * type 2 with status 0 or type 7 gives 0. Every getLoginUser call here re-reads all the
     * properties.
     */
    public int getLoginUserType(boolean isRealIdentity) {
        if (isRealIdentity) {
            return getLoginUser().type;
        } else {
            if (getLoginUser().type == 0) {
                return 0;
            } else if (getLoginUser().type == 1 || getLoginUser().type == 2) {
                if (getLoginUser().teacherStatus == 0) {
                    return 0;
                } else if (getLoginUser().teacherStatus == 1) {
                    return 1;
                }
            }
        }
        return 0;
    }

    public int getLoginUid() {
        return loginUid;
    }

    public boolean isLogin() {
        return this.login;
    }

    /**
     * Clears the data before broadcasting "com.gn100.action.LOGOUT", so receivers already see the
     * logged-out state.
     */
    public void logout() {
        this.cleanLoginInfo();
        Intent intent = new Intent("com.gn100.action.LOGOUT");
        AppContext.getInstance().sendBroadcast(intent);
    }

    /**
     * Shows the UserSignSuccessDialog with type 1, and it can be closed neither by the back key
     * nor by an outside touch.
     */
    public void showUserUpgradeSuccessDialog(Activity context) {
        UserSignSuccessDialog dialog = new UserSignSuccessDialog(context);
        dialog.setDialogType(1);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
