/*
 * Holds the build's fixed settings: app identity, version, flavor, key values, server addresses
 * and feature switches. Every field is static final, so checks such as the FLAVOR comparisons in
 * EParkApplication are fixed for each build. Those checks choose which SDKs start at launch,
 * whether response signatures are verified and whether the safety detector runs.
 */
package com.lanlatro.epark;

public final class AppConfig {

    public static final boolean DEBUG = false;

    //包名
    public static final String APPLICATION_ID = "com.lanlatro.epark.pub.zhongshan";
    //编译类型
    public static final String BUILD_TYPE = "release";
    //项目渠道
    public static final String FLAVOR = "zhongshan";

    //版本码
    public static final int VERSION_CODE = 10;
    //版本号
    public static final String VERSION_NAME = "1.0.9";
    public static final int SCHEMA_VERSION = 2;

    public static final String API_KEY = "";
    public static final String API_SECRET = "";
    public static final String TOKEN_KEY = "";
    public static final String PUBLIC_KEY = "";
    public static final String PRIVATE_KEY = "";
    public static final String CHANNEL_CODE = "";
    public static final String PROJECT_CODE = "roadapp";

    //服务器地址
    public static final String SERVER_URL = "https://sys.parking.example:9070";
    /**
     * Second server address, set to the same value as SERVER_URL, so code that switches between
     * the two reaches the same server in this build.
     */
    public static final String SERVER_URL_ALT = "https://sys.parking.example:9070";

    public static final boolean IS_ENCRYPTED = true;
    public static final boolean IS_DEBUG_LOG = false;
    public static final boolean IS_PROFILING = false;
    public static final String EXTRA_W = "";
    public static final String EXTRA_X = "";

    public static final boolean IS_TEST_SERVER = false;
    public static final boolean IS_MOCK_ENABLED = false;

    public static final String DEFAULT_NULL = null;

}
