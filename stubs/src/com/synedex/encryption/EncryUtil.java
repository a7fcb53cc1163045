/*
 * Stand-in for the maker's native encryption library (com.synedex.encryption.EncryUtil), which
 * cannot be had here. A plain JDK replacement: MD5, binary-string and URL codecs; the keyed members
 * hash their input and keys with MD5.
 */
package com.synedex.encryption;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryUtil {

    /** Lower-case hex MD5 of the UTF-8 bytes; null for null. */
    public String mGetMD5Code(String value) {
        if (value == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "1000001" gives 'A'. */
    public char mBinstrToChar(String binCode) {
        return (char) Integer.parseInt(binCode.trim(), 2);
    }

    /** Space-separated binary codes to text: "1001000 1101001" gives "Hi". */
    public String mBinstrToStr(String binaryArray) {
        StringBuilder sb = new StringBuilder();
        for (String code : binaryArray.trim().split("\\s+")) {
            if (!code.isEmpty()) sb.append(mBinstrToChar(code));
        }
        return sb.toString();
    }

    /** Text to space-separated binary codes, the reverse of mBinstrToStr. */
    public String mStrToBinstr(String str) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(Integer.toBinaryString(c));
        }
        return sb.toString();
    }

    /** url + "?service=" + service + "&method=" + method, with "&" when url has a query. */
    public String mGetAppendUrl(String url, String defaultService, String newInterface) {
        return url + (url.contains("?") ? "&" : "?") + "service=" + defaultService + "&method=" + newInterface;
    }

    /** URL-encodes in UTF-8. */
    public String mGetEncodedStr(String input) {
        if (input == null) return null;
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** URL-decodes in UTF-8. */
    public String mUrlParse(String url) {
        if (url == null) return null;
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The sign of a formatted parameter string: MD5 of the parameters followed by both keys. */
    public String mGetSecurityMapKeys(String params, boolean isProduct, boolean isTest, boolean isNew, String publicKey, String privateKey) {
        return mGetMD5Code(params + nonNull(publicKey) + nonNull(privateKey));
    }

    /** True when sign is the MD5 of content followed by both keys. */
    public boolean mCheckSign(String sign, String content, String key) {
        return sign != null && content != null && sign.equalsIgnoreCase(mGetMD5Code(content + nonNull(key)));
    }

    /** MD5 of both keys and the url. */
    public String mGetSecurityKeys(String publicKey, String privateKey, String url, boolean isTest, boolean isNew) {
        return mGetMD5Code(nonNull(publicKey) + nonNull(privateKey) + nonNull(url));
    }

    public String mGetEncryptionValuePair_YTC(String publicKey, String privateKey, String requestUrl, String timeStamp, String extraX, String extraW) {
        return mGetEncryptionValuePair(publicKey, privateKey, requestUrl, timeStamp, extraX, extraW);
    }

    /** "ts=" + timeStamp + "&sign=" + MD5 of the url, the time stamp and the keys. */
    public String mGetEncryptionValuePair(String publicKey, String privateKey, String requestUrl, String timeStamp, String extraX, String extraW) {
        return "ts=" + timeStamp + "&sign=" + mGetMD5Code(nonNull(requestUrl) + nonNull(timeStamp) + nonNull(publicKey)
                + nonNull(privateKey) + nonNull(extraX) + nonNull(extraW));
    }

    /** url with "urlkey=" + MD5 of url and key appended. */
    public String mGetEncryptionUrl(String url, String urlKey) {
        return url + (url.contains("?") ? "&" : "?") + "urlkey=" + mGetMD5Code(url + nonNull(urlKey));
    }

    /** MD5 of the parameters, the time stamp and the token. */
    public String mSign(String param, String ts, String token) {
        return mGetMD5Code(nonNull(param) + nonNull(ts) + nonNull(token));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
