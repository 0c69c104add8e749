/*
 * Starts the Kuaishou TurboAgent library only when the marketer resource is "2" and both an app id
 * and an app name are set, then forwards page resume and pause, register and pay events. Every
 * forwarding method returns early while the shared isInit flag is false, so calls made before a
 * successful init, or without one, are dropped. ZSSdk supplies the channel and the OAID.
 */
package com.zs.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.orhanobut.logger.Logger;
import com.zs.game.R;

/**
 * 快手联盟SDK 上报
 */
public class TurboSdk {

    private static boolean isInit;

    public static void init(Context context) {
        Logger.d("TurboSdk init");
        String marketerStr = context.getResources().getString(R.string.marketer);
        if (!"2".equals(marketerStr)) {
            Logger.d("非快手渠道，无需初始化");
            return;
        }
        String appID = context.getResources().getString(R.string.turbo_app_id);
        String appName = context.getResources().getString(R.string.turbo_app_name);
        if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(appName)) {
            Logger.d("initTurbo init appId is empty");
            return;
        }

        // The channel is read once here, so ZSSdk.initSdk must already have filled it.
        TurboConfig config = TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(appID)
                .setAppName(appName)
                .setAppChannel(ZSSdk.getInstance().channel)
                .setOAIDProxy(new OAIDProxy() {
                    @Override
                    public String getOAID() {
                        // Read on each request from the proxy, so it returns "" until the
                        // identifier callback in ZSSdk.initSdk has stored a value, and that stored
                        // value afterwards.
                        return ZSSdk.getInstance().mOaId;
                    }
                })
                .setEnableDebug(false)
                .build();
        TurboAgent.init(config);
        isInit = true;
    }

    public static void onResume(Activity activity) {
        if (!isInit) {
            return;
        }
        Logger.d("TurboSdk onResume");
        TurboAgent.onPageResume(activity);
    }

    public static void onPause(Activity activity) {
        if (!isInit) {
            return;
        }
        Logger.d("TurboSdk onPause");
        TurboAgent.onPagePause(activity);
    }

    static void registerEvent() {
        if (!isInit) {
            return;
        }
        Logger.d("TurboSdk registerEvent");
        TurboAgent.onRegister();
    }

    static void payEvent(double amount) {
        if (!isInit) {
            return;
        }
        Logger.d("TurboSdk payEvent");
        TurboAgent.onPay(amount);
    }

}
