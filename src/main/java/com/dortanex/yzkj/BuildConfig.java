package com.dortanex.yzkj;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dortanex.yzkj";
  public static final String BUILD_TYPE = "release";
  public static final String BaseUrl = "http://203.0.113.10/app/api/v1";
  public static final String XIEYI = "http://203.0.113.10/app/display/agreementHtml?id=";
  public static final int VERSION_CODE = 2025012201;
  public static final String VERSION_NAME = "1.1.3";
}
