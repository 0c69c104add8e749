/*
 * Downloads and installs a game's APK. The public downloadApk checks its arguments, starts the app
 * if it is already installed, and asks for storage permissions. The private overload then either
 * reuses a file from an earlier download or queues a system DownloadManager job. A broadcast
 * receiver registered at enqueue time checks that job's status on each completion broadcast and,
 * on success, opens the package installer. mContext, mListener, mDM and mTaskId are set by the
 * earlier steps and read by the later ones, so one instance tracks one download, and every outcome
 * reaches the listener.
 */
package com.zs.proxy;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.tencent.smtt.sdk.MimeTypeMap;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zs.activity.BaseActivity;
import com.zs.listener.ZSDownloadApkListener;
import com.zs.util.ZSUtil;

import java.io.File;
import java.util.List;

public class ZSDownloadProxy {
    private BaseActivity mContext;
    private ZSDownloadApkListener mListener;

    private DownloadManager mDM;
    /**
     * Id returned by enqueue; checkDownloadStatus filters its query to this one job.
     */
    private long mTaskId;

    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    public ZSDownloadProxy() {
    }

    /**
     * An empty or null URL or package name fails at once, and an installed package is launched and
     * reported as onExist. mListener is assigned only after these checks, so the early results use
     * the listener argument directly.
     */
    public void downloadApk(final BaseActivity context, final String apkUrl, String pkgName, final String appName, ZSDownloadApkListener listener) {
        mContext = context;
        if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(pkgName)) {
            listener.onFailed("参数不正确");
            return;
        }

        if (ZSUtil.isAppExist(mContext, pkgName)) {
            ZSUtil.startupApp(mContext, pkgName);
            listener.onExist();
            return;
        }

        mListener = listener;
        // The download starts only from the granted callback, so a denial ends in onFailed and no
        // job is queued.
        AndPermission.with(mContext)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        downloadApk(appName, apkUrl);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        mListener.onFailed("权限不允许");
                    }
                }).start();


    }


    private void downloadApk(String appName, String apkUrl) {
        // The name is built from the URL's md5, so the same URL always maps to the same file in
        // the app's external Downloads directory, and a finished earlier download can be found
        // again.
        String fileName = "zs_" + ZSUtil.md5(apkUrl) + ".apk";
        String path = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + fileName;
        File apkFile = new File(path);
        // A file already on disk skips the download: the installer opens and only onExist is
        // reported, with no onStart or onSuccess.
        if (apkFile.exists() && apkFile.isFile()){    //已经下载
            installAPK(apkFile);
            mListener.onExist();
            return;
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(appName);
        request.setAllowedOverRoaming(false);

        // The mime type is looked up from the file extension of the URL.
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(apkUrl));
        request.setMimeType(mimeString);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);

        // The destination is the same path checked above, so the next call for this URL finds the
        // file.
        request.setDestinationUri(Uri.fromFile(apkFile));
        mDM = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (mDM == null) {
            mListener.onFailed("未知错误");
            return;
        }
        // The receiver hears every download-complete broadcast on the device, not only this job's;
        // checkDownloadStatus narrows the query to mTaskId.
        mListener.onStart();
        mTaskId = mDM.enqueue(request);
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }


    /**
     * Kept in a field so the same instance can be unregistered after a final status.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus();
        }
    };

    /**
     * Maps the job's status row to one listener call. The receiver is unregistered only after
     * success or failure, so paused, pending or running states keep it listening. A cursor with no
     * row reports nothing, and the cursor is closed in every case that returns normally.
     */
    private void checkDownloadStatus() {
        DownloadManager.Query filter = new DownloadManager.Query();
        filter.setFilterById(mTaskId);
        Cursor c = mDM.query(filter);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED: //下载挂起
                    mListener.onPaused();
                    break;
                case DownloadManager.STATUS_PENDING:    //等待下载
                    mListener.onPending();
                    break;
                case DownloadManager.STATUS_RUNNING:    //下载中
                    mListener.onRunning();
                    break;
                case DownloadManager.STATUS_SUCCESSFUL: //下载完成
                    String path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    // Above API 23 the local URI column is parsed into a file path; on API 23 and
                    // below the local filename column is read instead.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        if (path != null) {
                            path = Uri.parse(path).getPath();
                        }
                    }else{
                        path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    }
                    // A missing path is reported as a failure even though the job itself ended
                    // successfully.
                    if (TextUtils.isEmpty(path)) {
                        mListener.onFailed("下载失败");
                    } else {
                        mListener.onSuccess();
                        File file = new File(path);
                        installAPK(file);
                    }
                    mContext.unregisterReceiver(receiver);
                    break;
                case DownloadManager.STATUS_FAILED: //下载失败
                    mListener.onFailed("下载失败");
                    mContext.unregisterReceiver(receiver);
                    break;
            }
        }
        c.close();
    }

    /**
     * From API 24 the installer needs a content URI from FileProvider plus a read grant, with the
     * app's package name as the authority, which has to match a provider declared for this app.
     * Earlier versions take a plain file URI.
     */
    private void installAPK(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName(), apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }
}
