/*
 * Holds a version-check result: versionCode, versionName, description, force, and a download
 * holder with separate debug and release strings.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

public class UpdateVersionResult extends Result {

    @SerializedName("result")
    public ResultEntity result;

    public static class ResultEntity {

        @SerializedName("versionCode")
        public int versionCode;

        @SerializedName("description")
        public String description;

        @SerializedName("download")
        public DownloadEntity download;

        @SerializedName("versionName")
        public String versionName;

        /**
         * An int that reads 0 when the key is absent from the JSON.
         */
        @SerializedName("force")
        public int force;

        public static class DownloadEntity {

            @SerializedName("debug")
            public String debug;

            @SerializedName("release")
            public String release;
        }
    }
}
