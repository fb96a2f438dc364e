/*
 * Sends GET requests to the SDK server through one shared OkHttpClient and turns each outcome into
 * a PCallBack call, made on OkHttp's background thread. A transport error becomes onError, a
 * non-2xx status becomes onFailure, and a readable body becomes a ChannelSwitchIdCardBean.
 */
package com.wx.sdk.net;

import com.wx.platform.config.PathConfig;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.model.ChannelSwitchIdCardBean;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.utils.LogUtils;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the SDK server, whose address is PathConfig.primaryPath.
 */
public class ApiRequests {
    private static final String TAG = "ApiRequests";
    /**
     * One client serves every call, so all requests share its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Fetches the channel's ID-card switch. The answer comes on the HTTP client's thread.
     */
    public static void requestChannelSwitchIdCard(final PCallBack callBack) {
        final Request request = new Request.Builder().url(PathConfig.primaryPath + PathConfig.pathI2).build();
        LogUtils.d(TAG, "request " + request.url());
        // This runs on the caller's thread before the call is queued.
        callBack.onRequestBefore();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG, "error " + e);
                // A refused connection, a timeout or a cancelled call ends here and becomes
                // onError, never onFailure.
                callBack.onError(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check so that error bodies are logged
                    // too; string() reads the whole body into memory.
                    String body = response.body().string();
                    LogUtils.d(TAG, "response " + response.code() + " " + body);
                    if (!response.isSuccessful()) {
                        // E.g. a 503 gives HttpStatus(503, reason phrase), and no bean is built.
                        callBack.onFailure(new HttpStatus(response.code(), response.message()));
                        return;
                    }
                    // A body that is not JSON, lacks "s" or holds a value that cannot be read as a
                    // boolean throws JSONException, which the catch below reports as onError; an
                    // exception thrown from the callbacks is caught in the same way.
                    callBack.onSuccess(new ChannelSwitchIdCardBean(new JSONObject(body).getBoolean("s")));
                } catch (Exception e) {
                    callBack.onError(request, e);
                } finally {
                    // Closing the response in finally releases the connection on the early return
                    // and after an exception too.
                    response.close();
                }
            }
        });
    }
}
