package com.selnelor.streambox;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selnelor.streambox";
  public static final String BUILD_TYPE = "release";
  public static final String TMDB_API_KEY = "null";
  public static final String RABBITSTREAM_SOURCE_API = "null";
  public static final String APP_LAYOUT = "null";
  public static final int VERSION_CODE = 52;
  public static final String VERSION_NAME = "4.2.1";
  public static final String AGENCY_CODE = "1";
}
