package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the GDT ad SDK's banner (not served by any registry; no ad service is reached): a
 * plain solid placeholder view whose load reports receive later on the main thread.
 */
public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener mListener;
    private boolean mDestroyed;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mListener = listener;
        setBackgroundColor(Color.rgb(0x8e, 0x24, 0xaa));
        Log.d("UnifiedBannerView", "appId=" + appId + " posId=" + posId);
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed) {
                    mListener.onADReceive();
                }
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
    }
}
