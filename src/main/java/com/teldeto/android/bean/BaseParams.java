/*
 * Base request envelope: fixed header fields, a timestamp, the login token, device info in dinfo
 * and a generic params payload. Field values are captured when the object is built, and toJson
 * signs the payload, then serializes the whole envelope with the shared Gson. Subclasses store
 * their Params in params, either through the constructor or by assigning it.
 */
package com.teldeto.android.bean;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.teldeto.android.AppContext;
import com.teldeto.android.UserManager;
import com.teldeto.android.util.CommonUtil;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.TDevice;

public class BaseParams<T> extends Entity {
    public String u = "a";
    public String v = "2";
    public String oid = "0";
    /**
     * Taken once at construction, so the time signed in toJson matches the time sent.
     */
    public long time = DateTimeUtil.getNetworkTime();
    public String key;
    /**
     * Empty when nobody is logged in at construction.
     */
    public String token = UserManager.getInstance().isLogin() ? UserManager.getInstance().getLoginUser().token : "";

    public BaseParams(T params) {
        this.params = params;
    }

    public BaseParams() {
    }

    public dinfo dinfo = new dinfo();
    public T params;

    /**
     * key stays null until this runs; it must be set before the second toJson call because key is
     * part of the serialized envelope.
     */
    public String toJson() {
        // 签名：参数 JSON + 时间戳 + 盐值，做两次 MD5
        key = CommonUtil.md5(CommonUtil.md5(AppContext.getGson().toJson(params) + time + "YOUR_SIGN_SALT"));
        return AppContext.getGson().toJson(this);
    }

    /**
     * Non-static inner class, so each instance belongs to its envelope; its values come from
     * Build, TDevice and UserManager at creation, or are constants.
     */
    public class dinfo {
        @SerializedName("uid")
        public int uid = UserManager.getInstance().getLoginUid();

        @SerializedName("os")
        public String os = "a";

        @SerializedName("osv")
        public String osv = Build.VERSION.RELEASE;

        @SerializedName("osvc")
        public int osvc = Build.VERSION.SDK_INT;

        @SerializedName("udid")
        public String udid = "";

        @SerializedName("mac")
        public String mac = TDevice.getMacAddress();

        @SerializedName("ip")
        public String ip = TDevice.getIpAddress();

        @SerializedName("imsi")
        public String imsi = TDevice.getImsi();

        @SerializedName("imei")
        public String imei = TDevice.getImei();

        @SerializedName("phone")
        public String phone = TDevice.getPhoneNumber();

        @SerializedName("p")
        public String p = TDevice.getPhoneType();

        @SerializedName("m")
        public String m = Build.MANUFACTURER;

        @SerializedName("d")
        public String d = Build.DEVICE;

        @SerializedName("n")
        public int n = TDevice.getNetworkCode();

        @SerializedName("o")
        public int o = TDevice.getOPCode();

        @SerializedName("rw")
        public int rw = (int) TDevice.getScreenWidth();

        @SerializedName("rh")
        public int rh = (int) TDevice.getScreenHeight();

        @SerializedName("jb")
        public int jb = 0;

        @SerializedName("cv")
        public String cv = TDevice.getVersionName();

        @SerializedName("cvc")
        public int cvc = TDevice.getVersionCode();

        @SerializedName("ch")
        public String ch = TDevice.getChannel();
    }

    /**
     * Captures the login uid under both uid and userId; both fields are package-private and still
     * serialized by Gson.
     */
    public static class TParams extends Entity {
        int uid = UserManager.getInstance().getLoginUid();

        int userId = UserManager.getInstance().getLoginUid();
    }
}
