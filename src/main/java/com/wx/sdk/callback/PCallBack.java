/*
 * ApiRequests calls onRequestBefore on the requesting thread before sending. It then calls
 * onSuccess with the parsed answer, onFailure or onError.
 */
package com.wx.sdk.callback;

import com.wx.sdk.model.HttpStatus;

import okhttp3.Request;

/**
 * The outcome of a request to the SDK server. Called on the HTTP client's thread.
 */
public interface PCallBack {
    void onRequestBefore();

    /**
     * For the ID-card switch, obj is a ChannelSwitchIdCardBean.
     */
    void onSuccess(Object obj);

    /** The request could not be made, or its answer could not be read. */
    void onError(Request request, Exception e);

    /** The server answered with a status other than 2xx. */
    void onFailure(HttpStatus httpStatus);
}
