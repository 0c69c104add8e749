/*
 * Wraps the TTAdSdk behind the ZSIAdProxy interface so the game can load and show banner,
 * interstitial, rewarded-video and native express ads and hear how they went. The static init sets
 * up the SDK once per process and records isInit. initView must then run with the activity: it
 * adds the hidden banner and native containers and, only if init succeeded, creates the TTAdNative
 * that every load method uses. Each ad kind keeps its loaded object plus a valid flag set from SDK
 * callbacks. A show call on an ad that is not ready sets an auto flag and loads, so the callback
 * shows it once ready. Outcomes go back to the game through ZSSdkProxy.evalString as an event name
 * with a status or isEnded map.
 */
package com.zs.ad;

import android.app.Application;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.orhanobut.logger.Logger;
import com.zs.activity.BaseActivity;
import com.zs.game.R;
import com.zs.model.ZSEventName;
import com.zs.proxy.ZSSdkProxy;
import com.zs.util.ZSSystemInfoUtil;
import com.zs.util.ZSUtil;

import java.util.HashMap;
import java.util.List;

public class ZSTTAdProxy implements ZSIAdProxy{
    /**
     * Set by initView; every load reads its slot id from this activity's resources and every show
     * goes through it, so calling any ad method before initView throws NullPointerException.
     */
    private BaseActivity mActivity;

    /**
     * True only once a banner has rendered into mBannerContainer; cleared on a load error.
     */
    private boolean mBannerAdValid;
    private FrameLayout mBannerContainer;
    /**
     * Banner whose view is in the container, kept so the next rendered banner can destroy it.
     */
    private TTNativeExpressAd mBannerAd;

    private TTNativeExpressAd mInterstitialAd;
    /**
     * Set by showInterstitialAd when no ad was ready, so the next successful render shows the ad
     * at once; cleared after that show or on a load error.
     */
    private boolean mInterstitialAdAuto;
    private boolean mInterstitialAdValid;

    private TTRewardVideoAd mTTRewardedVideoAd;
    /**
     * True between a successful load and the next show; showRewardedVideoAd clears it before
     * playing, so one ad object is not shown twice.
     */
    private boolean mRewardedVideoValid;
    /**
     * Pending show request for a rewarded video that is still loading; consumed by
     * onRewardVideoAdLoad or dropped by onError.
     */
    private boolean mAutoShowRewarded;
    /**
     * Reward verdict from onRewardVerify, reported as isEnded when the video closes and then reset
     * so the next video starts unverified.
     */
    private boolean mRewardedVerify;

    /**
     * Created in initView only when isInit is true and stays null otherwise; every load method
     * calls through it.
     */
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTNativeExpressAd;
    /**
     * Moment the native render was requested, used only to log render time in milliseconds.
     */
    private long startTime = 0;
    /**
     * Makes the downloading log line appear once for this proxy instead of on every progress
     * callback.
     */
    private boolean mHasShowDownloadActive = false;
    private FrameLayout mNativeContainer;
    /**
     * Set when a native ad loads and its render is requested, not when the render finishes;
     * showNativeAd reports it as status.
     */
    private boolean mHasLoadedNativeAd = false;
    /**
     * Pixel size of the last native load; showNativeAd compares against it to decide on a reload,
     * and hideNativeAd reuses it.
     */
    private int nativeAdWidth, nativeAdHeight;
    /**
     * Public switch read only in onVideoError; when true, a playback error is reported to the game
     * as a failed rewarded show.
     */
    public boolean isRewardPlay = false;

    /**
     * Static, so it is shared by every proxy instance in the process and set once by init.
     */
    private static boolean isInit;

    /**
     * Reads the app id and name from resources; an empty id logs and returns with isInit still
     * false, so initView later skips creating the ad loader and preloading.
     */
    static void init(Application application) {
        String appId = application.getResources().getString(R.string.tt_ad_app_id);
        String appName = application.getResources().getString(R.string.app_name);
        if (TextUtils.isEmpty(appId)) {
            Logger.e("穿山甲广告AppId为空");
            return;
        }

        TTAdSdk.init(application,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(appName)
                        .titleBarTheme(1)
                        .allowShowNotify(false) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
                        .debug(false)
                        .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                        .supportMultiProcess(false) //是否支持多进程
                        .build());

        // Reached only after TTAdSdk.init returns, so an exception thrown there leaves ads
        // switched off.
        isInit = true;
    }

