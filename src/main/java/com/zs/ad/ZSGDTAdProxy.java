/*
 * Drives a bottom-centred banner and a rewarded video through the imported UnifiedBannerView and
 * RewardVideoAD classes for one activity. initView must run first: it adds a hidden FrameLayout
 * for the banner, starts a banner load, and creates and loads the rewarded ad. Readiness is kept
 * in mBannerAdValid and mRewardAdValid; only the library listeners set them true, while show and
 * error paths clear them. Rewarded results go back through ZSSdkProxy.evalString as show and close
 * events, and the interstitial methods do nothing.
 */
package com.zs.ad;

import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.orhanobut.logger.Logger;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zs.activity.BaseActivity;
import com.zs.game.R;
import com.zs.model.ZSEventName;
import com.zs.proxy.ZSSdkProxy;

import java.util.HashMap;
import java.util.Locale;

public class ZSGDTAdProxy implements ZSIAdProxy {

    /**
     * Set in initView; every other method reads resources, the window or the screen through it.
     */
    private BaseActivity mActivity;
    /**
     * Created once in initView; getBanner swaps banner views inside it, and its visibility is what
     * shows or hides the banner.
     */
    private FrameLayout mExpressContainer;

    /**
     * Set true by onADReceive and false by onNoAD; ZSAdProxy reads it to choose a back end.
     */
    private boolean mBannerAdValid;
    /**
     * True after onADLoad, and cleared by onError and by a show that finds the ad unusable.
     */
    private boolean mRewardAdValid;

    /**
     * When true, the next onADLoad shows the ad at once; it is set when a show request arrived
     * before a usable ad existed.
     */
    private boolean mAutoRewardAd;
    /**
     * Set by onReward, sent as isEnded on close, then reset so it does not carry into the next ad.
     */
    private boolean mRewardVerify;

    private UnifiedBannerView mUnifiedBannerView;
    private RewardVideoAD mRewardVideoAD;

    /**
     * Set by ZSAdProxy just before a show and cleared when the ad closes; onError reports a failed
     * show only while this is true.
     */
    boolean isRewardPlay = false;

    @Override
    public void initView(BaseActivity activity) {
        MultiProcessFlag.setMultiProcess(true);
        this.mActivity = activity;

        mExpressContainer = new FrameLayout(activity);

        // The width is the shorter screen side, so the banner fits in either orientation; 1080
        // gives a 1080 x 168 container.
        int shorterSide = Math.min(getScreenHeight(), getScreenWidth());
        int bannerHeight = (int) (shorterSide / 6.4f);

        FrameLayout.LayoutParams expressContainerLayout = new FrameLayout.LayoutParams(shorterSide, bannerHeight);
        expressContainerLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        activity.addContentView(mExpressContainer, expressContainerLayout);
        // Stays hidden until showBannerAd, even after a banner has loaded.
        mExpressContainer.setVisibility(View.GONE);

        if (getBanner() != null) {
            getBanner().loadAD();
        }

        initRewardedAd();
    }

    /**
     * Pixel sizes come from the default display's metrics, which depend on the current
     * orientation.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;// 屏幕宽（像素，如：480px）
    }

    private int getScreenHeight() {
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;// 屏幕高（像素）
    }

    @Override
    public boolean isBannerAdValid() {
        return mBannerAdValid;
    }

    /**
     * Goes through getBanner, so the current banner view is replaced; mBannerAdValid keeps its old
     * value until the new view's listener fires.
     */
    @Override
    public void loadBannerAd() {
        if (getBanner() != null) {
            getBanner().loadAD();
        }
    }

