/*
 * Central entry point that holds the channel, the OAID and the Application shared with the
 * per-library wrappers, and routes game events to them. initSdk sets app and channel, so it must
 * run before afterPermission and reportInit, which read app and start the wrappers that read
 * channel. AppLog and Turbo start in afterPermission, or in reportInit when the reportDelay
 * resource is "1". Event methods fan out to the wrappers, which drop the calls when their library
 * did not start.
 */
package com.zs.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.zs.ad.ZSAdProxy;
import com.zs.game.R;

import org.json.JSONObject;

public class ZSSdk {
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static ZSSdk mInstance = null;
    /**
     * Starts empty and is filled asynchronously by the identifier callback in initSdk, only with a
     * non-empty value.
     */
    public String mOaId = "";
    public String channel = "";
    public Application app = null;

    private ZSSdk() {

    }

    public static ZSSdk getInstance() {
        if (mInstance == null) {
            mInstance = new ZSSdk();
        }
        return mInstance;
    }

    /**
     * Exceptions from the entry call are ignored, so the Logger setup still runs.
     */
    public void initMdid(Context context) {
        try {
            JLibrary.InitEntry(context);
        } catch (Exception e) {

        }
        initLog();
        Logger.d("initMdid");
    }

    public void initSdk(Application app) {
        this.app = app;

        //获取渠道号
        try {
            ApplicationInfo appInfo = this.app.getPackageManager()
                    .getApplicationInfo(this.app.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Taken from the ZS_CHANNEL meta-data entry of the manifest; it stays "" if the
            // package lookup fails.
            channel = appInfo.metaData.getString("ZS_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //初始化mdid
        int code = -1;
        try {
            code = MdidSdkHelper.InitSdk(app, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier supplier) {
                    Logger.d("OnSupport isSupport= " + isSupport);
                    if (isSupport) {
                        // 获取oaid
                        String oaid = supplier.getOAID();
                        Logger.d("OA ID= " + oaid);
                        if (!TextUtils.isEmpty(oaid)) {
                            mOaId = oaid;
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
        Logger.d("mdid init code =" + code);

        initAd(this.app);

        StatSdk.init(this.app);
    }

    /**
     * TrackingSdk always starts here; AppLog and Turbo start here only when reporting is not
     * delayed, and otherwise wait for reportInit.
     */
    public void afterPermission() {//在用户同意隐私协议并授予权限后调用
        TrackingSdk.init(app);
        if (!isReportDelay()){
            AppLogSdk.init(app);
            TurboSdk.init(app);
        }
    }

    public void gameLoadResult(){
        Logger.d("gameLoadResult");
    }

    /**
     * True only when the reportDelay string resource is exactly "1"; app must already be set by
     * initSdk.
     */
    public boolean isReportDelay(){
        String reportDelay = app.getResources().getString(R.string.reportDelay);
        return "1".equals(reportDelay);
    }

    public void reportInit(){
        if (isReportDelay()){
            AppLogSdk.init(app);
            TurboSdk.init(app);
        }
    }

    public void onResume(Activity activity) {
        //快手数据上报
        TurboSdk.onResume(activity);
    }

    public void onPause(Activity activity) {
        //快手数据上报
        TurboSdk.onPause(activity);
    }

    public void onCreate(Activity activity) {
    }

    private void initLog() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag("ZSTag")
                .build();
        // isLoggable always returns false, so this adapter prints none of the Logger messages.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }

    private void initAd(Application app) {

        Logger.d("initAd");
        ZSAdProxy.init(app);
    }

    /**
     * 自定义属性上报
     */
    public void reportCustomProperty(Context context, JSONObject jsonObj) {
        StatSdk.reportCustomProperty(context, jsonObj);
    }

    /**
     * 用户自定义事件
     */
    public void trackCustomKVEvent(Activity activity, String eventId, String propertiesJson) {
        StatSdk.trackCustomKVEvent(activity, eventId, propertiesJson);
    }

    public void trackCustomBeginKVEvent(Activity activity, String eventId, String propertiesJson) {
        StatSdk.trackCustomBeginKVEvent(activity, eventId, propertiesJson);
    }

    public void trackCustomEndKVEvent(Activity activity, String eventId, String propertiesJson) {
        StatSdk.trackCustomEndKVEvent(activity, eventId, propertiesJson);
    }

    /**
     * Each wrapper checks its own init flag, so a library that did not start ignores the event;
     * only TrackingSdk receives the user name.
     */
    public void registerEvent(Context context, String userName) {
        AppLogSdk.registerEvent();
        TurboSdk.registerEvent();
        TrackingSdk.registerEvent(userName);
    }

    public void loginEvent(Context context, String userName) {
        TrackingSdk.loginEvent(userName);
    }

    public void payEvent(Context context) {
        AppLogSdk.payEvent();
        // The Turbo pay amount is fixed at 1 for every call.
        TurboSdk.payEvent(1);
    }

}
