package com.calrolix.lib_core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.calrolix.lib_core";
  public static final Boolean DEBUGSTATUS = false;
  public static final String BUILD_TYPE = "release";
  public static final String HostUrl = "https://api.host-one.example/";
  public static final String NEW_SERVER_URL = "https://api.host-two.example/";
}
