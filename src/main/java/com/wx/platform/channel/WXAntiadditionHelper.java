/*
 * Singleton that asks the server, through ApiRequests, for a channel switch and keeps two flags
 * from the answer: whether a usable answer arrived (isInit) and the switch value itself
 * (isChecked). init starts the request, and login repeats it only while no usable answer has been
 * stored. The reply comes back asynchronously, so callers reading isChecked() right after init may
 * still see false. showMessageUi shows an OK dialog on the main thread and closes the activity
 * when it is tapped.
 */
package com.wx.platform.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.model.ChannelSwitchIdCardBean;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.net.ApiRequests;
import com.wx.sdk.utils.LogUtils;
import com.wx.sdk.utils.PAlertManager;
import okhttp3.Request;

public class WXAntiadditionHelper {

    private static final String TAG = "WXAntiadditionHelper";
    public static final String MSG_NOT_ADULT = "由于您未满18周岁,无法进入游戏,请点击确认退出游戏";
    public static final String MSG_AUTH_FAIL = "由于您实名信息异常,请点击确认退出游戏";
    /**
     * Holds bean.isS() from the last non-null reply; stays false until such a reply arrives.
     */
    private boolean isChecked = false;
    /**
     * True only after a non-null bean was received; onError and onFailure reset it so the next
     * login() asks again.
     */
    private boolean isInit = false;

    private static WXAntiadditionHelper sInstance;


    private WXAntiadditionHelper() {
    }

    /**
     * Lazy creation; the lock is taken only while the instance is still null, so later calls
     * return without synchronizing.
     */
    public static WXAntiadditionHelper getInstance() {
        if (sInstance == null) {
            synchronized (WXAntiadditionHelper.class) {
                if (sInstance == null) {
                    sInstance = new WXAntiadditionHelper();
                }
            }
        }
        return sInstance;
    }


    /**
     * The activity is not used; the call only starts the request and returns before any result is
     * stored.
     */
    public void init(Activity context) {
        LogUtils.e(TAG, "init...");
        getChannelSwitchIdCard();
    }


    private void getChannelSwitchIdCard() {
        ApiRequests.requestChannelSwitchIdCard(new PCallBack() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onSuccess(Object obj) {
                // A null obj passes the cast and is ignored by handleBean, leaving both flags as
                // they were.
                handleBean((ChannelSwitchIdCardBean) obj);
            }

            public void handleBean(ChannelSwitchIdCardBean bean) {
                if (bean != null) {
                    isInit = true;
                    isChecked = bean.isS();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                LogUtils.d(TAG, "onError...");
                // Clearing the flag here is what lets login() trigger a retry after a network
                // error.
                isInit = false;
            }

            @Override
            public void onFailure(HttpStatus httpStatus) {
                LogUtils.d(TAG, "onFailure...");
                isInit = false;
            }
        });
    }

    /**
     * Re-requests only while isInit is false, so a request still in flight can be followed by a
     * second one.
     */
    public void login(Activity context) {
        if (!isInit) {
            LogUtils.e(TAG, "login...");
            getChannelSwitchIdCard();
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void showMessageUi(final Activity activity, final String message) {
        if(activity != null){
            // Posting to the main looper lets callers on any thread show the dialog, which must be
            // built on the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PAlertManager.showMessageOK(activity, message, new PAlertManager.onClickListener() {
                        @Override
                        public void onClick() {
                            if (activity != null) {
                                // Finishing closes only this activity; the process keeps running.
                                activity.finish();
                            } else {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }
                    });
                }
            });
        }else {
            // With no activity there is nothing to attach a dialog to, so the process is killed at
            // once.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


}
