package com.lanvalor.xhbase;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanvalor.xhbase";
  public static final String BUILD_TYPE = "release";
}
