/*
 * Serializable bean for the reply to a group message send. It holds a code, a message and a result
 * with value, http and key strings, each reached through plain getters and setters.
 */
package com.teldeto.android.bean;

import java.io.Serializable;

public class SendGroupMessageBackEnty implements Serializable {
    private String message;
    private int code;
    /**
     * Java serialization of this object also writes result, which is why ResultEntity implements
     * Serializable too.
     */
    private ResultEntity result;
    public void setMessage(String message) {
        this.message = message;
    }
    public void setResult(ResultEntity result) {
        this.result = result;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public String getMessage() {
        return message;
    }

    public ResultEntity getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public static class ResultEntity implements Serializable {
        private String value;
        private String http;
        private String key;
        public void setValue(String value) {
            this.value = value;
        }
        public void setHttp(String http) {
            this.http = http;
        }
        public void setKey(String key) {
            this.key = key;
        }
        public String getValue() {
            return value;
        }

        public String getHttp() {
            return http;
        }

        public String getKey() {
            return key;
        }
    }

}
