/*
 * Base class for the SDK's activities: create, resume and pause are each passed to the ZSSdk
 * singleton after the framework call, and subclasses supply evalString and openWeb.
 */
package com.zs.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zs.ad.ZSAdProxy;
import com.zs.model.ZSGameInfo;
import com.zs.sdk.ZSSdk;

/**
 * 基础Activity
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ZSAdProxy mZSAdProxy = null;

    /**
     * 初始化广告
     */
    protected void initAd(){
        // Each call builds a fresh proxy bound to this activity and replaces any earlier one.
        mZSAdProxy = new ZSAdProxy();
        mZSAdProxy.initView(this);
    }

    public abstract void evalString(String command, String params);

    public abstract void openWeb(ZSGameInfo gameInfo);

    /**
     * Null until initAd has run.
     */
    public ZSAdProxy getAdProxy(){
        return mZSAdProxy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZSSdk.getInstance().onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZSSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSSdk.getInstance().onPause(this);
    }
}
