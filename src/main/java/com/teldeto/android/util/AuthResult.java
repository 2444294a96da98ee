/*
 * Reads the status, memo and result text out of an authorization result map, then pulls
 * result_code out of the result string. The getters expose status and code, while the memo and raw
 * result appear only in toString.
 */
package com.teldeto.android.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus 9000 且 result 中 result_code 为 200 为授权成功
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;

    /**
     * @param removeBrackets 去掉 result 中各值两侧的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        // Keys other than these three are ignored, and a null map or a missing key leaves the
        // field null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
        if (result == null) {
            return;
        }
        // result 形如 success="true"&result_code="200"&auth_code="xxx"
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                if (removeBrackets && resultCode.startsWith("\"") && resultCode.endsWith("\"") && resultCode.length() >= 2) {
                    // Strips one pair of surrounding quotes, so "200" with its quotes becomes 200.
                    // A lone quote character is kept by the length check.
                    resultCode = resultCode.substring(1, resultCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
