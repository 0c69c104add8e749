/*
 * Tests of app start-up: what the SDK reads at launch, and the splash screen's path into the game
 * with runtime permissions granted or denied. Start-up work is seen through the log lines of the
 * third-party SDKs and through the activities Robolectric records as started.
 */
package com.zs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.activity.AppActivity;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.zs.activity.SplashActivity;
import com.zs.sdk.ZSSdk;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.UUID;

public class AppStartTest extends ZSTestBase {

    @Test
    public void appStartReadsTheChannelAndOaidAndInitialisesTheSdks() throws Exception {
        // The expected OAID is UUID.nameUUIDFromBytes over the ANDROID_ID bytes, so fixing
        // ANDROID_ID to a1b2c3 fixes the value the assert compares against.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        idle();
        ZSSdk sdk = ZSSdk.getInstance();
        assertEquals("app_hzttkzs1", sdk.channel);
        assertEquals(UUID.nameUUIDFromBytes("a1b2c3".getBytes()).toString(), sdk.mOaId);
        assertTrue(logs("TTAdSdk").contains("init appId=5000001"));
        assertTrue(logs("StatService").contains("registerActivityLifecycleCallbacks com.zalvaza.hzttk"));
    }

    @Test
    public void splashWithPermissionsGrantedReportsAndOpensTheGame() throws Exception {
        startGame();
        assertTrue(logs("Tracking").contains("init appKey=reyun_app_key channel=_default_"));
        assertTrue(logs("AppLog").contains("init appId=180001 channel=app_hzttkzs1"));
    }

    @Test
    public void splashWithPermissionsDeniedStillOpensTheGame() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash first asks for permissions through the permission library's BridgeActivity.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent request = shadowOf(app()).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), request.getComponent().getClassName());
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, request).setup().get();
        // Drops the system permission dialog intent, so the next started activity is whatever
        // follows the answer.
        shadowOf(app()).getNextStartedActivity(); // the system's permission dialog
        int[] denied = new int[PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Every permission is answered as denied, yet another activity still starts and the game
        // screen can open.
        bridge.onRequestPermissionsResult(1, PERMISSIONS, denied);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        start(AppActivity.class);
    }
}
