/*
 * Static helpers for device features: toasts that can be requested from any thread, clipboard read
 * and write, vibration, checking and launching other installed apps, MD5 hex digests, and encoding
 * bitmaps to JPEG or PNG bytes. Each method works only on the Context or bitmap it is given and
 * keeps no state of its own.
 */
package com.zs.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 工具类
 */
public class ZSUtil {

    /**
     * 可在任意线程调用，在主线程显示
     */
    public static void showToast(final Context context, final String msg, final int duration) {
        // Toast needs a thread with a Looper, so the work is posted to the main one; the toast
        // appears after the caller has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, duration).show();
            }
        });
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void setClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getClipboard(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        // An empty clipboard or a clip without items yields an empty string instead of null.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item is read; coerceToText turns a URI or intent item into text.
        return clip.getItemAt(0).coerceToText(context).toString();
    }

    public static void vibrator(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    public static boolean isAppExist(Context context, String packageName) {
        try {
            // The lookup itself is the test: NameNotFoundException means the package is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startupApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package with no launcher activity gives a null intent, and then nothing starts.
        if (intent != null) {
            // NEW_TASK lets the start work when the context is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255 so %02x prints exactly two
                // hex digits, e.g. byte -1 becomes 255 and prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path should not be reached; it is
            // rethrown unchecked so callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 压缩到不超过kb千字节
     */
    public static byte[] bitmap2BytesMini(Bitmap bitmap, int kb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down by 10 from 100 while the output is over the limit and stops at 10,
        // e.g. kb 32 means a limit of 32768 bytes tried at 100, 90 and so on down to 10.
        while (out.size() > kb * 1024 && quality > 10) {
            quality -= 10;
            // reset drops the previous attempt so size counts only the new encoding.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // If even quality 10 is too large, the bitmap is halved in each dimension and the whole
        // search repeats; once a side is 1 pixel the recursion stops and the oversize bytes are
        // returned.
        if (out.size() > kb * 1024 && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            return bitmap2BytesMini(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true), kb);
        }
        return out.toByteArray();
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling comes only after compress has written the bytes; the bitmap cannot be drawn or
        // encoded afterwards.
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    public static int px2dp(Context context, float px) {
        // Adding 0.5 before the int cast rounds to nearest, e.g. 100 px at density 3.0 is 33.3 and
        // gives 33, while 50 px is 16.7 and gives 17.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
