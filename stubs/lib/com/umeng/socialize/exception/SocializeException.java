// Stand-in for Umeng socialize's SocializeException (closed SDK).
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
