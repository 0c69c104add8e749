/*
 * Launch screen that configures the image loader, asks for storage and phone-state permissions on
 * Android 6.0 and later, and then opens AppActivity whether they are granted or denied. onResume
 * starts the check on every resume, and the isGoMain flag makes goMain act only once, so repeated
 * resumes or callbacks launch the main activity a single time.
 */
package com.zs.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.activity.AppActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zs.model.ZSGameInfo;
import com.zs.sdk.ZSSdk;

import java.util.List;

/**
 * 启动页面
 */
public class SplashActivity extends BaseActivity {

    /**
     * 是否已经进入主页
     */
    private boolean isGoMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this is not the task's root, the app already has a running task, so this copy
        // closes at once and skips the image loader setup.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        initImageLoader();
    }

    @Override
    protected void onResume() {
        Logger.d("onResume" + isGoMain);
        super.onResume();
        // Runtime permissions exist only from API 23, so older devices go straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        } else {
            goMain();
        }
    }

    private void checkPermissions() {
        Logger.d("checkPermissions");
        // Denial also leads to goMain, so startup never stops on the permission answer.
        AndPermission.with(this).runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
                .onGranted(new Action<List<String>>() {
                                       @Override
                                       public void onAction(List<String> permissions) {
                                           Logger.d("onGranted");
                                           goMain();
                                       }

                                   }
                )
                .onDenied(new Action<List<String>>() {
                                      @Override
                                      public void onAction(List<String> permissions) {
                                          Logger.d("onDenied");
                                          goMain();
                                      }
                                  }
                )
                .start();
    }

    private void goMain() {
        Logger.d("goMain");
        if (isGoMain) {
            return;
        }
        // afterPermission runs before the flag is set and AppActivity starts, so it runs once per
        // splash instance.
        ZSSdk.getInstance().afterPermission();
        isGoMain = true;
        startActivity(new Intent(this, AppActivity.class));
        // finish drops the splash, so Back from the main activity does not return to it.
        finish();
    }

    /**
     * 初始化图片加载器
     */
    private void initImageLoader() {
        // Memory and disk caching become the default for every displayImage call, including the
        // game icon in ZSWebViewActivity.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void openWeb(ZSGameInfo gameInfo) {
    }

    @Override
    public void evalString(String command, String params) {
    }

}