    @Override
    public void initView(BaseActivity activity) {
        this.mActivity = activity;

        /* Banner ad */
        mBannerContainer = new FrameLayout(activity);
        // The banner container sits bottom-centred over the activity content and starts GONE, so
        // banners render into it while hidden and showBannerAd only has to change visibility.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        activity.addContentView(mBannerContainer, layoutParams);
        mBannerContainer.setVisibility(View.GONE);

        /* Native ad */
        mNativeContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams nativeParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        nativeParam.gravity = Gravity.CENTER_HORIZONTAL;
        // Added top-centred with no margins; showNativeAd later replaces these layout params to
        // set its position.
        activity.addContentView(mNativeContainer, nativeParam);
        mNativeContainer.setVisibility(View.GONE);

        // Both containers exist before this check, so the show and hide methods still find their
        // views when the SDK did not start.
        if (!isInit)
            return;

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // Banner, interstitial and rewarded video are preloaded here; native ads wait for
        // showNativeAd, which supplies their size.
        loadBannerAd();
        loadInterstitialAd();
        loadRewardedVideoAd();
    }

    @Override
    public boolean isBannerAdValid() {
        return mBannerAdValid;
    }

    @Override
    public void loadBannerAd() {
        Logger.d("loadBannerAd");
        String codeId = mActivity.getResources().getString(R.string.tt_banner_ad_id);
        if (TextUtils.isEmpty(codeId)) {
            Logger.e("TT banner ad id is empty");
            return;
        }

        // The requested banner is 60% of the screen width in dp by 90 dp high; on a 360 dp wide
        // screen that is 216 x 90 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                //Banner广告必设
                .setExpressViewAcceptedSize(ZSSystemInfoUtil.getScreenDensityWidth(mActivity) * 0.6f, 90)    //期望模板广告view的size,单位dp
                .setImageAcceptedSize(600, 260)     //这个参数设置即可，不影响模板广告的size
                .build();

        // 加载横幅广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.e("loadBannerAd onError:" + code + "," + message);
                mBannerAdValid = false;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Logger.d("loadBannerAd onNativeExpressAdLoad");
                // An empty result leaves mBannerAdValid unchanged, so a banner rendered earlier
                // stays valid and in place.
                if (ads == null || ads.size() == 0)
                    return;

                final TTNativeExpressAd ad = ads.get(0);
                // The interval is in milliseconds: 30 * 1000 sets 30 seconds between creatives.
                ad.setSlideIntervalTime(30 * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.d("loadBannerAd onNativeExpressAdLoad onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.d("loadBannerAd onNativeExpressAdLoad onAdShow");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Logger.d("loadBannerAd onNativeExpressAdLoad onRenderFail");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Logger.d("loadBannerAd onNativeExpressAdLoad onRenderSuccess");
                        // The flag is set at render rather than at load, because only a rendered
                        // view can be placed in the container.
                        mBannerAdValid = true;
                        // Only one rendered banner may sit in the container; the one it replaces
                        // is destroyed.
                        if (mBannerAd != null && mBannerAd != ad)
                            mBannerAd.destroy();
                        mBannerAd = ad;
                        mBannerContainer.removeAllViews(); //移除所有的view，否则会有多个contentView
                        mBannerContainer.addView(view); //把返回的contentView添加到activity中想要展示的容器
                    }
                });
                // render is what leads to onRenderSuccess or onRenderFail above; without it the
                // banner never reaches the container.
                ad.render();
            }
        });
    }

    @Override
    public void showBannerAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only changes visibility; if no banner has rendered, the container is empty, so
                // callers can check isBannerAdValid first.
                mBannerContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideBannerAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a visible banner is hidden and reloaded, so repeated hide calls start no
                // extra loads; the new banner renders into the hidden container and swaps in
                // through onRenderSuccess.
                if (mBannerContainer.getVisibility() == View.VISIBLE) {
                    mBannerContainer.setVisibility(View.GONE);
                    loadBannerAd();
                }
            }
        });
    }

    @Override
    public boolean isInterstitialAdValid() {
        return mInterstitialAdValid;
    }

    @Override
    public void loadInterstitialAd() {
        Logger.d("loadInterstitialAd");
        String codeId = mActivity.getResources().getString(R.string.tt_interstitial_ad_id);

        // An empty slot id is still answered with an INTERSTITIAL_AD_SHOW event carrying status
        // false, so the game hears a result for its request.
        if (TextUtils.isEmpty(codeId)) {
            Logger.e("loadInterstitialAd TT full screen ad id is empty");
            HashMap<String, Object> params = new HashMap<>();
            params.put("status", false);
            ZSSdkProxy.evalString(ZSEventName.INTERSTITIAL_AD_SHOW, params);
            return;
        }

        int width = ZSSystemInfoUtil.getScreenDensityWidth(mActivity);
        int height = ZSSystemInfoUtil.getScreenDensityHeight(mActivity);
        float expressViewWidth, expressViewHeight;
        // The slot is a square on the shorter screen side; a 360 x 640 dp screen gives 360 x 360
        // dp, which fits in either orientation.
        expressViewWidth = expressViewHeight = Math.min(width, height);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //模板插屏广告必设
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 320)
                .build();

        //加载插屏广告
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.d("InterstitialAd onError code= " + code + " message= " + message);
                // A failed load also drops a pending auto-show, so a later successful load does
                // not pop up an interstitial nobody asked for.
                mInterstitialAdAuto = false;
                mInterstitialAdValid = false;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Logger.d("InterstitialAd onNativeExpressAdLoad");
                if (ads == null || ads.size() == 0)
                    return;

                // Replaces the stored ad; showInterstitialAd always shows whatever object is held
                // here.
                mInterstitialAd = ads.get(0);
                bindInterstitialAdListener(mInterstitialAd);
                mInterstitialAd.render(); // 调用render开始渲染广告
            }
        });
    }

    private void bindInterstitialAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                Logger.d("InterstitialAd onAdDismiss");
                HashMap<String, Object> params = new HashMap<>();
                params.put("status", false);
                // Dismissal reports status false; only a click reports true, so the game sees true
                // only when the player tapped the ad.
                ZSSdkProxy.evalString(ZSEventName.INTERSTITIAL_AD_SHOW, params);
                // A dismissed ad is used up, so a fresh one is loaded for the next show.
                mInterstitialAdValid = false;
                loadInterstitialAd();
            }

            @Override
            public void onAdClicked(View view, int type) {
                Logger.d("InterstitialAd onAdClicked");
                HashMap<String, Object> params = new HashMap<>();
                params.put("status", true);
                ZSSdkProxy.evalString(ZSEventName.INTERSTITIAL_AD_SHOW, params);
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.d("InterstitialAd onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.d("InterstitialAd onRenderFail");
                HashMap<String, Object> params = new HashMap<>();
                params.put("status", false);
                // A render failure reports status false but leaves mInterstitialAdValid as it was.
                ZSSdkProxy.evalString(ZSEventName.INTERSTITIAL_AD_SHOW, params);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.d("InterstitialAd onRenderSuccess");
                // The valid flag is cleared again when the shown ad is dismissed.
                mInterstitialAdValid = true;
                // A show requested while nothing was ready runs here once, after which the flag is
                // cleared.
                if (mInterstitialAdAuto) {
                    mInterstitialAd.showInteractionExpressAd(mActivity);
                    mInterstitialAdAuto = false;
                }
            }
        });
    }

    @Override
    public void showInterstitialAd() {
        // With a rendered ad the show is immediate; otherwise it loads and relies on
        // onRenderSuccess to show the ad.
        if (mInterstitialAdValid) {
            mInterstitialAd.showInteractionExpressAd(mActivity);
        } else {
            mInterstitialAdAuto = true;
            loadInterstitialAd();
        }
    }

    @Override
    public boolean isRewardedVideoAdValid() {
        return mRewardedVideoValid;
    }

    @Override
    public void loadRewardedVideoAd() {
        Logger.d("loadRewardedVideoAd");
        String codeId = mActivity.getResources().getString(R.string.tt_rewarded_video_ad_id);
        if (TextUtils.isEmpty(codeId)) {
            Logger.e("TT reward video ad id is empty");
            return;
        }

        //创建激励视频广告位
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                //模板广告需要设置期望个性化模板广告的大小,单位dp,全屏视频场景，仅仅支持视频素材的模板渲染
                .setExpressViewAcceptedSize(500, 500)    //期望模板广告view的size,单位dp
                .setRewardName("1") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(ZSSystemInfoUtil.getUUID(mActivity))     //用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(1) //期望视频的播放方向：竖屏
                .build();

        // Listeners are attached in onRewardVideoAdLoad, so each loaded ad gets its own listener
        // working on the shared flags.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.e("loadRewardVideoAd onError code=" + code + " onError:" + message);
                // Clearing the auto flag drops a show request that met a failed load; the game has
                // to call showRewardedVideoAd again.
                mAutoShowRewarded = false;
                mRewardedVideoValid = false;
            }

            @Override
            public void onRewardVideoCached() {
                Logger.d("loadRewardVideoAd onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger.d("loadRewardVideoAd onRewardVideoAdLoad");
                // Marked valid at load rather than in onRewardVideoCached, so a show may begin
                // before the video is fully cached.
                mRewardedVideoValid = true;
                mTTRewardedVideoAd = ad;

                // The listener is attached before the auto-show below, which may run at once when
                // the SDK calls back on the UI thread.
                mTTRewardedVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger.d("loadRewardVideoAd onRewardVideoAdLoad onAdShow");
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("status", true);
                        // Start of playback is reported as status true on REWARDED_VIDEO_AD_SHOW.
                        ZSSdkProxy.evalString(ZSEventName.REWARDED_VIDEO_AD_SHOW, params);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.d("loadRewardVideoAd onRewardVideoAdLoad onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.d("loadRewardVideoAd onRewardVideoAdLoad onAdClose");

                        HashMap<String, Object> params = new HashMap<>();
                        // isEnded carries the verdict from onRewardVerify; if the player closes
                        // before a reward is granted, it stays false.
                        params.put("isEnded", mRewardedVerify);
                        ZSSdkProxy.evalString(ZSEventName.REWARDED_VIDEO_AD_CLOSE, params);

                        if (mRewardedVerify)
                            mRewardedVerify = false;

                        // Each closed video is followed by a fresh load, because a rewarded ad
                        // object is played only once; showRewardedVideoAd cleared mRewardedVideoValid.
                        loadRewardedVideoAd();
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.d("loadRewardVideoAd onRewardVideoAdLoad onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        Logger.d("loadRewardVideoAd onRewardVideoAdLoad onVideoError");
                        // Errors are reported only while isRewardPlay is on; otherwise a failed
                        // video just logs.
                        if (isRewardPlay) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("status", false);
                            ZSSdkProxy.evalString(ZSEventName.REWARDED_VIDEO_AD_SHOW, params);
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Logger.d("loadRewardVideoAd onRewardVideoAdLoad onRewardVerify rewardVerify= " + rewardVerify +
                                " rewardAmount= " + rewardAmount + " rewardName=" + rewardName);
                        // Stored until onAdClose, which reports it and resets it.
                        mRewardedVerify = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.d("loadRewardVideoAd onRewardVideoAdLoad onSkippedVideo");
                    }
                });

                // The flag is cleared before the show is posted, so a later load cannot queue a
                // second show; runOnUiThread runs the show on the UI thread whatever thread this
                // callback came on.
                if (mAutoShowRewarded) {
                    mAutoShowRewarded = false;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showRewardedVideoAd();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void showRewardedVideoAd() {
        // Moves the banner container to the top of its parent's child order, above the native
        // container that was added after it.
        mBannerContainer.bringToFront();
        if (mRewardedVideoValid) {
            // Cleared before showing, so a second call while the video plays goes to the load
            // branch instead of replaying the same object.
            mRewardedVideoValid = false;
            mTTRewardedVideoAd.showRewardVideoAd(mActivity);
        } else {
            mAutoShowRewarded = true;
            loadRewardedVideoAd();
        }
    }

    /**
     * Clears the container first so an old native view is not shown while the new one loads; width
     * and height arrive in pixels and are converted to dp for the slot.
     */
    public void loadNativeAd(int width, int height) {
        mNativeContainer.removeAllViews();
        String codeId = mActivity.getResources().getString(R.string.tt_native_ad_id);
        if (TextUtils.isEmpty(codeId)) {
            Logger.e("codeId is empty");
            return;
        }
        // The size is stored only after the id check, so an empty id keeps the previous size.
        nativeAdWidth = width;
        nativeAdHeight = height;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                /**
                 * 模板广告需要设置期望个性化模板广告的大小,单位dp,
                 * 代表宽高，提升分配的精准度
                 */
                .setExpressViewAcceptedSize(ZSUtil.px2dp(mActivity, width), ZSUtil.px2dp(mActivity, height))
                .setImageAcceptedSize(640, 320)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.e("load error : " + code + ", " + message);
                // A failed load leaves the container empty and reports status false on the next
                // showNativeAd.
                mNativeContainer.removeAllViews();
                mHasLoadedNativeAd = false;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    mHasLoadedNativeAd = false;
                    return;
                }

                // Kept so showNativeAd and hideNativeAd can destroy it before reloading.
                mTTNativeExpressAd = ads.get(0);
                bindAdListener(mTTNativeExpressAd);
                startTime = System.currentTimeMillis();
                mTTNativeExpressAd.render();
                // Set as soon as render is requested, before onRenderSuccess, so a render that
                // later fails still reports status true in showNativeAd.
                mHasLoadedNativeAd = true;
            }
        });
    }

    /**
     * Margins place the container; the status event fires before the visibility check, so every
     * call produces a NATIVE_AD_SHOW event even when the ad is already on screen.
     */
    public void showNativeAd(int width, int height, int marginLeft, int marginTop) {
        Logger.d("showNativeAd width= " + width + " height= " + height + " marginLeft= " + marginLeft + " marginTop= " + marginTop);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = marginLeft;
        params.topMargin = marginTop;
        mNativeContainer.setLayoutParams(params);
        HashMap<String, Object> par = new HashMap<>();
        par.put("status", mHasLoadedNativeAd);
        ZSSdkProxy.evalString(ZSEventName.NATIVE_AD_SHOW, par);
        // An already visible container keeps its ad; only the new position takes effect.
        if (mNativeContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        mNativeContainer.setVisibility(View.VISIBLE);
        // A missing ad or a size change forces a new load; a stored 600 x 300 ad and a request for
        // 600 x 400 destroys the old ad and reloads, while a matching size reuses the rendered
        // view.
        if (mTTNativeExpressAd == null) {
            loadNativeAd(width, height);
            nativeAdWidth = width;
        } else if (width != nativeAdWidth || height != nativeAdHeight) {
            mTTNativeExpressAd.destroy();
            loadNativeAd(width, height);
            nativeAdWidth = width;
        }
    }

    public void hideNativeAd() {
        // Hiding destroys the current ad and preloads another at the last size, so the next show
        // at that size finds a view already rendered.
        mNativeContainer.setVisibility(View.GONE);
        if (mTTNativeExpressAd != null)
            mTTNativeExpressAd.destroy();
        loadNativeAd(nativeAdWidth, nativeAdHeight);
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.d("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.d("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.e("ExpressView msg= " + msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Logs the milliseconds between the render request in loadNativeAd and this
                // callback.
                Logger.d("render suc:" + (System.currentTimeMillis() - startTime));

                // Removing first keeps at most one rendered native view in the container.
                mNativeContainer.removeAllViews();
                mNativeContainer.addView(view);
            }
        });

        //dislike设置（不喜欢按钮）
        bindDislike(ad);
        // 仅下载类广告需要下载监听
        if (ad.getInteractionType() != 4)
            return;
        // Registered only for ads whose interaction type is 4; other ads returned above without a
        // download listener.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Logger.d("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Progress callbacks arrive repeatedly; the flag limits this log line to the first
                // one.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Logger.d("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.d("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.d("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Logger.d("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Logger.d("点击安装");
            }
        });
    }

    private void bindDislike(TTNativeExpressAd ad) {
        // Choosing a dislike reason empties the native container but leaves it visible and keeps
        // the ad object; only hideNativeAd destroys and reloads.
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Logger.d("用户选择不喜欢原因");
                // The view is removed at once, so the slot shows nothing until the next native
                // load renders.
                mNativeContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                Logger.d("用户点击取消");
            }
        });
    }
}
