package com.mellano.app;

public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String  APPLICATION_ID = "com.mellano.app";
    public static final String  BUILD_TYPE = "release";
    public static final int     VERSION_CODE = 28;
    public static final String  VERSION_NAME = "2.3.3";

    public static final String  API_BASE_URL = "https://streaming-app.example";
}
