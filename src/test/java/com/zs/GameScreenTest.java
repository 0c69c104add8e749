package com.zs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.activity.AppActivity;
import com.zs.proxy.ZSSdkProxy;

import org.junit.Test;

public class GameScreenTest extends ZSTestBase {

    @Test
    public void loginSendsTheSameCodeEachTime() {
        startGame();
        ZSSdkProxy.login();
        ZSSdkProxy.login();
        String code = events("LOGIN").get(0).getString("code");
        assertNotNull(code);
        assertEquals(code, events("LOGIN").get(1).getString("code"));
    }
}
