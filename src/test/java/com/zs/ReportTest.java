/*
 * Tests of analytics reporting: which SDKs get account and pay events, how the reportDelay string
 * moves AppLog and Turbo start-up to reportInit, and how custom event JSON reaches the stats SDK.
 * The isInit flags of three SDK classes are static fields, so each test clears them first by
 * reflection.
 */
package com.zs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import com.zs.game.R;
import com.zs.proxy.ZSSdkProxy;
import com.zs.sdk.AppLogSdk;
import com.zs.sdk.TrackingSdk;
import com.zs.sdk.TurboSdk;
import com.zs.sdk.ZSSdk;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class ReportTest extends ZSTestBase {

    @Before
    public void forgetEarlierInits() throws Exception {
        // Setting each static isInit back to false lets a test see these SDKs start again.
        for (Class<?> sdk : new Class<?>[]{AppLogSdk.class, TurboSdk.class, TrackingSdk.class}) {
            Field isInit = sdk.getDeclaredField("isInit");
            isInit.setAccessible(true);
            isInit.setBoolean(null, false);
        }
    }

    /** The app as a build with other marketer and reportDelay strings would see it. */
    private static Application withStrings(Application app, String marketer, String reportDelay) {
        Resources res = app.getResources();
        // Same assets, metrics and configuration as the app, but the marketer and reportDelay ids
        // answer with the given strings.
        Resources other = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.marketer ? marketer : id == R.string.reportDelay ? reportDelay : super.getString(id);
            }
        };
        // The wrapping Application only swaps in these resources.
        return new Application() {
            @Override
            public Resources getResources() {
                return other;
            }
        };
    }

    @Test
    public void accountEventsReachTheSdksThatTheMarketerTurnsOn() throws Exception {
        startGame();
        ZSSdkProxy.registerEvent("u1");
        ZSSdkProxy.loginEvent("u1");
        ZSSdkProxy.payEvent();
        // With the default build strings Tracking and AppLog get the account and pay events, and
        // TurboAgent gets none.
        assertTrue(logs("Tracking").containsAll(Arrays.asList("register u1", "login u1")));
        assertTrue(logs("AppLog").contains("onEventRegister method= success=true"));
        assertTrue(logs("AppLog").contains("onEventPurchase num=1 success=true amount=1"));
        assertTrue(logs("TurboAgent").isEmpty());
    }

    @Test
    public void reportDelayMovesAppLogAndTurboToReportInit() throws Exception {
        startGame();
        assertFalse(ZSSdkProxy.isReportDelay());
        List<String> appLog = logs("AppLog");
        // Without delay, reportInit adds no AppLog lines.
        ZSSdkProxy.reportInit();
        assertEquals(appLog, logs("AppLog"));

        forgetEarlierInits();
        // Marketer 2 with reportDelay 1 turns on delayed reporting: afterPermission no longer
        // starts Turbo, reportInit does, and payEvent then reaches TurboAgent.
        ZSSdk.getInstance().app = withStrings(app(), "2", "1");
        ZSSdk.getInstance().afterPermission();
        assertTrue(ZSSdkProxy.isReportDelay());
        assertTrue(logs("TurboAgent").isEmpty());
        ZSSdkProxy.reportInit();
        assertTrue(logs("TurboAgent").contains("init appId=80001 appName=hzttk channel=app_hzttkzs1"));
        ZSSdkProxy.payEvent();
        // Index 1 because the init line is entry 0.
        assertTrue(logs("TurboAgent").get(1).startsWith("onPay 1.0"));
    }

    @Test
    public void customEventsPassTheirJsonPropertiesAsStrings() throws Exception {
        startGame();
        ZSSdkProxy.trackCustomKVEvent("level", "{\"n\":3}");
        ZSSdkProxy.trackCustomBeginKVEvent("stage", "{\"boss\":{\"hp\":9}}");
        // An empty string gives an empty property map.
        ZSSdkProxy.trackCustomEndKVEvent("stage", "");
        List<String> stat = logs("StatService");
        assertTrue(stat.contains("trackCustomKVEvent level {n=3}"));
        // Top-level numbers appear as plain values but nested objects as their JSON text: n=3, yet
        // boss={"hp":9}.
        assertTrue(stat.contains("trackCustomBeginKVEvent stage {boss={\"hp\":9}}"));
        assertTrue(stat.contains("trackCustomEndKVEvent stage {}"));
    }

    @Test
    public void customPropertyPassesItsJsonAndMalformedJsonIsCaught() throws Exception {
        startGame();
        ZSSdkProxy.reportCustomProperty("{\"vip\":2}");
        // Malformed JSON must neither throw nor log, so the last log line stays the valid
        // property.
        ZSSdkProxy.reportCustomProperty("{vip");
        List<String> stat = logs("StatService");
        assertEquals("reportCustomProperty {\"vip\":2}", stat.get(stat.size() - 1));
    }
}