    @Override
    public void showBannerAd() {
        mExpressContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBannerAd() {
        // A no-op when the container is already hidden.
        if (mExpressContainer.getVisibility() == View.VISIBLE) {
            mExpressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isRewardedVideoAdValid() {
        return mRewardAdValid;
    }

    @Override
    public void loadRewardedVideoAd() {
        if (mRewardVideoAD != null) {
            mRewardVideoAD.loadAD();
        }
    }

    @Override
    public void showRewardedVideoAd() {
        // Cleared first so that a direct show never leaves an earlier auto-show pending.
        mAutoRewardAd = false;
        // Shows only a loaded, unshown ad with at least one second left; with an expire timestamp
        // of 500000 this needs elapsedRealtime below 499000.
        if (mRewardVideoAD != null && mRewardAdValid && !mRewardVideoAD.hasShown() && SystemClock.elapsedRealtime() < (mRewardVideoAD.getExpireTimestamp() - 1000)) {
            mRewardVideoAD.showAD();
        } else {
            // Otherwise the ad is marked not ready and reloaded, and mAutoRewardAd lets onADLoad
            // show it as soon as the load finishes.
            mRewardAdValid = false;
            mRewardVideoAD.loadAD();
            mAutoRewardAd = true;
        }
    }

    @Override
    public boolean isInterstitialAdValid() {
        // Returns false in every case, so ZSAdProxy routes interstitials to ZSTTAdProxy.
        return false;
    }

    @Override
    public void loadInterstitialAd() {

    }

    @Override
    public void showInterstitialAd() {

    }

    /**
     * Empty app or position ids leave mRewardVideoAD null, and loadRewardedVideoAd then does
     * nothing.
     */
    private void initRewardedAd() {
        String appId = mActivity.getResources().getString(R.string.gdt_app_id);
        String posId = mActivity.getResources().getString(R.string.gdt_rewarded_video_ad_id);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            Logger.d("No appId or posId");
            return;
        }
        mRewardVideoAD = new RewardVideoAD(mActivity, appId, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Logger.d("onADLoad");
                mRewardAdValid = true;
                // Flag cleared after the auto-show so that later reloads, such as the one after a
                // close, do not pop up an ad.
                if (mAutoRewardAd) {
                    mRewardVideoAD.showAD();
                    mAutoRewardAd = false;
                }
            }

            @Override
            public void onVideoCached() {
                Logger.d("onVideoCached");
            }

            @Override
            public void onADShow() {
                Logger.d("onADShow");
                HashMap<String, Object> data = new HashMap<>();
                data.put("status",true);
                // Sends a successful show to the game side; a failed show is sent from onError
                // with status false.
                ZSSdkProxy.evalString(ZSEventName.REWARDED_VIDEO_AD_SHOW,data);
            }

            @Override
            public void onADExpose() {
                Logger.d("onADExpose");
            }

            @Override
            public void onReward() {
                Logger.d("onReward");
                mRewardVerify = true;
            }

            @Override
            public void onADClick() {
                Logger.d("onADClick");
            }

            @Override
            public void onVideoComplete() {
                Logger.d("onVideoComplete");
            }

            @Override
            public void onADClose() {
                Logger.d("onADClose");
                HashMap<String, Object> data = new HashMap<>();
                // isEnded is true only when onReward fired during this ad.
                data.put("isEnded",mRewardVerify);
                ZSSdkProxy.evalString(ZSEventName.REWARDED_VIDEO_AD_CLOSE,data);
                if (mRewardVerify) {
                    mRewardVerify = false;
                }
                // Clears the flag set by ZSAdProxy and starts loading the next ad straight away,
                // so a later show can find it ready.
                isRewardPlay = false;
                mRewardVideoAD.loadAD();
            }

            @Override
            public void onError(AdError adError) {
                Logger.d("onError");
                mRewardAdValid = false;
                mAutoRewardAd = false;
                // Load errors while no play was requested only clear the flags; a failure is
                // reported only for a requested play.
                if (isRewardPlay) {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("status",false);
                    ZSSdkProxy.evalString(ZSEventName.REWARDED_VIDEO_AD_SHOW,data);
                }
            }
        });

        mRewardVideoAD.loadAD();
    }

    /**
     * Each call removes and destroys any existing banner view, then builds, attaches and returns a
     * new one; it returns null when either id string is empty, leaving the old view already
     * destroyed.
     */
    private UnifiedBannerView getBanner() {
        if (this.mUnifiedBannerView != null) {
            mExpressContainer.removeView(this.mUnifiedBannerView);
            this.mUnifiedBannerView.destroy();
        }

        String appId = mActivity.getResources().getString(R.string.gdt_app_id);
        String posId = mActivity.getResources().getString(R.string.gdt_banner_ad_id);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            Logger.d("No appId or posId");
            return null;
        }

        this.mUnifiedBannerView = new UnifiedBannerView(mActivity, appId, posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Logger.d(String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
                mBannerAdValid = false;
            }

            @Override
            public void onADReceive() {
                Logger.d("onADReceive");
                mBannerAdValid = true;
            }

            @Override
            public void onADExposure() {
                Logger.d("onADExposure");
            }

            @Override
            public void onADClosed() {
                Logger.d("onADClosed");
            }

            @Override
            public void onADClicked() {
                Logger.d("onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                Logger.d("onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                Logger.d("onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                Logger.d("onADCloseOverlay");
            }
        });

        // Added with its own layout params, centred inside the container by the container's
        // FrameLayout default gravity.
        mExpressContainer.addView(this.mUnifiedBannerView, this.getUnifiedBannerLayoutParams());
        return this.mUnifiedBannerView;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Width is the shorter screen side, as for the container, and height width / 6.4 rounded,
        // e.g. 1080 gives 169, one pixel more than the container's truncated 168.
        int width = Math.min(screenSize.x, screenSize.y);
        return new FrameLayout.LayoutParams(width, Math.round(width / 6.4f));
    }
}
