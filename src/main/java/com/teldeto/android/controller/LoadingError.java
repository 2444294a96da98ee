/*
 * Holds a retry count alongside an error code and message.
 */
package com.teldeto.android.controller;

public class LoadingError {
    public int retryCount;
    public int errorCode;
    public String errorMessage;
}
