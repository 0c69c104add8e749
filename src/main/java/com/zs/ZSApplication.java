/*
 * Hooks the SDK singleton into process start: initMdid gets the base context in attachBaseContext,
 * before onCreate calls initSdk with the application.
 */
package com.zs;

import android.app.Application;
import android.content.Context;

import com.zs.sdk.ZSSdk;

/**
 * 应用入口
 */
public class ZSApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ZSSdk.getInstance().initMdid(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ZSSdk.getInstance().initSdk(this);
    }

}
