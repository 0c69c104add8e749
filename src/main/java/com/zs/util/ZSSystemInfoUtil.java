/*
 * Static helpers that read device and install facts from a Context: screen size in dp, package
 * version, UI language, and a random per-install id kept in preferences. Both version getters
 * share one PackageManager lookup and fall back to an empty name or code 0 when it fails.
 */
package com.zs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * 系统信息
 */
public class ZSSystemInfoUtil {

    /**
     * 屏幕宽度，单位dp
     */
    public static int getScreenDensityWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels are divided by density and truncated, e.g. 1080 px at density 3.0 gives 360 dp
        // and at density 2.75 gives 392.
        return (int) (dm.widthPixels / dm.density);
    }

    /**
     * 屏幕高度，单位dp
     */
    public static int getScreenDensityHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.heightPixels / dm.density);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask for no extra package details, since only the version fields are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * 本次安装的唯一标识，首次生成后保存
     */
    public static String getUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("zs_sdk", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        // A null read means no id was stored yet, so the first call creates and saves one and
        // every later call returns that same value.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
