package com.lanlatro.epark.publics.net.params;

import com.lanlatro.epark.AppConfig;
import com.synedex.common.MapFormatter;
import com.synedex.ecarnetwork.session.SessionHolder;
import com.synedex.encryption.codec.EncryptionHelper;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the parameters of a request: the session values first, then the sign over all values,
 * then every value URL-encoded (the api interfaces send them with encoded = true).
 */
public class RequestSigner extends EncryptionHelper {
    private static final RequestSigner INSTANCE = new RequestSigner();

    public static TreeMap<String, String> createParams() {
        TreeMap<String, String> map = new TreeMap<>();
        putIfSet(map, "v", SessionHolder.currentV);
        putIfSet(map, "t", SessionHolder.currentT);
        putIfSet(map, "u", SessionHolder.currentU);
        if (SessionHolder.currentTs > 0) map.put("ts", String.valueOf(SessionHolder.currentTs));
        return map;
    }

    /** null becomes "". */
    public static String safeValue(String value) {
        return value == null ? "" : value;
    }

    public static TreeMap<String, String> sign(TreeMap<String, String> map) {
        TreeMap<String, String> signed = new TreeMap<>();
        String sign = signOf(map);
        for (Map.Entry<String, String> e : map.entrySet()) {
            signed.put(e.getKey(), INSTANCE.encodeString(safeValue(e.getValue())));
        }
        signed.put("sign", sign);
        return signed;
    }

    /** The sign a parameter map (decoded, without "sign") must carry. */
    public static String signOf(TreeMap<String, String> map) {
        return INSTANCE.buildSecurityMapKeys(map, !AppConfig.IS_TEST_SERVER, AppConfig.IS_TEST_SERVER, true,
                AppConfig.PUBLIC_KEY, AppConfig.PRIVATE_KEY);
    }

    private static void putIfSet(TreeMap<String, String> map, String key, String value) {
        if (value != null && !value.isEmpty()) map.put(key, value);
    }
}
