package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the TT ad SDK's express ad (not served by any registry). Rendering gives a plain
 * placeholder view of the requested size in dp, one solid colour; an interstitial shows it in a
 * dialog that reports a click on the view and a dismiss when it is closed.
 */
public class TTNativeExpressAd {
    private final Context mContext;
    private final AdSlot mSlot;
    private final int mColor;
    private final int mInteractionType;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener mListener;
    private View mView;
    private boolean mDestroyed;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, AdSlot slot, int color, int interactionType) {
        mContext = context;
        mSlot = slot;
        mColor = color;
        mInteractionType = interactionType;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Slide interval, download listener and dislike callback are ignored here, whereas the SDK
     * applies them.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public int getInteractionType() {
        return mInteractionType;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /**
     * Never reports onRenderFail, which the SDK uses for a failed render.
     */
    public void render() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed || mListener == null) {
                    return;
                }
                float density = mContext.getResources().getDisplayMetrics().density;
                mView = new View(mContext);
                mView.setBackgroundColor(mColor);
                mView.setLayoutParams(new ViewGroup.LayoutParams((int) (mSlot.expressWidth * density), (int) (mSlot.expressHeight * density)));
                mListener.onRenderSuccess(mView, mSlot.expressWidth, mSlot.expressHeight);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        dialog.setContentView(mView);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdClicked(v, mInteractionType);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                ((AdInteractionListener) mListener).onAdDismiss();
            }
        });
        dialog.show();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdShow(mView, mInteractionType);
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
