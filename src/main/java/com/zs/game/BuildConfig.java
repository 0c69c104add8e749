package com.zs.game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.zalvaza.hzttk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app_hzttkApp_hzttkzs1Ccc2_2_1";
  public static final int VERSION_CODE = 45;
  public static final String VERSION_NAME = "1.2.10";
  // Field from product flavor: app_hzttk
  public static final String FLAVOR_app = "app_hzttk";
  // Field from product flavor: app_hzttkzs1
  public static final String FLAVOR_channel = "app_hzttkzs1";
  // Field from product flavor: ccc2_2_1
  public static final String FLAVOR_engine = "ccc2_2_1";
}
