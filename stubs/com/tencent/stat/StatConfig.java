package com.tencent.stat;

import android.util.Log;

/**
 * Stand-in for the Tencent statistics SDK's configuration (not served by any registry).
 */
public class StatConfig {
    public static void setDebugEnable(boolean enable) {
        Log.d(StatService.TAG, "setDebugEnable " + enable);
    }
}
