package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA OAID SDK's loader (not served by any registry): there is no native library
 * to load here.
 */
public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
