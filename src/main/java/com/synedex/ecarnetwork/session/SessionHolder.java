package com.synedex.ecarnetwork.session;

/**
 * The session values of the last answer, sent back with every request.
 */
public class SessionHolder {
    public static String currentV;
    public static String currentT;
    public static String currentU;
    public static long currentTs;
}
