package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the TT ad SDK's ad loader (not served by any registry; no ad service is reached).
 * Each load answers later on the main thread, as the network SDK would, with one placeholder ad.
 */
public class TTAdNative {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        mContext = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener, Color.rgb(0x1e, 0x88, 0xe5), 2);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener, Color.rgb(0xfb, 0x8c, 0x00), 2);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener, Color.rgb(0x43, 0xa0, 0x47), 4);
    }

    /**
     * Never calls onError, as the SDK does on a failed request; the colour and interaction type
     * are fixed by which load method was called.
     */
    private void load(final AdSlot slot, final NativeExpressAdListener listener, final int color, final int interactionType) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(mContext, slot, color, interactionType)));
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                listener.onRewardVideoCached();
            }
        });
    }
}
