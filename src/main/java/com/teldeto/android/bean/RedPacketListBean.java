/*
 * Lists red packets as id and status strings under getResult().getData(); the list, and each level
 * above it, may be null.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 红包列表(redPacket/packetList), status "1" 为未领取
 */
public class RedPacketListBean extends Result {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean extends Entity {
            private String pk_red_packet;
            /**
             * status is a string, so compare it with equals, not with ==.
             */
            private String status;

            public String getPk_red_packet() {
                return pk_red_packet;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
