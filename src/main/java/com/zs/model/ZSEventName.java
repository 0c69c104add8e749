/*
 * String event names passed to ZSSdkProxy.evalString to tell the web page what happened on the
 * native side; each value is the same as its constant name.
 */
package com.zs.model;

public class ZSEventName {
    public static final String LOGIN = "LOGIN";
    public static final String COMMAND_SENDAUTH = "COMMAND_SENDAUTH";
    public static final String REWARDED_VIDEO_AD_SHOW = "REWARDED_VIDEO_AD_SHOW";
    public static final String REWARDED_VIDEO_AD_CLOSE = "REWARDED_VIDEO_AD_CLOSE";
    public static final String INTERSTITIAL_AD_SHOW = "INTERSTITIAL_AD_SHOW";
    public static final String NATIVE_AD_SHOW = "NATIVE_AD_SHOW";
    public static final String BANNER_AD_SHOW = "BANNER_AD_SHOW";
    /**
     * ZSSdkProxy.onResume and onPause send these two events with an empty-string payload.
     */
    public static final String ON_SHOW = "ON_SHOW";
    public static final String ON_HIDE = "ON_HIDE";
    public static final String DOWNLOAD_APK = "DOWNLOAD_APK";
}
