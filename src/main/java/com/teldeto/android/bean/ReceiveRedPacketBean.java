/*
 * Reads a claim result through getResult().getData(), where both values are strings. value must be
 * parsed before any arithmetic, and each level can be null.
 */
package com.teldeto.android.bean;

/**
 * 领取红包结果(redPacket/userReceiveRedPacket)
 */
public class ReceiveRedPacketBean extends Result {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean extends Entity {
            private String fk_red_packet;
            private String value;

            public String getFk_red_packet() {
                return fk_red_packet;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
