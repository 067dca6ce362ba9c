/*
 * Adapts ProcessBridge callbacks to a ResultHandler, turning the string a bridge call completes
 * with into the value handed back. Two adapters pass a non-null result through unchanged and
 * replace null with a small JSON object holding a false flag under a decoded key. The third parses
 * a nested JSON string and passes on only a boolean, or no value at all. All three ignore
 * setProgressData, so only the final complete call reaches the handler.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.yao.guang.adsource.mediatomsource.ProcessBridge
import com.yao.guang.adsource.mediatomsource.ResultHandler
import com.yao.guang.adsource.mediatomsource.StringDecoder
import org.json.JSONObject

class WebBridgeInterfaceImp {

    /**
     * A non-null result reaches the handler unchanged; null becomes a one-field JSON object whose
     * decoded key maps to false.
     */
    class StringResultCallback(private val callback: ResultHandler) : ProcessBridge.Callback() {
        override fun setProgressData(value: String?) {

        }

        override fun complete(retValue: String?) {
            // let is called without ?., so the block also runs for null; the explicit check inside
            // does the branching.
            retValue.let {
                if (retValue == null) {
                    var json = JSONObject()
                    json.put(StringDecoder.decode(""), false)
                    callback.complete(json.toString())
                } else {
                    callback.complete(retValue)
                }
            }
        }

    }

    /**
     * Handles null and non-null results exactly as StringResultCallback does.
     */
    class ObjectResultCallback(private val callback: ResultHandler) : ProcessBridge.Callback() {
        override fun setProgressData(value: String?) {

        }

        override fun complete(retValue: String?) {
            retValue.let {
                if (retValue == null) {
                    var json = JSONObject()
                    json.put(StringDecoder.decode(""), false)
                    callback.complete(json.toString())
                } else {
                    callback.complete(retValue)
                }
            }
        }

    }

    class JsonBoolResultCallback(private val callback: ResultHandler) : ProcessBridge.Callback() {
        override fun setProgressData(value: String?) {

        }

        /**
         * A null input, a blank inner string, a missing inner object or malformed JSON all end in
         * complete() with no argument; only a fully present path yields "true" or "false".
         */
        override fun complete(retValue: String?) {
            retValue.let {
                if (retValue == null) {
                    callback.complete()
                    return
                }
                try {
                    // The outer field holds JSON as a string, so it is parsed a second time; a
                    // missing field gives an empty string from optString and takes the blank
                    // branch.
                    val str = JSONObject(retValue).optString(StringDecoder.decode(""))
                    if (!str.isBlank()) {
                        val json = JSONObject(str).optJSONObject(StringDecoder.decode(""))
                        if (json!=null) {
                            // A missing or non-boolean field defaults to false, so the handler
                            // receives "false" rather than no value.
                            val result : Boolean = json?.optBoolean (StringDecoder.decode(""), false) ?: false
                            callback.complete(result.toString())
                        } else {
                            callback.complete()
                        }
                    } else {
                        callback.complete()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.complete()
                }
            }
        }

    }
}
