/*
 * Callback contract that writes an id into a JSON object, given a Context.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public interface IdJsonWriter {

    void getIdAndSetIntoJson(JSONObject json, Context context) throws JSONException;

}
