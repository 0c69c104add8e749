package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bun.miitmdid.supplier.IdSupplier;

import java.util.UUID;

/**
 * Stand-in for the MSA OAID SDK (not served by any registry; there is no device id service here):
 * it answers later on the main thread that OAID is supported, with an OAID derived from the
 * device's ANDROID_ID.
 */
public class MdidSdkHelper {
    public static int InitSdk(final Context context, boolean isGetOAID, final IIdentifierListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(true, new IdSupplier() {
                    @Override
                    public String getOAID() {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        return androidId == null ? "" : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
                    }
                });
            }
        });
        return 0;
    }
}
