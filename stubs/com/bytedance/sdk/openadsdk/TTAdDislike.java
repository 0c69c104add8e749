package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TT ad SDK's dislike types (not served by any registry).
 */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
