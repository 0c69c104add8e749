/*
 * Wraps the Tencent StatService library: init hooks activity lifecycle callbacks, and the three
 * KV-event methods turn a JSON object string into a Properties map before passing it on. A custom
 * property JSONObject is passed through unchanged.
 */
package com.zs.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

/**
 * 腾讯数据统计上报 平台
 */
public class StatSdk {

    public static void init(Application application) {
        Logger.d("initStateSdk");
        StatConfig.setDebugEnable(false);
        StatService.registerActivityLifecycleCallbacks(application);
    }

    static void reportCustomProperty(Context context, JSONObject propertiesJsonObject) {
        StatService.reportCustomProperty(context, propertiesJsonObject);
    }

    /**
     * Sends a single KV event; a null or empty propertiesJson sends an empty Properties. Each
     * value is stored as its toString form, e.g. {"level":3,"mode":"hard"} gives level="3" and
     * mode="hard".
     */
    static void trackCustomKVEvent(Activity activity, String eventId, String propertiesJson) {
        Properties properties = new Properties();
        if (!TextUtils.isEmpty(propertiesJson)){
            // Only the top-level keys become properties; a nested object value becomes its own
            // JSON text through toString.
            Map<String, Object> map = JSON.parseObject(propertiesJson, Map.class);
            for (Object key : map.keySet()) {
                properties.setProperty(key.toString(), map.get(key).toString());
            }
        }
        StatService.trackCustomKVEvent(activity, eventId, properties);
    }

    /**
     * Opens a timed event for eventId, with properties built the same way as in
     * trackCustomKVEvent.
     */
    static void trackCustomBeginKVEvent(Activity activity, String eventId, String propertiesJson) {
        Properties properties = new Properties();
        if (!TextUtils.isEmpty(propertiesJson)){
            Map<String, Object> map = JSON.parseObject(propertiesJson, Map.class);
            for (Object key : map.keySet()) {
                properties.setProperty(key.toString(), map.get(key).toString());
            }
        }
        StatService.trackCustomBeginKVEvent(activity, eventId, properties);
    }

    /**
     * Pairs with trackCustomBeginKVEvent for the same eventId; the properties are converted the
     * same way.
     */
    static void trackCustomEndKVEvent(Activity activity, String eventId, String propertiesJson) {
        Properties properties = new Properties();
        if (!TextUtils.isEmpty(propertiesJson)){
            Map<String, Object> map = JSON.parseObject(propertiesJson, Map.class);
            for (Object key : map.keySet()) {
                properties.setProperty(key.toString(), map.get(key).toString());
            }
        }
        StatService.trackCustomEndKVEvent(activity, eventId, properties);
    }


}
