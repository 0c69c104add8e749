package com.qq.e.ads.cfg;

/**
 * Stand-in for the GDT ad SDK's process flag (not served by any registry): one process here.
 */
public class MultiProcessFlag {
    public static void setMultiProcess(boolean multiProcess) {
    }
}
