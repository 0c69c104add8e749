package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK's rewarded video (not served by any registry; no video plays). A load
 * reports load later on the main thread and expires some time after it, or an error when the device
 * has no network; a show reports show, expose, reward, complete and close.
 */
public class RewardVideoAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    private final Context mContext;
    private final RewardVideoADListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mExpireTimestamp;
    private boolean mHasShown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void loadAD() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    mListener.onError(new AdError(5004, "no network"));
                    return;
                }
                mHasShown = false;
                mExpireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
                mListener.onADLoad();
                mListener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return mHasShown;
    }

    public long getExpireTimestamp() {
        return mExpireTimestamp;
    }

    public void showAD() {
        mHasShown = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onADShow();
                mListener.onADExpose();
                mListener.onReward();
                mListener.onVideoComplete();
                mListener.onADClose();
            }
        });
    }
}
