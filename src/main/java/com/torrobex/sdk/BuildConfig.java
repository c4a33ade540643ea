package com.torrobex.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.torrobex.sdk";
  public final static String BUILD_TYPE = "release";
  public final static String FLAVOR = "";
  public final static int VERSION_CODE = 30350100;
  public final static String VERSION_NAME = "3.35.1";
  public final static String ENV_TYPE = "global";
  public final static String RELEASE_TYPE = "production";
}
