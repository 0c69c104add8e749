/*
 * Callbacks reporting each stage of an APK download, from an app already installed through to
 * success, or failure with a reason.
 */
package com.zs.listener;

/**
 * 下载APK回调
 */
public interface ZSDownloadApkListener {
    void onExist();

    void onStart();

    void onPaused();

    void onPending();

    void onRunning();

    void onSuccess();

    void onFailed(String reason);
}
