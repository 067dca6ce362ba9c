/*
 * Contract for a pluggable HTTP transport: sends a JSON body with headers, returns raw response
 * bytes, throws RangersHttpException.
 */
package unnamed;

import com.bytedance.applog.network.RangersHttpException;

import java.util.Map;

import org.json.JSONObject;

public interface HttpRequester {
    byte[] request(byte protocolMode, String url, JSONObject body, Map<String, String> headers,
                   byte requestMode, boolean enableEncrypt, int timeout) throws RangersHttpException;

    byte MODE_PRIMARY = 0;
    byte MODE_SECONDARY = 1;

    byte KIND_PRIMARY = 0;
    byte KIND_SECONDARY = 1;

}
