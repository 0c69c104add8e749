/*
 * Starts the Reyun Tracking library from the tracking_app_key resource with the fixed channel
 * "_default_", then forwards account register and login events by user name. Both event calls do
 * nothing until init has succeeded.
 */
package com.zs.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.reyun.tracking.sdk.Tracking;
import com.zs.game.R;

/**
 * 热云数据统计上报
 */
public class TrackingSdk {

    /**
     * Stays false when the app key resource is empty, turning both event methods into no-ops.
     */
    private static boolean isInit;

    public static void init(Application application) {
        Logger.d("TrackingSdk init");
        String appKey = application.getResources().getString(R.string.tracking_app_key);
        if (TextUtils.isEmpty(appKey)) {
            Logger.d("TrackingSdk app key is empty");
            return;
        }
        Tracking.initWithKeyAndChannelId(application, appKey, "_default_");
        Tracking.setDebugMode(false);
        isInit = true;
    }

    static void registerEvent(String userName) {
        if (!isInit) {
            return;
        }
        Tracking.setRegisterWithAccountID(userName);
    }

    static void loginEvent(String userName) {
        if (!isInit) {
            return;
        }
        Tracking.setLoginSuccessBusiness(userName);
    }

}
