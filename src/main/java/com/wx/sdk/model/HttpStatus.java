/*
 * Carries a non-2xx response's status code and reason phrase to PCallBack.onFailure.
 */
package com.wx.sdk.model;

public class HttpStatus {
    private final int code;
    private final String message;

    public HttpStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
