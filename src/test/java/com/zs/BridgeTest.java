/*
 * Tests of the device and platform calls ZSSdkProxy exposes to the game: system info and channel
 * strings, toasts from a non-main thread, vibration lengths, APK download and install, and WeChat
 * sharing and login. APK results come back as DOWNLOAD_APK events whose status is named like the
 * ZSDownloadApkListener methods, such as onExist, onStart, onSuccess or onFailed.
 */
package com.zs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Vibrator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalvaza.hzttk.wxapi.WXEntryActivity;
import com.zs.proxy.ZSSdkProxy;
import com.zs.sdk.WXSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class BridgeTest extends ZSTestBase {

    @Test
    public void systemInfoComesFromTheScreenPackageAndResources() throws Exception {
        startGame();
        // windowWidth must match the screen width in dp, pixels over density truncated.
        JSONObject info = JSON.parseObject(ZSSdkProxy.getSystemInfoSync());
        int dpWidth = (int) (app().getResources().getDisplayMetrics().widthPixels / app().getResources().getDisplayMetrics().density);
        assertEquals(dpWidth, info.getIntValue("windowWidth"));
        assertEquals("1.2.10.45", info.getString("version"));
        assertEquals(app().getResources().getConfiguration().locale.getLanguage(), info.getString("language"));
        assertEquals(3, info.getIntValue("SDKVersion"));
        assertEquals(1, ZSSdkProxy.getMarketer());
        assertEquals("hzttk", ZSSdkProxy.getGamePortalChannel());
        assertEquals("app_hzttkzs1", ZSSdkProxy.getZSChannel());
        assertFalse(ZSSdkProxy.isAppDebug());
    }

    @Test
    public void toastFromTheGameThreadAndVibrations() throws Exception {
        startGame();
        // showToast is called from a plain thread with no looper, and the text is checked only
        // after main-looper work runs.
        Thread game = new Thread(() -> ZSSdkProxy.showToast("level up", 0));
        game.start();
        game.join();
        idle();
        assertEquals("level up", ShadowToast.getTextOfLatestToast());

        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        ZSSdkProxy.vibrateLong();
        // vibrateLong asks for 400 ms and vibrateShort for 15 ms; the shadow keeps only the latest
        // length.
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
        ZSSdkProxy.vibrateShort();
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void downloadApkStartsAnInstalledApp() throws Exception {
        startGame();
        ComponentName other = new ComponentName("com.other.game", "com.other.game.Main");
        // An activity with a MAIN and LAUNCHER filter gives com.other.game a launch intent, so it
        // counts as installed.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(other, launcher);

        // Because the package exists nothing is downloaded: the app is launched, and a single
        // onExist event carries customData back unchanged.
        ZSSdkProxy.downloadApk("{\"downUrl\":\"https://dl.example/other.apk\",\"pkgName\":\"com.other.game\",\"customData\":\"slot3\"}");
        assertEquals(other, shadowOf(app()).getNextStartedActivity().getComponent());
        JSONObject event = events("DOWNLOAD_APK").get(0);
        assertEquals("onExist", event.getString("status"));
        assertEquals("slot3", event.getString("customData"));
    }

    @Test
    public void downloadApkEnqueuesThenInstallsThroughTheFileProvider() throws Exception {
        startGame();
        ZSSdkProxy.downloadApk("{\"downUrl\":\"https://dl.example/new.apk\",\"pkgName\":\"com.new.game\",\"name\":\"New\"}");
        // The onStart event may arrive later, so the test waits for it.
        waitFor(() -> !events("DOWNLOAD_APK").isEmpty());
        assertEquals("onStart", events("DOWNLOAD_APK").get(0).getString("status"));

        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        // The download manager now holds the queued request, and its id is used to mark it
        // successful.
        Cursor queued = dm.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast must give onSuccess and an install intent: ACTION_VIEW on a
        // content URI under this app's provider authority with the APK MIME type.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();
        assertEquals("onSuccess", events("DOWNLOAD_APK").get(1).getString("status"));
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.zalvaza.hzttk", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // A second completion broadcast adds no event and starts nothing, so each download's
        // completion is handled once.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();
        assertEquals(2, events("DOWNLOAD_APK").size());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void downloadApkWithoutUrlFails() throws Exception {
        startGame();
        // An empty downUrl fails at once with onFailed.
        ZSSdkProxy.downloadApk("{\"downUrl\":\"\",\"pkgName\":\"com.new.game\"}");
        assertEquals("onFailed", events("DOWNLOAD_APK").get(0).getString("status"));
    }

    @Test
    public void weChatCallsNeedInitAndTheInstalledApp() throws Exception {
        startGame();
        // Clearing the API object stands for a missing init, so a share shows the init-failure
        // toast.
        WXSdk.api = null;
        ZSSdkProxy.shareText(0, "hi");
        idle();
        assertEquals("微信初始化失败", ShadowToast.getTextOfLatestToast());

        // initWX must store the app id, create the API and register a receiver for the WeChat
        // refresh action.
        ZSSdkProxy.initWX("wx0123456789abcdef");
        assertEquals("wx0123456789abcdef", WXSdk.sAppId);
        assertNotNull(WXSdk.api);
        assertTrue(shadowOf(app()).getRegisteredReceivers().stream().anyMatch(
                r -> r.getIntentFilter().hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")));
        ShadowToast.reset();
        ZSSdkProxy.shareText(0, "hi");
        ZSSdkProxy.shareImage(0, "/sdcard/shot.png");
        ZSSdkProxy.shareWebpage(0, "https://h5.example", "t", "d", "o");
        ZSSdkProxy.sendAuthRequest(0, "s");
        idle();
        // With init done but no WeChat app installed, each of the four calls shows the
        // not-installed toast.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatAuthAnswerReachesTheGame() throws Exception {
        startGame();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "auth-code";
        resp.state = "s1";
        // The auth answer must reach the game as COMMAND_SENDAUTH with errCode, code and state,
        // and the entry screen must finish.
        entry.onResp(resp);
        JSONObject event = events("COMMAND_SENDAUTH").get(0);
        assertEquals(0, event.getIntValue("errCode"));
        assertEquals("auth-code", event.getString("code"));
        assertEquals("s1", event.getString("state"));
        assertTrue(entry.isFinishing());
    }
}
