/*
 * Wraps the routines inherited from EncryUtil (MD5, binary-string conversion, URL building, key
 * and pair generation, signing) in instance methods. Most wrappers pass the result through
 * logNonNull, which logs it and turns null into an empty string, so callers get a non-null String.
 * checkSign and parseUrl return the base result untouched. Every method except buildSecurityKeys
 * is synchronized on the instance, so calls on one helper run one at a time.
 */
package com.synedex.encryption.codec;

import com.synedex.common.DebugLog;
import com.synedex.common.MapFormatter;
import com.synedex.encryption.EncryUtil;

import java.util.TreeMap;

public class EncryptionHelper extends EncryUtil {

    public synchronized String md5(String value) {
        return logNonNull(mGetMD5Code(value));
    }

    public synchronized String binaryToChar(String binCode) {
        return logNonNull(String.valueOf(mBinstrToChar(binCode)));
    }

    public synchronized String binaryToStr(String binaryArray) {
        return logNonNull(mBinstrToStr(binaryArray));
    }

    public synchronized String strToBinary(String str) {
        return logNonNull(mStrToBinstr(str));
    }

    public synchronized String appendUrl(String url, String defaultService, String newInterface) {
        return logNonNull(mGetAppendUrl(url, defaultService, newInterface));
    }

    public synchronized String encodeString(String input) {
        return logNonNull(mGetEncodedStr(input));
    }

    /**
     * Java monitors are reentrant, so synchronized callers that already hold this lock are not
     * blocked here.
     */
    private synchronized String logNonNull(String value) {
        DebugLog.log(value);
        return value == null ? "" : value;
    }

    protected synchronized String buildSecurityMapKeys(TreeMap<String, String> map, boolean isProduct, boolean isTest, boolean isNew, String publicKey, String privateKey) {
        // A TreeMap iterates in ascending key order whatever the insertion order, so MapFormatter
        // gets the entries sorted.
        return logNonNull(mGetSecurityMapKeys(MapFormatter.format(map).toString(), isProduct, isTest, isNew, publicKey, privateKey));
    }

    protected synchronized boolean checkSign(String signString, String keyX, String keyW) {
        // Returned directly, with no logging or null handling.
        return mCheckSign(signString, keyX, keyW);
    }

    /**
     * Not synchronized, unlike the other wrappers; only the logNonNull step takes the instance
     * lock.
     */
    protected String buildSecurityKeys(String publicKey, String privateKey, String url, boolean isTest, boolean isNew) {
        return logNonNull(mGetSecurityKeys(publicKey, privateKey, url, isTest, isNew));
    }

    protected synchronized String buildYtcEncryptionPair(String publickKey, String privateKey, String requesturl, String timeStamp, String extraX, String extraW) {
        return logNonNull(mGetEncryptionValuePair_YTC(publickKey, privateKey, requesturl, timeStamp, extraX, extraW));
    }

    protected synchronized String parseUrl(String url) {
        // Unlike most wrappers, the result is neither logged nor mapped from null to empty, so a
        // null can reach the caller.
        return mUrlParse(url);
    }

    //获取加密协议地址
    protected synchronized String buildEncryptionUrl(String url, String urlKey) {
        return logNonNull(mGetEncryptionUrl(url, urlKey));
    }

    //获取协议参数
    protected synchronized String buildEncryptionPair(String publickKey, String privateKey, String requesturl, String timeStamp, String extraX, String extraW) {
        return logNonNull(mGetEncryptionValuePair(publickKey, privateKey, requesturl, timeStamp, extraX, extraW));
    }

    protected synchronized String sign(String param, String ts, String token) {
        // Does the same logging and null-to-empty mapping as logNonNull, written inline.
        String val = mSign(param, ts, token);
        DebugLog.log(val);
        return val == null ? "" : val;
    }

}
