/*
 * One method receiving the whole result as a JSON object.
 */
package unnamed;

import org.json.JSONObject;

/** Answer of an ad or game-bridge request: the result as a JSON object. */
public interface AdCallback {
    void callback(JSONObject result);
}
