/*
 * Tests of the game screen's link to the JavaScript engine: login answers, clipboard calls, and
 * handing the bridge to the H5 screen and back. Events reach the engine as zs.jsEvent scripts,
 * which the tests read from the engine bridge's log lines.
 */
package com.zs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.activity.AppActivity;
import com.zs.activity.ZSWebViewActivity;
import com.zs.model.ZSGameInfo;
import com.zs.proxy.ZSSdkProxy;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class GameScreenTest extends ZSTestBase {

    @Test
    public void loginSendsTheSameCodeAsBase64JsonToTheEngine() throws Exception {
        startGame();
        ZSSdkProxy.login();
        // Two logins must return the same code.
        ZSSdkProxy.login();
        List<String> scripts = logs("Cocos2dxJavascriptJavaBridge");
        assertTrue(scripts.get(scripts.size() - 1).startsWith("zs.jsEvent(\"LOGIN\",\""));
        String code = events("LOGIN").get(0).getString("code");
        assertNotNull(code);
        assertEquals(code, events("LOGIN").get(1).getString("code"));
    }

    @Test
    public void clipboardRoundTrip() throws Exception {
        startGame();
        // getClipboard returns the text directly, while getClipboardData answers as a
        // GET_CLIPBOARD_DATA event.
        ZSSdkProxy.setClipboard("invite-42");
        assertEquals("invite-42", ZSSdkProxy.getClipboard());
        ZSSdkProxy.getClipboardData();
        assertEquals("invite-42", events("GET_CLIPBOARD_DATA").get(0).getString("data"));
    }

    @Test
    public void navigateToWebOpensTheH5ScreenAndTheBridgeComesBack() throws Exception {
        ActivityController<AppActivity> game = startGame();
        ZSSdkProxy.navigateToWeb("{\"name\":\"Tower\",\"h5Url\":\"https://h5.example/tower\",\"orientation\":1}");
        // The game screen is paused before the H5 screen starts, as when one activity covers
        // another.
        game.pause();
        ActivityController<ZSWebViewActivity> web = start(ZSWebViewActivity.class);
        assertEquals("Tower", ((ZSGameInfo) web.getIntent().getSerializableExtra("game_info")).name);
        idle();
        ShadowLog.clear();
        // While the H5 screen is showing, a login must add no LOGIN event to the game engine.
        ZSSdkProxy.login();
        assertTrue(events("LOGIN").isEmpty());

        web.pause().stop().destroy();
        // Resuming the game screen calls ZSSdkProxy.init again, so the next login reaches the
        // engine.
        game.resume();
        ZSSdkProxy.login();
        assertEquals(1, events("LOGIN").size());
    }
}
