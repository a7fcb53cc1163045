package com.lanlatro.epark.publics.net;

import com.lanlatro.epark.AppConfig;

public class ApiConfig {
    /** The setting that points the app at another server, e.g. the stand-in on this machine. */
    public static final String SERVER_URL_PROPERTY = "epark.server.url";

    public static final String BASE_URL = System.getProperty(SERVER_URL_PROPERTY, AppConfig.SERVER_URL);
}
