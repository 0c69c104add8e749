/*
 * Launches the app from its splash screen under Robolectric and reads back the events the game
 * engine was sent. startGame grants PERMISSIONS and sets up SplashActivity. It then uses waitFor
 * to pump the main looper until the splash has queued an activity, and start consumes that intent
 * and builds AppActivity from it. events scans the bridge's log lines with EVENT and decodes each
 * payload.
 */
package com.zs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.activity.AppActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zs.activity.SplashActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the app as Robolectric starts it and reads what the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ZSTestBase {
    static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
    /**
     * Matches only a whole script zs.jsEvent("name","payload"): group 1 is the name, word
     * characters only; group 2 is the payload, which cannot contain a quote and which events
     * decodes as Base64 JSON.
     */
    private static final Pattern EVENT = Pattern.compile("zs\\.jsEvent\\(\"(\\w+)\",\"([^\"]*)\"\\)");

    Application app() {
        return RuntimeEnvironment.getApplication();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AndPermission answers from a background task: idles the main looper until the condition holds. */
    void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of a 10 ms sleep and a looper idle, so roughly two seconds before
        // giving up.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails the test on timeout instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** Splash with the permissions granted, then the game screen it opens. */
    ActivityController<AppActivity> startGame() throws InterruptedException {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Peek leaves the intent queued, so start can still take it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        ActivityController<AppActivity> game = start(AppActivity.class);
        idle();
        return game;
    }

    <T extends Activity> ActivityController<T> start(Class<T> type) {
        // Removes the intent from the queue, so each call consumes exactly one started activity.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The JSON of each event of this name that reached the game engine, oldest first. */
    List<JSONObject> events(String name) {
        List<JSONObject> found = new ArrayList<>();
        for (String script : logs("Cocos2dxJavascriptJavaBridge")) {
            Matcher m = EVENT.matcher(script);
            if (m.matches() && m.group(1).equals(name)) {
                // Base64 without line wrapping, turned into text with the platform default
                // charset, then parsed as one JSON object.
                found.add(JSON.parseObject(new String(Base64.decode(m.group(2), Base64.NO_WRAP))));
            }
        }
        return found;
    }

    static List<String> logs(String tag) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            found.add(item.msg);
        }
        return found;
    }
}
