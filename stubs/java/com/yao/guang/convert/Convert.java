// Stand-in for the in-house SDK's request signing/encoding helper (com.yao.guang, not to be had).
// e signs a request (SHA-256 hex of its JSON), c encodes a request for a url (URL-safe Base64),
// a reads an answer: the backend stand-in answers plain JSON, so it is returned as it is.
package com.yao.guang.convert;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import org.json.JSONObject;

public class Convert {

    public static String e(JSONObject json) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(json.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String c(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String a(String answer) {
        return answer;
    }
}
