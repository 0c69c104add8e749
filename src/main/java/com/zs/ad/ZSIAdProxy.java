/*
 * Operations an ad back end such as ZSGDTAdProxy implements: setup from an activity, then check,
 * load and show for banners, rewarded videos and interstitials, plus banner hide.
 */
package com.zs.ad;

import com.zs.activity.BaseActivity;

interface ZSIAdProxy {
    void initView(BaseActivity activity);

    boolean isBannerAdValid();

    void loadBannerAd();

    void showBannerAd();

    void hideBannerAd();

    boolean isRewardedVideoAdValid();

    void loadRewardedVideoAd();

    void showRewardedVideoAd();

    boolean isInterstitialAdValid();

    void loadInterstitialAd();

    void showInterstitialAd();
}
