package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Kwai Turbo reporting SDK (not served by any registry; no server is reached):
 * each call is written to android.util.Log under the tag "TurboAgent", with the OAID of the
 * configuration's proxy.
 */
public class TurboAgent {
    private static final String TAG = "TurboAgent";
    private static TurboConfig sConfig;

    public static void init(TurboConfig config) {
        sConfig = config;
        Log.d(TAG, "init appId=" + config.appId + " appName=" + config.appName + " channel=" + config.appChannel);
    }

    public static void onPageResume(Activity activity) {
        Log.d(TAG, "onPageResume " + activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        Log.d(TAG, "onPagePause " + activity.getClass().getSimpleName());
    }

    public static void onRegister() {
        Log.d(TAG, "onRegister oaid=" + sConfig.oaidProxy.getOAID());
    }

    public static void onPay(double amount) {
        Log.d(TAG, "onPay " + amount + " oaid=" + sConfig.oaidProxy.getOAID());
    }
}
