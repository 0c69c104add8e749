/*
 * Tests of the H5 web screen: loading the game URL from the passed game info, showing the name and
 * load progress, exposing a zsWeb JavaScript interface, sending ON_SHOW and ON_HIDE to the page,
 * answering JS dialogs, and closing. The screen is built from the intent that navigateToWeb
 * started, and one without game info finishes at once.
 */
package com.zs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.zs.activity.ZSWebViewActivity;
import com.zs.game.R;
import com.zs.proxy.ZSSdkProxy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class WebViewActivityTest extends ZSTestBase {

    @Test
    public void h5ScreenLoadsTheGameAndTalksToThePage() throws Exception {
        startGame();
        ZSSdkProxy.navigateToWeb("{\"name\":\"Tower\",\"h5Url\":\"https://h5.example/tower\"}");
        ActivityController<ZSWebViewActivity> controller =
                Robolectric.buildActivity(ZSWebViewActivity.class, shadowOf(app()).getNextStartedActivity()).create();
        ZSWebViewActivity activity = controller.get();
        // getView gives the platform WebView inside the SDK view, which the Robolectric shadow can
        // inspect.
        android.webkit.WebView view = (android.webkit.WebView) ((WebView) activity.findViewById(R.id.web_view)).getView();
        ShadowWebView page = shadowOf(view);
        // The URL is loaded during create, before start and resume.
        assertEquals("https://h5.example/tower", page.getLastLoadedUrl());
        controller.start().resume().visible();
        idle();
        assertEquals("Tower", ((TextView) activity.findViewById(R.id.text_name)).getText().toString());
        assertEquals("0%", ((TextView) activity.findViewById(R.id.loading_progress)).getText().toString());
        Object bridge = page.getJavascriptInterface("zsWeb");
        assertTrue(bridge.getClass().getMethod("login").isAnnotationPresent(JavascriptInterface.class));
        // Resuming sends ON_SHOW to the page as a javascript: URL calling zs.jsEvent.
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:zs.jsEvent(\"ON_SHOW\",\""));

        List<JsResult> answered = new ArrayList<>();
        JsResult confirm = new JsResult(answered::add);
        JsPromptResult prompt = new JsPromptResult(answered::add);
        android.webkit.WebChromeClient chrome = page.getWebChromeClient();
        // Alerts are confirmed, while confirm and prompt dialogs are cancelled.
        chrome.onJsAlert(view, "https://h5.example/tower", "a", new JsResult(answered::add));
        chrome.onJsConfirm(view, "https://h5.example/tower", "c", confirm);
        chrome.onJsPrompt(view, "https://h5.example/tower", "p", "", prompt);
        assertTrue(answered.get(0).getResult());
        assertTrue(shadowOf(confirm).wasCancelled());
        assertTrue(shadowOf(prompt).wasCancelled());

        controller.pause();
        idle();
        // Pausing sends ON_HIDE the same way.
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:zs.jsEvent(\"ON_HIDE\",\""));

        // onClose accepts a null view, and the screen is finishing after 200 ms of main-looper
        // time.
        activity.onClose(null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutGameInfoTheScreenFinishes() throws Exception {
        // Built without game info, the screen finishes itself during create.
        ZSWebViewActivity activity = Robolectric.buildActivity(ZSWebViewActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
