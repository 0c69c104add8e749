/*
 * Robolectric tests of the ad calls ZSSdkProxy exposes to the game: banner, interstitial, rewarded
 * video and native ads on two back ends picked by an int argument, 1 for the TT containers and 0
 * for GDT. The tests read ad views straight from the activity's content frame by index and check
 * the status events sent back through the bridge. A screen that never set up ads shows that each
 * show call then reports failure.
 */
package com.zs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.activity.AppActivity;
import com.alibaba.fastjson.JSONObject;
import com.zs.activity.BaseActivity;
import com.zs.model.ZSGameInfo;
import com.zs.proxy.ZSSdkProxy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdTest extends ZSTestBase {

    /** A screen that never set up ads. */
    public static class NoAdActivity extends BaseActivity {
        /**
         * Holds each bridged event as the command plus its Base64-decoded JSON payload, e.g.
         * BANNER_AD_SHOW {"status":false}.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void evalString(String command, String params) {
            events.add(command + " " + new String(Base64.decode(params, Base64.NO_WRAP)));
        }

        @Override
        public void openWeb(ZSGameInfo gameInfo) {
        }
    }

    /** The ad containers in the order ZSAdProxy adds them: TT banner, TT native, GDT banner. */
    private static View container(Activity activity, int index) {
        // These are children of the activity's root content frame, so anything added there earlier
        // would shift the indexes.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
    }

    @Test
    public void bannerShowsOnTheChosenBackEndAndHides() throws Exception {
        AppActivity game = startGame().get();
        assertTrue(ZSSdkProxy.isBannerAdValid());
        View tt = container(game, 0);
        View gdt = container(game, 2);
        // The TT banner already holds its ad view before any show call.
        assertEquals(1, ((ViewGroup) tt).getChildCount());

        // Argument 1 shows the TT container and 0 the GDT one; showing one back end leaves the
        // other gone.
        ZSSdkProxy.showBannerAd(1);
        assertEquals(View.VISIBLE, tt.getVisibility());
        assertEquals(View.GONE, gdt.getVisibility());
        ZSSdkProxy.showBannerAd(0);
        assertEquals(View.GONE, tt.getVisibility());
        assertEquals(View.VISIBLE, gdt.getVisibility());
        ZSSdkProxy.hideBannerAd();
        assertEquals(View.GONE, gdt.getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void gdtBannerFitsItsContainerInLandscape() throws Exception {
        ViewGroup gdt = (ViewGroup) container(startGame().get(), 2);
        // In landscape the banner view must take exactly its container's width.
        assertEquals(gdt.getLayoutParams().width, gdt.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void interstitialShowsAndReportsClickAndDismiss() throws Exception {
        startGame();
        assertTrue(ZSSdkProxy.isInterstitialAdValid());
        ZSSdkProxy.showInterstitialAd();
        // The dialog is only shown once queued main-looper work has run.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View ad = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // A click and then a dismiss must give two INTERSTITIAL_AD_SHOW events, status true
        // followed by false.
        ad.performClick();
        dialog.dismiss();
        idle();
        assertEquals(Arrays.asList(true, false), Arrays.asList(
                events("INTERSTITIAL_AD_SHOW").get(0).getBoolean("status"),
                events("INTERSTITIAL_AD_SHOW").get(1).getBoolean("status")));

        // A second show must build a new ad view, not reuse the dismissed one.
        ZSSdkProxy.showInterstitialAd();
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertNotSame(ad, ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void rewardedVideoShownBeforeItsLoadPlaysOnceLoaded() {
        // Only onCreate runs, so the video is not loaded yet and isRewardedVideoAdValid is false;
        // the request is still kept, and once loading finishes it plays, reporting show status
        // true and a close with isEnded true.
        Robolectric.buildActivity(AppActivity.class).create();
        assertFalse(ZSSdkProxy.isRewardedVideoAdValid());
        ZSSdkProxy.showRewardedVideoAd(1);
        idle();
        assertEquals(1, events("REWARDED_VIDEO_AD_SHOW").size());
        assertTrue(events("REWARDED_VIDEO_AD_SHOW").get(0).getBoolean("status"));
        assertTrue(events("REWARDED_VIDEO_AD_CLOSE").get(0).getBoolean("isEnded"));

        // The GDT back end goes through the same show and close pair.
        ZSSdkProxy.showRewardedVideoAd(0);
        idle();
        assertTrue(events("REWARDED_VIDEO_AD_SHOW").get(1).getBoolean("status"));
        assertTrue(events("REWARDED_VIDEO_AD_CLOSE").get(1).getBoolean("isEnded"));
    }

    @Test
    public void gdtRewardedVideoReportsOnlyARequestedShowThatFails() throws Exception {
        startGame();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        shadowOf(cm).setActiveNetworkInfo(null);
        ZSSdkProxy.showRewardedVideoAd(0);
        idle();
        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back the video loads again, but since no show asked for this load it
        // adds no SHOW or CLOSE event.
        assertTrue(ZSSdkProxy.isRewardedVideoAdValid());
        idle();
        assertEquals(0, events("REWARDED_VIDEO_AD_CLOSE").size());

        ZSSdkProxy.showRewardedVideoAd(0);
        // Cutting the network after the show call does not stop this show; it still reports status
        // true.
        shadowOf(cm).setActiveNetworkInfo(null);
        idle();
        List<Boolean> shows = new ArrayList<>();
        for (JSONObject show : events("REWARDED_VIDEO_AD_SHOW")) {
            shows.add(show.getBoolean("status"));
        }
        // Exactly two SHOW events: the failed request made offline, then the later success.
        assertEquals(Arrays.asList(false, true), shows);
    }

    @Test
    public void nativeAdIsPlacedAtTheMarginsAndReported() throws Exception {
        AppActivity game = startGame().get();
        // Width 300 and margins 10 and 20 are checked below against the container and its child.
        ZSSdkProxy.showNativeAd(1, 300, 200, 10, 20);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container(game, 1).getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        // The first call reports status false because the ad view is ready only after queued work
        // runs; the repeat after that reports true.
        assertFalse(events("NATIVE_AD_SHOW").get(0).getBoolean("status"));
        idle();
        assertEquals(View.VISIBLE, container(game, 1).getVisibility());
        assertEquals(300, ((ViewGroup) container(game, 1)).getChildAt(0).getLayoutParams().width);
        ZSSdkProxy.showNativeAd(1, 300, 200, 10, 20);
        assertTrue(events("NATIVE_AD_SHOW").get(1).getBoolean("status"));
    }

    @Test
    public void withoutAnAdProxyShowsReportFailure() {
        NoAdActivity screen = Robolectric.buildActivity(NoAdActivity.class).setup().get();
        // Registers a screen that never set up ads, so every show call has no ad back end to use.
        ZSSdkProxy.init(screen);
        assertFalse(ZSSdkProxy.isBannerAdValid());
        ZSSdkProxy.showBannerAd(1);
        ZSSdkProxy.showInterstitialAd();
        ZSSdkProxy.showRewardedVideoAd(1);
        // Both showNativeAd overloads report failure, while isBannerAdValid and hideNativeAd add
        // no event, so six show or hide calls give five entries.
        ZSSdkProxy.showNativeAd(1, 300, 10, 20);
        ZSSdkProxy.showNativeAd(1, 300, 200, 10, 20);
        ZSSdkProxy.hideNativeAd();
        assertEquals(Arrays.asList("BANNER_AD_SHOW {\"status\":false}", "INTERSTITIAL_AD_SHOW {\"status\":false}",
                "REWARDED_VIDEO_AD_SHOW {\"status\":false}", "NATIVE_AD_SHOW {\"status\":false}",
                "NATIVE_AD_SHOW {\"status\":false}"), screen.events);
    }
}
