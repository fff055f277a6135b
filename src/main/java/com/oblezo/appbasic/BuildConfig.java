package com.oblezo.appbasic;

public final class BuildConfig {

    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.oblezo.vcn";
    public static final String FLAVOR = "z6_vietconnect";
    public static final int VERSION_CODE = 43;
    public static final String VERSION_NAME = "1.2.6";
}
