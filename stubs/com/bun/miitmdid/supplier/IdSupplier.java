package com.bun.miitmdid.supplier;

/**
 * Stand-in for the MSA OAID SDK's id supplier (not served by any registry).
 */
public interface IdSupplier {
    String getOAID();
}
