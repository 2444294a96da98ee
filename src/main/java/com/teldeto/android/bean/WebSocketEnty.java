/*
 * Holds one batch of live-room messages as a list of flat records, each read through getters named
 * after its short keys. Numeric keys are ints that read 0 when missing, and string keys read as
 * null.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 直播间消息: 服务端推送的 JSON 数组包成 {result: [...]} 解析
 */
public class WebSocketEnty extends Entity {
    /**
     * result can be null, so check it before iterating.
     */
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity extends Entity {
        /**
         * text, signal, good
         */
        private String mt;
        private int ct;
        private String c;
        private int uf;
        private int ut;
        private String uf_n;
        private String ut_n;
        /**
         * uft and uf_t are separate keys that differ only by the underscore, so keep both names
         * exact.
         */
        private String uft;
        private String uf_t;
        private String ut_t;
        /**
         * uf_vip is a String array, not a List, and the getter returns the array itself, so writes
         * to it change this record.
         */
        private String[] uf_vip;
        private String lu;
        private int st;
        private int ss;
        private int sg;

        public String getMt() {
            return mt;
        }

        public int getCt() {
            return ct;
        }

        public String getC() {
            return c;
        }

        public int getUf() {
            return uf;
        }

        public int getUt() {
            return ut;
        }

        public String getUf_n() {
            return uf_n;
        }

        public String getUt_n() {
            return ut_n;
        }

        public String getUft() {
            return uft;
        }

        public String getUf_t() {
            return uf_t;
        }

        public String getUt_t() {
            return ut_t;
        }

        public String[] getUf_vip() {
            return uf_vip;
        }

        public String getLu() {
            return lu;
        }

        public int getSt() {
            return st;
        }

        public int getSs() {
            return ss;
        }

        public int getSg() {
            return sg;
        }
    }
}
