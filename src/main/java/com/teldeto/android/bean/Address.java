/*
 * Serializable address record whose only logic formats the remark for display.
 */
package com.teldeto.android.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Address  implements Serializable {
    public String addressId;
    public String country;
    public String address;
    public String province;
    public String city;
    public String remark;
    public String tel;
    public String receiverUser;

    public String getRemark() {
        // A null or empty remark gives ""; remark "x" gives " ( 备注：x )", ready to append after
        // other text.
        String rem;
        if (TextUtils.isEmpty(remark)) {
            rem = "";
        } else {
            rem = " ( 备注：" + remark + " )";
        }
        return rem;
    }
}
