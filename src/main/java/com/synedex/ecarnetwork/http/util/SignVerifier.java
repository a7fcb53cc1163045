package com.synedex.ecarnetwork.http.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synedex.encryption.codec.EncryptionHelper;

/**
 * A response is signed over its JSON object without the "sign" member, as Gson writes it.
 */
public class SignVerifier extends EncryptionHelper {
    private static final SignVerifier INSTANCE = new SignVerifier();

    public static boolean verify(String sign, String response) {
        if (sign == null || sign.isEmpty() || response == null) return false;
        return INSTANCE.checkSign(sign, unsignedContent(response), NetConfig.signKey);
    }

    /** The text a response's sign covers; the server signs the same text. */
    public static String unsignedContent(String response) {
        JsonElement element = JsonParser.parseString(response);
        if (!element.isJsonObject()) return response;
        JsonObject object = element.getAsJsonObject();
        object.remove("sign");
        return new Gson().toJson(object);
    }
}
