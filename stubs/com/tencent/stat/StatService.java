package com.tencent.stat;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Properties;

/**
 * Stand-in for the Tencent statistics SDK (not served by any registry; no server is reached): each
 * call is written to android.util.Log under the tag "StatService".
 */
public class StatService {
    static final String TAG = "StatService";

    public static void registerActivityLifecycleCallbacks(Application application) {
        Log.d(TAG, "registerActivityLifecycleCallbacks " + application.getPackageName());
    }

    public static void reportCustomProperty(Context context, JSONObject properties) {
        Log.d(TAG, "reportCustomProperty " + properties);
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Log.d(TAG, "trackCustomKVEvent " + eventId + " " + properties);
    }

    public static void trackCustomBeginKVEvent(Context context, String eventId, Properties properties) {
        Log.d(TAG, "trackCustomBeginKVEvent " + eventId + " " + properties);
    }

    public static void trackCustomEndKVEvent(Context context, String eventId, Properties properties) {
        Log.d(TAG, "trackCustomEndKVEvent " + eventId + " " + properties);
    }
}
