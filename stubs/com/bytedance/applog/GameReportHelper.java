package com.bytedance.applog;

import android.util.Log;

/**
 * Stand-in for the AppLog reporting SDK's game events (not served by any registry): each call is
 * written to android.util.Log under the tag "AppLog".
 */
public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        Log.d(AppLog.TAG, "onEventRegister method=" + method + " success=" + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean isSuccess, int amount) {
        Log.d(AppLog.TAG, "onEventPurchase num=" + num + " success=" + isSuccess + " amount=" + amount);
    }
}
