/*
 * Fronts two ad back ends, ZSTTAdProxy and ZSGDTAdProxy, for banner, rewarded video, interstitial
 * and native ads. initView must run before any other instance method, because it creates both back
 * ends; the static init sets up only ZSTTAdProxy. Banner and rewarded calls first request a load
 * on each back end that is not ready. They then pick ZSTTAdProxy when type is 1 and it is ready,
 * else ZSGDTAdProxy if it is ready, else ZSTTAdProxy anyway. Interstitial and native calls go to
 * ZSTTAdProxy alone.
 */
package com.zs.ad;

import android.app.Application;

import com.orhanobut.logger.Logger;
import com.zs.activity.BaseActivity;

public class ZSAdProxy {
    private ZSTTAdProxy zsTTAdProxy;
    private ZSGDTAdProxy zsGDTAdProxy;

    public static void init(Application application){
        ZSTTAdProxy.init(application);
    }

    public ZSAdProxy() {

    }

    public void initView(BaseActivity activity) {
        zsTTAdProxy = new ZSTTAdProxy();
        zsGDTAdProxy = new ZSGDTAdProxy();

        zsTTAdProxy.initView(activity);
        zsGDTAdProxy.initView(activity);
    }

    /**
     * Requests a load on each back end that is not ready, so a false result here can turn true on
     * a later call.
     */
    public boolean isBannerAdValid() {
        Logger.d("isBannerAdValid TT="+zsTTAdProxy.isBannerAdValid()+" GDT="+zsGDTAdProxy.isBannerAdValid());
        loadBannerAd();
        return zsTTAdProxy.isBannerAdValid() || zsGDTAdProxy.isBannerAdValid();
    }

    public void showBannerAd(int type) {
        loadBannerAd();
        Logger.d("showBannerAd type = "+type+" tt= "+zsTTAdProxy.isBannerAdValid() + " gdt= "+zsGDTAdProxy.isBannerAdValid());

        // With type 1 and ZSTTAdProxy ready, that back end wins even when ZSGDTAdProxy is also
        // ready.
        if (type==1 && zsTTAdProxy.isBannerAdValid()){
            zsGDTAdProxy.hideBannerAd();
            zsTTAdProxy.showBannerAd();
        } else if (zsGDTAdProxy.isBannerAdValid()){
            zsTTAdProxy.hideBannerAd();
            zsGDTAdProxy.showBannerAd();
        } else {
            zsGDTAdProxy.hideBannerAd();
            zsTTAdProxy.showBannerAd();
        }
    }

    public void hideBannerAd() {
        Logger.d("hideBannerAd");
        zsTTAdProxy.hideBannerAd();
        zsGDTAdProxy.hideBannerAd();
    }

    private void loadBannerAd() {
        if (!zsTTAdProxy.isBannerAdValid()){
            zsTTAdProxy.loadBannerAd();
        }
        if (!zsGDTAdProxy.isBannerAdValid()){
            zsGDTAdProxy.loadBannerAd();
        }
    }

    /**
     * Only ZSTTAdProxy is consulted, since ZSGDTAdProxy reports no interstitial support.
     */
    public boolean isInterstitialAdValid() {
        return zsTTAdProxy.isInterstitialAdValid();
    }

    public void showInterstitialAd() {
        Logger.d("showInterstitialAd  = ");
        zsTTAdProxy.showInterstitialAd();
    }

    public boolean isRewardedVideoAdValid() {
        Logger.d("isRewardedVideoAdValid");
        loadRewardedVideoAd();
        return zsTTAdProxy.isRewardedVideoAdValid() || zsGDTAdProxy.isRewardedVideoAdValid();
    }

    public void showRewardedVideoAd(int type) {
        Logger.d("showRewardedVideoAd type = "+type+ " gdt= "+zsGDTAdProxy.isRewardedVideoAdValid());
        // Both flags are cleared first so that only the back end chosen below has isRewardPlay
        // set; ZSGDTAdProxy's onError reports a failed show only while its flag is true.
        zsTTAdProxy.isRewardPlay = false;
        zsGDTAdProxy.isRewardPlay = false;

        loadRewardedVideoAd();
        if (type==1 && zsTTAdProxy.isRewardedVideoAdValid()){
            zsTTAdProxy.isRewardPlay = true;
            zsTTAdProxy.showRewardedVideoAd();
        }else if (zsGDTAdProxy.isRewardedVideoAdValid()){
            zsGDTAdProxy.isRewardPlay = true;
            zsGDTAdProxy.showRewardedVideoAd();
        }else {
            zsTTAdProxy.isRewardPlay = true;
            zsTTAdProxy.showRewardedVideoAd();
        }
    }

    private void loadRewardedVideoAd() {
        if (!zsTTAdProxy.isRewardedVideoAdValid()){
            zsTTAdProxy.loadRewardedVideoAd();
        }
        if (!zsGDTAdProxy.isRewardedVideoAdValid()){
            zsGDTAdProxy.loadRewardedVideoAd();
        }
    }

    public void showNativeAd(int gravity, int left, int top, int width, int height) {
        zsTTAdProxy.showNativeAd(left, top, width, height);
    }

    public void hideNativeAd() {
        zsTTAdProxy.hideNativeAd();

    }
}
