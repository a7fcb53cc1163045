package com.synedex.ecarnetwork.http.util;

public class NetConfig {
    /** Set from HttpClient.Builder.verifySign. */
    public static boolean signCheckEnabled = true;
    /** The key appended when a response's sign is checked. */
    public static String signKey = "";
}
