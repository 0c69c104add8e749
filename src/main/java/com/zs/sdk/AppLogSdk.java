/*
 * Starts the AppLog reporting library only when the marketer resource is "1" and an app id
 * resource is set, then forwards register and purchase events through GameReportHelper. Both event
 * methods check the shared isInit flag, so they do nothing until init has completed.
 */
package com.zs.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.orhanobut.logger.Logger;
import com.zs.game.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字节跳动联盟数据上报
 */
public class AppLogSdk {

    /**
     * Set only at the end of a completed init; stays false when either resource check returns
     * early.
     */
    private static boolean isInit;

    public static void init(Context context) {
        Logger.d("AppLogSdk init");
        String marketerStr = context.getResources().getString(R.string.marketer);
        if (!"1".equals(marketerStr)) {
            Logger.d("非巨量渠道，无需初始化");
            return;
        }
        String appID = context.getResources().getString(R.string.app_log_app_id);
        if (TextUtils.isEmpty(appID)) {
            Logger.d("AppLogSdk init appId is empty");
            return;
        }
        AppLog.setEnableLog(false);
        // The channel is read from ZSSdk, so ZSSdk.initSdk must already have filled it, or an
        // empty string is passed.
        InitConfig config = new InitConfig(appID, ZSSdk.getInstance().channel);
        config.setUriConfig(0);
        config.setEnablePlay(true);
        AppLog.init(context.getApplicationContext(), config);

        // A "register" event with is_success true is sent on every completed init; a JSONException
        // is only printed and isInit is still set.
        try {
            JSONObject eventParams = new JSONObject();
            eventParams.put("is_success", true);
            AppLog.onEventV3("register", eventParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        isInit = true;
    }

    static void registerEvent() {
        if (!isInit) {
            return;
        }
        Logger.d("AppLogSdk registerEvent");
        GameReportHelper.onEventRegister("", true);
    }

    static void payEvent() {
        if (!isInit) {
            return;
        }
        Logger.d("AppLogSdk payEvent");
        GameReportHelper.onEventPurchase("", "", "", 1, "", "", true, 1);
    }

}
