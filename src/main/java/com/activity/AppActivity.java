/*
 * Game screen that registers itself with ZSSdkProxy on create and on each resume, sets up ads
 * once, relays engine events into the Cocos2d-x JavaScript context, and opens the H5 web screen
 * for a chosen game.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zs.activity.BaseActivity;
import com.zs.activity.ZSWebViewActivity;
import com.zs.model.ZSGameInfo;
import com.zs.proxy.ZSSdkProxy;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 游戏页面
 */
public class AppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZSSdkProxy.init(this);
        initAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //H5游戏页面关闭后，重新指向游戏页面
        ZSSdkProxy.init(this);
    }

    @Override
    public void evalString(String command, String params) {
        // Wraps both values in double quotes, so command LOGIN runs as zs.jsEvent("LOGIN","...")
        // with the params as the second string argument.
        Cocos2dxJavascriptJavaBridge.evalString("zs.jsEvent(\"" + command + "\",\"" + params + "\")");
    }

    @Override
    public void openWeb(ZSGameInfo gameInfo) {
        Intent intent = new Intent(this, ZSWebViewActivity.class);
        // The web screen reads the game under the key game_info.
        intent.putExtra("game_info", gameInfo);
        startActivity(intent);
    }
}
