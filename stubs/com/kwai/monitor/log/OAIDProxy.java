package com.kwai.monitor.log;

/**
 * Stand-in for the Kwai Turbo SDK's OAID source (not served by any registry).
 */
public interface OAIDProxy {
    String getOAID();
}
