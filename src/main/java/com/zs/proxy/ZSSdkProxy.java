/*
 * Bridges a web page to native features. Its @JavascriptInterface methods are called from
 * JavaScript and forward to the activity's ad proxy, the ZSSdk reporting singleton, WXSdk login
 * and sharing, clipboard, vibration, toast and APK download. Results go back to the page through
 * evalString, which turns a payload into JSON, Base64-encodes it and passes it with an event name
 * to the activity. All state is static: the activity stored by the constructor or init is shared
 * by every call, so one of them has to run before any method that uses it. Work touching views or
 * SDKs is posted with runOnUiThread, because bridge calls arrive on a WebView background thread.
 */
package com.zs.proxy;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.zs.activity.BaseActivity;
import com.zs.game.BuildConfig;
import com.zs.game.R;
import com.zs.listener.ZSDownloadApkListener;
import com.zs.model.ZSEventName;
import com.zs.model.ZSGameInfo;
import com.zs.sdk.WXSdk;
import com.zs.sdk.ZSSdk;
import com.zs.util.ZSSystemInfoUtil;
import com.zs.util.ZSUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZSSdkProxy {

    /**
     * Static, so the last constructor or init call decides which activity every bridge method
     * uses.
     */
    private static BaseActivity app;
    /**
     * JSON built by the first getSystemInfoSync call and returned unchanged after that.
     */
    private static String systemInfo;

    public ZSSdkProxy(BaseActivity app) {
        ZSSdkProxy.app = app;
    }

    public static void init(BaseActivity app) {
        ZSSdkProxy.app = app;
    }

    /**
     * Sends ON_HIDE with an empty string, which evalString serializes to the JSON text "" before
     * encoding.
     */
    public void onPause() {
        evalString(ZSEventName.ON_HIDE, "");
    }

    public void onResume() {
        evalString(ZSEventName.ON_SHOW, "");
    }

    /**
     * BuildConfig.DEBUG is parsed from null, which Boolean.parseBoolean turns into false.
     */
    @JavascriptInterface
    public static boolean isAppDebug() {
        return BuildConfig.DEBUG;
    }

    @JavascriptInterface
    public static boolean isReportDelay() {
        return ZSSdk.getInstance().isReportDelay();
    }

    /**
     * Posted to the UI thread; it returns to JavaScript before the report runs.
     */
    @JavascriptInterface
    public static void reportInit() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZSSdk.getInstance().reportInit();
            }
        });
    }

    @JavascriptInterface
    public static void gameLoadResult() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZSSdk.getInstance().gameLoadResult();
            }
        });
    }

    @JavascriptInterface
    public static void log(String msg) {
        Logger.d(msg);
    }

    /**
     * Parses the marketer string resource as an int, so a non-numeric value throws
     * NumberFormatException out of the bridge call.
     */
    @JavascriptInterface
    public static int getMarketer() {
        String marketer = app.getResources().getString(R.string.marketer);
        return Integer.parseInt(marketer);
    }

    @JavascriptInterface
    public static String getGamePortalChannel() {
        return app.getResources().getString(R.string.game_portal_channel);
    }


    @JavascriptInterface
    public static String getZSChannel() {
        return ZSSdk.getInstance().channel;
    }


    /**
     * The JSON is parsed on the bridge thread, before the UI post, and the download starts on the
     * UI thread. One resMap is shared by every callback of this download, so status is overwritten
     * each time, while customData, when present, stays in every DOWNLOAD_APK event.
     */
    @JavascriptInterface
    public static void downloadApk(final String gameInfo) {
        final ZSGameInfo info = JSON.parseObject(gameInfo, ZSGameInfo.class);
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Map<String, Object> resMap = new HashMap<>();
                if (!TextUtils.isEmpty(info.customData)){
                    resMap.put("customData",info.customData);
                }

                // A new ZSDownloadProxy per call keeps each download's task id and receiver
                // separate.
                new ZSDownloadProxy().downloadApk(app, info.downUrl, info.pkgName, info.name, new ZSDownloadApkListener() {
                    @Override
                    public void onExist() {
                        resMap.put("status", "onExist");
                        evalString(ZSEventName.DOWNLOAD_APK, resMap);
                    }

                    @Override
                    public void onStart() {
                        resMap.put("status", "onStart");
                        evalString(ZSEventName.DOWNLOAD_APK, resMap);
                    }

                    @Override
                    public void onPaused() {
                        resMap.put("status", "onPaused");
                        evalString(ZSEventName.DOWNLOAD_APK, resMap);
                    }

                    @Override
                    public void onPending() {
                        resMap.put("status", "onPending");
                        evalString(ZSEventName.DOWNLOAD_APK, resMap);
                    }

                    @Override
                    public void onRunning() {
                        resMap.put("status", "onRunning");
                        evalString(ZSEventName.DOWNLOAD_APK, resMap);
                    }

                    @Override
                    public void onSuccess() {
                        resMap.put("status", "onSuccess");
                        evalString(ZSEventName.DOWNLOAD_APK, resMap);
                    }

                    @Override
                    public void onFailed(String reason) {
                        resMap.put("status", "onFailed");
                        evalString(ZSEventName.DOWNLOAD_APK, resMap);
                    }
                });
            }
        });
    }


    @JavascriptInterface
    public static void updateApk(String md5, String downUrl) {
    }


    /**
     * Unlike downloadApk, the JSON is parsed inside the UI task, and openWeb receives the whole
     * record.
     */
    @JavascriptInterface
    public static void navigateToWeb(String gameInfo) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZSGameInfo info = JSON.parseObject(gameInfo, ZSGameInfo.class);
                app.openWeb(info);
            }
        });
    }

    /**
     * Not wrapped in runOnUiThread here, so ZSUtil.showToast runs on the bridge thread.
     */
    @JavascriptInterface
    public static void showToast(String msg, final int duration) {
        ZSUtil.showToast(app, msg, duration);
    }

    @JavascriptInterface
    public static void setClipboard(final String text) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZSUtil.setClipboard(app, text);
            }
        });
    }


    /**
     * Reads synchronously on the bridge thread and returns the text to JavaScript;
     * getClipboardData instead reads on the UI thread and sends the text as the data field of a
     * GET_CLIPBOARD_DATA event.
     */
    @JavascriptInterface
    public static String getClipboard() {
        return ZSUtil.getClipboard(app);
    }

    @JavascriptInterface
    public static void getClipboardData() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String data = ZSUtil.getClipboard(app);
                HashMap<String, Object> map = new HashMap<>();
                map.put("data", data);
                evalString("GET_CLIPBOARD_DATA", map);
            }
        });
    }

    /**
     * Builds windowWidth, version, language and SDKVersion once. version joins the version name
     * and code with a dot, so a name of 1.2.10 and a code of 45 give 1.2.10.45. Later calls return
     * the cached text even if those values change.
     */
    @JavascriptInterface
    public static String getSystemInfoSync() {
        if (TextUtils.isEmpty(systemInfo)) {
            Map<String, Object> systemInfoMap = new HashMap<>();
            systemInfoMap.put("windowWidth", ZSSystemInfoUtil.getScreenDensityWidth(app));
            systemInfoMap.put("version", ZSSystemInfoUtil.getVersionName(app) + "." + ZSSystemInfoUtil.getVersionCode(app));
            systemInfoMap.put("language", ZSSystemInfoUtil.getLanguage(app));
            systemInfoMap.put("SDKVersion", SDK_VERSION);
            systemInfo = JSON.toJSONString(systemInfoMap);
        }
        return systemInfo;
    }



    /**
     * Sends the device UUID as the code field of a LOGIN event; it runs without a UI-thread post
     * here.
     */
    @JavascriptInterface
    public static void login() {
        String uuid = ZSSystemInfoUtil.getUUID(app);
        Map<String, String> loginMap = new HashMap<>();
        loginMap.put("code", uuid);
        evalString(ZSEventName.LOGIN, loginMap);
    }


    @JavascriptInterface
    public static void initWX(final String appId) {
        Logger.d("initWX appId= " + appId);
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WXSdk.regToWx(app, appId);
            }
        });
    }

    /**
     * Only type 0 is handled, through WXSdk on the UI thread; any other type is logged and
     * ignored. The share methods below follow the same rule.
     */
    @JavascriptInterface
    public static void sendAuthRequest(int type, final String state) {
        Logger.d("sendAuthRequest type= " + type + " state= " + state);
        if (type == 0) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WXSdk.sendAuthRequest(app, state);
                }
            });
        }
    }

    @JavascriptInterface
    public static void shareText(int type, final String text) {
        Logger.d("shareText type = " + type + "text= " + text);
        if (type == 0) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WXSdk.shareText(app, text);
                }
            });
        }
    }

    /**
     * The two-argument form passes 0 as the scene.
     */
    @JavascriptInterface
    public static void shareImage(int type, final String imgPath) {
        Logger.d("shareImage type= " + type + " imgPath= " + imgPath);
        shareImage(type, imgPath, 0);
    }

    @JavascriptInterface
    public static void shareImage(int type, final String imgPath, final int scene) {
        Logger.d("shareImage type= " + type + " imgPath= " + imgPath + " scene= " + scene);
        if (type == 0) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WXSdk.shareImage(app, imgPath, scene);
                }
            });
        }
    }

    @JavascriptInterface
    public static void shareWebpage(int type, final String url, final String title, final String description, final String openId) {
        Logger.d("shareWebpage type= " + type + " url= " + url);
        if (type == 0) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WXSdk.shareWebpage(app, url, title, description, openId);
                }
            });
        }
    }

    /**
     * A missing ad proxy reads as no banner ad available.
     */
    @JavascriptInterface
    public static boolean isBannerAdValid() {
        if (app.getAdProxy() == null)
            return false;
        return app.getAdProxy().isBannerAdValid();
    }

    /**
     * Without an ad proxy the page gets an immediate BANNER_AD_SHOW event with status false, so
     * its callback still fires.
     */
    @JavascriptInterface
    public static void showBannerAd(final int type) {
        Logger.d("showBannerAd:" + type);
        if (app.getAdProxy() == null) {
            Map<String, Object> map = new HashMap<>();
            map.put("status", false);
            evalString(ZSEventName.BANNER_AD_SHOW, map);
            return;
        }
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.getAdProxy().showBannerAd(type);
            }
        });
    }

    /**
     * With no ad proxy, hiding does nothing and sends no event.
     */
    @JavascriptInterface
    public static void hideBannerAd() {
        if (app.getAdProxy() == null)
            return;
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.getAdProxy().hideBannerAd();
            }
        });
    }

	/**
	 * A missing ad proxy reads as no interstitial ad available.
	 */
	@JavascriptInterface
	public static boolean isInterstitialAdValid() {
        if (app.getAdProxy() == null)
            return false;
        Logger.d("isInterstitialAdValid " + app.getAdProxy().isInterstitialAdValid());
        return app.getAdProxy().isInterstitialAdValid();
    }

    @JavascriptInterface
    public static void showInterstitialAdAd() {
    	
    }
	
    /**
     * Without an ad proxy, an INTERSTITIAL_AD_SHOW event with status false is sent right away.
     */
    @JavascriptInterface
    public static void showInterstitialAd() {
        Logger.d("showInterstitialAd");
        if (app.getAdProxy() == null) {
            Map<String, Object> map = new HashMap<>();
            map.put("status", false);
            evalString(ZSEventName.INTERSTITIAL_AD_SHOW, map);
            return;
        }
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                app.getAdProxy().showInterstitialAd();
            }
        });
    }

    @JavascriptInterface
    public static boolean isRewardedVideoAdValid() {
        if (app.getAdProxy() == null)
            return false;
        return app.getAdProxy().isRewardedVideoAdValid();
    }

    /**
     * Without an ad proxy, a REWARDED_VIDEO_AD_SHOW event with status false is sent right away;
     * otherwise type goes to the ad proxy on the UI thread.
     */
    @JavascriptInterface
    public static void showRewardedVideoAd(final int type) {
        Logger.d("showRewardedVideoAd:" + type);
        if (app.getAdProxy() == null) {
            Map<String, Object> map = new HashMap<>();
            map.put("status", false);
            evalString(ZSEventName.REWARDED_VIDEO_AD_SHOW, map);
            return;
        }
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.getAdProxy().showRewardedVideoAd(type);
            }
        });
    }

    /**
     * The older form without a height passes 0 as the height to the ad proxy.
     */
    @Deprecated
    @JavascriptInterface
    public static void showNativeAd(final int type, final int width, final int marginLeft, final int marginTop) {
        Logger.d("showNativeAd");
        if (app.getAdProxy() == null) {
            Map<String, Object> map = new HashMap<>();
            map.put("status", false);
            evalString(ZSEventName.NATIVE_AD_SHOW, map);
            return;
        }
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.getAdProxy().showNativeAd(type, width, 0, marginLeft, marginTop);
            }
        });
    }

    /**
     * Like the deprecated form, a missing ad proxy produces a NATIVE_AD_SHOW event with status
     * false.
     */
    @JavascriptInterface
    public static void showNativeAd( final int type, final int width, final int height, final int marginLeft, final int marginTop) {
        Logger.d("showNativeAd");
        if (app.getAdProxy() == null) {
            Map<String, Object> map = new HashMap<>();
            map.put("status", false);
            evalString(ZSEventName.NATIVE_AD_SHOW, map);
            return;
        }
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.getAdProxy().showNativeAd(type, width, height, marginLeft, marginTop);
            }
        });
    }

    @JavascriptInterface
    public static void hideNativeAd() {
        if (app.getAdProxy() == null)
            return;
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.getAdProxy().hideNativeAd();
            }
        });
    }

    /**
     * The long and short forms differ only in the value passed to ZSUtil.vibrator, 400 against 15.
     */
    @JavascriptInterface
    public static void vibrateLong() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZSUtil.vibrator(app, 400);
            }
        });
    }

    @JavascriptInterface
    public static void vibrateShort() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZSUtil.vibrator(app, 15);
            }
        });
    }

    /**
     * registerEvent, loginEvent and payEvent post to the UI thread and hand the activity to ZSSdk.
     */
    @JavascriptInterface
    public static void registerEvent(final String userId) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZSSdk.getInstance().registerEvent(app, userId);
            }
        });
    }

    @JavascriptInterface
    public static void loginEvent(final String userId) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZSSdk.getInstance().loginEvent(app, userId);
            }
        });
    }

    @JavascriptInterface
    public static void payEvent() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZSSdk.getInstance().payEvent(app);
            }
        });
    }


    /**
     * The text has to be a JSON object. Malformed input is caught and printed, so nothing is
     * reported and the page gets no error. This call is not posted to the UI thread.
     */
    @JavascriptInterface
    public static void reportCustomProperty(final String superProperty) {
        try {
            JSONObject propertyObj = new JSONObject(superProperty);
            ZSSdk.getInstance().reportCustomProperty(app, propertyObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The key/value tracking calls go straight to ZSSdk on the bridge thread, with no post.
     */
    @JavascriptInterface
    public static void trackCustomKVEvent(final String key, final String value) {
        ZSSdk.getInstance().trackCustomKVEvent(app, key, value);
    }

    @JavascriptInterface
    public static void trackCustomBeginKVEvent(final String key, final String value) {
        ZSSdk.getInstance().trackCustomBeginKVEvent(app, key, value);
    }

    @JavascriptInterface
    public static void trackCustomEndKVEvent(final String key, final String value) {
        ZSSdk.getInstance().trackCustomEndKVEvent(app, key, value);
    }


    /**
     * For example, a map holding status=false becomes {"status":false}. Its bytes, in the platform
     * default charset (UTF-8 on Android), are Base64-encoded with NO_WRAP so the string has no
     * line breaks, and it is passed with the event name to the activity.
     */
    public static void evalString(String event, Object data) {
        String json = JSON.toJSONString(data);
        Logger.d("evalString event= " + event + " json= " + json);
        app.evalString(event, Base64.encodeToString(json.getBytes(), Base64.NO_WRAP));
    }

    /**
     * Sent to the page as SDKVersion by getSystemInfoSync.
     */
    private static final int SDK_VERSION = 3;
}
