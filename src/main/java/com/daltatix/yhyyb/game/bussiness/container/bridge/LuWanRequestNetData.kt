/*
 * Sends requests and fixed-shape event bodies to a business server through GameNetSdk, and returns
 * each reply as a JSON object on the main thread. Most entry points build a small JSONObject and
 * pass it to sendRequest. That method resolves the target and attaches the object JsonBuilder
 * builds from appId and dataKey. postLuwanRequest, getLuwanRequest and postRequest instead read
 * the URL and params from the caller's object, and postRequest joins onto ApiEndpoints' base URL
 * rather than businessDomain. Every reply, error or success, carries the response code, message
 * and body under decoded keys. requestWithFallback chains sendMessage with either sendKeyValue or
 * sendReport.
 */
package com.daltatix.yhyyb.game.bussiness.container.bridge

import com.relax.game.utils.net.GameNetSdk
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AdCallback
import unnamed.ApiEndpoints
import unnamed.CipherHelper
import unnamed.JsonBuilder
import unnamed.StringDecoder

/**
 * gameAppId and dataKey are fixed for the instance's lifetime and go into every JsonBuilder
 * object; dataKey is also passed twice to CipherHelper's encrypt call in sendEncrypted.
 */
class LuWanRequestNetData(gameAppId: String, dataKey: String) {

    private val appId = gameAppId
    private val dataKey = dataKey
    /**
     * Used only to launch onto Dispatchers.Main, so callers always get replies on the main thread
     * whatever thread GameNetSdk calls back on.
     */
    private val ioScope = CoroutineScope(Dispatchers.Default)
    /**
     * Evaluated once, on first use, from GameBusinessSdk.isLoginEnabled(); a later change to that
     * flag does not move this instance to the other domain.
     */
    private val businessDomain: String by lazy {
        if (GameBusinessSdk.isLoginEnabled()) StringDecoder.decode("") else StringDecoder.decode("")
    }

    /**
     * A userUrl that already begins with the decoded prefix is appended directly; otherwise the
     * decoded joiner goes between base and path, so the joiner is not doubled.
     */
    private fun buildUrl(baseUrl: String, userUrl: String): String =
        if (userUrl.startsWith(StringDecoder.decode(""))) baseUrl + userUrl
        else baseUrl + StringDecoder.decode("") + userUrl

    /**
     * keyId is either a full target, detected by its decoded prefix and used as is, or a path
     * joined to businessDomain. With a null callback the reply is dropped, though a main-thread
     * coroutine is still launched.
     */
    private fun sendRequest(
        keyId: String,
        payload: JSONObject,
        callback: AdCallback?
    ) {
        GameNetSdk.post(
            if (keyId.startsWith(StringDecoder.decode(""))) keyId else buildUrl(businessDomain, keyId), payload,
            JsonBuilder.build(appId, dataKey),
            object : GameNetSdk.Callback {
                // onError and onResponse build identical objects, so a caller can only tell
                // failure from success by the code field.
                override fun onError(r: GameNetSdk.Response) {
                    ioScope.launch(Dispatchers.Main) {
                        callback?.callback(JSONObject().apply {
                            put(StringDecoder.decode(""), r.code())
                            put(StringDecoder.decode(""), r.message())
                            put(StringDecoder.decode(""), r.body())
                        })
                    }
                }

                override fun onResponse(r: GameNetSdk.Response) {
                    ioScope.launch(Dispatchers.Main) {
                        callback?.callback(JSONObject().apply {
                            put(StringDecoder.decode(""), r.code())
                            put(StringDecoder.decode(""), r.message())
                            put(StringDecoder.decode(""), r.body())
                        })
                    }
                }
            }
        )
    }


    /**
     * Sends a fixed value 1 plus the four strings to a decoded path. requestWithFallback passes
     * jsonStr as urlName, key as method and its own method as functionName, so these parameter
     * names do not describe that caller's values.
     */
    fun sendReport(actionType: String, urlName: String, method: String, functionName: String, callback: AdCallback) {
        sendRequest(
            StringDecoder.decode(""), JSONObject().apply {
                put(StringDecoder.decode(""), 1)
                put(StringDecoder.decode(""), actionType)
                put(StringDecoder.decode(""), urlName)
                put(StringDecoder.decode(""), method)
                put(StringDecoder.decode(""), functionName)
            }, callback
        )
    }



    /**
     * Private and used only by sendEncrypted, which passes no callback, so the server's reply is
     * discarded.
     */
    private fun sendRawPayload(payload: JSONObject, callback: AdCallback? = null) {
        sendRequest(StringDecoder.decode(""), payload, callback)
    }

    /**
     * Private and used only by sendWithTimestamp, which likewise discards the reply.
     */
    private fun sendBatchPayload(payload: JSONObject, callback: AdCallback? = null) {
        sendRequest(StringDecoder.decode(""), payload, callback)
    }


    /**
     * Sends an empty JSON body to a decoded path; the callback is optional.
     */
    fun requestEmpty(callback: AdCallback? = null) {
        sendRequest(StringDecoder.decode(""), JSONObject(), callback)
    }

    /**
     * When the decoded params field is absent or not an object, an empty JSONObject is sent
     * instead.
     */
    fun postLuwanRequest(jsonObject: JSONObject, callback: AdCallback) {
        var userUrl = jsonObject.optString(StringDecoder.decode(""))
        var params = jsonObject.optJSONObject(StringDecoder.decode(""))
        if (null == params) params = JSONObject()

        // Same URL rule as sendRequest, but the callback here is non-null, so every reply reaches
        // the caller.
        GameNetSdk.post(
            if (userUrl.startsWith(StringDecoder.decode(""))) userUrl else buildUrl(businessDomain, userUrl),
            params,
            JsonBuilder.build(appId, dataKey),
            object : GameNetSdk.Callback {
                override fun onError(r: GameNetSdk.Response) {
                    ioScope.launch(Dispatchers.Main) {
                        callback.callback(JSONObject().apply {
                            put(StringDecoder.decode(""), r.code())
                            put(StringDecoder.decode(""), r.message())
                            put(StringDecoder.decode(""), r.body())
                        })
                    }
                }

                override fun onResponse(r: GameNetSdk.Response) {
                    ioScope.launch(Dispatchers.Main) {
                        callback.callback(JSONObject().apply {
                            put(StringDecoder.decode(""), r.code())
                            put(StringDecoder.decode(""), r.message())
                            put(StringDecoder.decode(""), r.body())
                        })
                    }
                }
            }
        )
    }

    // GET 请求处理
    fun getLuwanRequest(jsonObject: JSONObject, callback: AdCallback) {
        // Mirrors postLuwanRequest with GameNetSdk.get; how params are placed on the GET request
        // is left to GameNetSdk.
        val userUrl = jsonObject.optString(StringDecoder.decode(""))
        val params = jsonObject.optJSONObject(StringDecoder.decode("")) ?: JSONObject()
        GameNetSdk.get(
            if (userUrl.startsWith(StringDecoder.decode(""))) userUrl else buildUrl(businessDomain, userUrl),
            params,
            JsonBuilder.build(appId, dataKey),
            object : GameNetSdk.Callback {
                override fun onError(r: GameNetSdk.Response) {
                    ioScope.launch(Dispatchers.Main) {
                        callback.callback(JSONObject().apply {
                            put(StringDecoder.decode(""), r.code())
                            put(StringDecoder.decode(""), r.message())
                            put(StringDecoder.decode(""), r.body())
                        })
                    }
                }

                override fun onResponse(r: GameNetSdk.Response) {
                    ioScope.launch(Dispatchers.Main) {
                        callback.callback(JSONObject().apply {
                            put(StringDecoder.decode(""), r.code())
                            put(StringDecoder.decode(""), r.message())
                            put(StringDecoder.decode(""), r.body())
                        })
                    }
                }
            }
        )
    }

    // 先查询；结果码为 1 时用首条记录发送键值，否则上报；最后回调带结果码的数据
    fun requestWithFallback(method: String, jsonStr: String, key: String, actionType: String, callback: AdCallback) {
        // retPayload1 is the single object handed to callback on every path. It starts with a
        // result field of 0 plus jsonStr and actionType, and only a nested reply overwrites that
        // result field.
        val retPayload1 = JSONObject()
        retPayload1.put(StringDecoder.decode(""), 0)
        retPayload1.put(StringDecoder.decode(""), jsonStr)
        retPayload1.put(StringDecoder.decode(""), actionType)
        sendMessage(key, object : AdCallback {
            override fun callback(jsonObject: JSONObject) {
                // The reply body is parsed leniently: a blank body, a non-JSON body or a missing
                // decoded inner object all fall through to the default result of 0.
                val b1 = jsonObject.optString(StringDecoder.decode(""))
                if (!b1.isNullOrBlank()) {
                    val ret = runCatching { JSONObject(b1) }.getOrNull()?.optJSONObject(StringDecoder.decode(""))
                    if (null != ret) {
                        val rc = ret.optInt(StringDecoder.decode(""), 0)
                        // Only a result code of exactly 1 takes the key-value path; any other
                        // value, including the 0 optInt returns when the field is absent, goes to
                        // sendReport.
                        if (rc == 1) {
                            val data = ret.optJSONArray(StringDecoder.decode(""))
                            // The decoded field of the first array entry becomes the netType
                            // argument for sendKeyValue.
                            val ip = data.getJSONObject(0).optString(StringDecoder.decode(""))
                            sendKeyValue(ip, key, object : AdCallback {
                                override fun callback(jsonObject: JSONObject) {
                                    val b1 = jsonObject.optString(StringDecoder.decode(""))
                                    if (!b1.isNullOrBlank()) {
                                        val ret = runCatching { JSONObject(b1) }.getOrNull()?.optJSONObject(StringDecoder.decode(""))
                                        if (null != ret) {
                                            val rc1 = ret.optInt(StringDecoder.decode(""), 0)
                                            // A reply without the decoded code field stores 0
                                            // here, because optInt falls back to its default.
                                            retPayload1.put(StringDecoder.decode(""), rc1)
                                        }
                                    }
                                    // Called once, after sendKeyValue answers, whether or not its
                                    // body parsed.
                                    callback.callback(retPayload1)
                                }
                            })
                        } else {
                            // Fallback path. Here actionType, jsonStr, key and method fill
                            // sendReport's actionType, urlName, method and functionName.
                            sendReport(actionType, jsonStr, key, method, object : AdCallback {
                                override fun callback(jsonObject: JSONObject) {
                                    val b1 = jsonObject.optString(StringDecoder.decode(""))
                                    if (!b1.isNullOrBlank()) {
                                        val ret = runCatching { JSONObject(b1) }.getOrNull()?.optJSONObject(StringDecoder.decode(""))
                                        if (null != ret) {
                                            val rc1 = ret.optInt(StringDecoder.decode(""), 0)
                                            retPayload1.put(StringDecoder.decode(""), rc1)
                                        }
                                    }
                                    callback.callback(retPayload1)
                                }
                            })
                        }

                    } else {
                        // Body parsed but had no decoded inner object, so callback gets the
                        // initial values with result 0.
                        callback.callback(retPayload1)
                    }
                } else {
                    // Blank body, so callback gets the initial values unchanged.
                    callback.callback(retPayload1)
                }
            }

        })

    }

    /**
     * Unlike the other senders, params are merged into the JsonBuilder object and sent as one body
     * through postDirect. A param key that matches a builder key overwrites it: builder {a:1} with
     * params {a:2,b:3} sends {a:2,b:3}. Null params send the builder object alone.
     */
    fun postRequest(jsonObject: JSONObject, callback: AdCallback) {
        val userUrl = jsonObject.optString(StringDecoder.decode(""))
        val params = jsonObject.optJSONObject(StringDecoder.decode(""))
        val payload = JsonBuilder.build(appId, dataKey)
        params?.let {
            for (key in it.keys()) { val value = it[key]; payload.put(key, value) } }
        // Relative paths are joined to ApiEndpoints.getBaseUrl(), not businessDomain.
        GameNetSdk.postDirect(
            if (userUrl.startsWith(StringDecoder.decode(""))) userUrl else buildUrl(ApiEndpoints.getBaseUrl(), userUrl),
            payload, object : GameNetSdk.Callback {
                override fun onError(r: GameNetSdk.Response) {
                    ioScope.launch(Dispatchers.Main) {
                        callback.callback(JSONObject().apply {
                            put(StringDecoder.decode(""), r.code())
                            put(StringDecoder.decode(""), r.message())
                            put(StringDecoder.decode(""), r.body())
                        })
                    }
                }

                override fun onResponse(r: GameNetSdk.Response) {
                    ioScope.launch(Dispatchers.Main) {
                        callback.callback(JSONObject().apply {
                            put(StringDecoder.decode(""), r.code())
                            put(StringDecoder.decode(""), r.message())
                            put(StringDecoder.decode(""), r.body())
                        })
                    }
                }
           }
        )
    }

    // 发送请求报文
    fun sendMessage(msg: String, callback: AdCallback) {
        // Wraps msg under a single decoded key; requestWithFallback uses it as its first query.
        sendRequest(
            StringDecoder.decode(""), JSONObject().apply { put(StringDecoder.decode(""), msg) }, callback
        )
    }

    /**
     * Sends netType and key as two decoded fields; requestWithFallback fills netType from the
     * first record of the query result.
     */
    fun sendKeyValue(netType: String, key: String, callback: AdCallback) {
        sendRequest(
            StringDecoder.decode(""), JSONObject().apply {
                put(StringDecoder.decode(""), netType)
                put(StringDecoder.decode(""), key)
            }, callback
        )
    }

    // 空POST 请求
    fun postEmpty(callback: AdCallback? = null) {
        // Empty body like requestEmpty, but the decoded path argument is separate, so the two may
        // reach different endpoints.
        sendRequest(StringDecoder.decode(""), JSONObject(), callback)
    }

    /**
     * eventId and payload are wrapped together, serialized to a string and passed to CipherHelper
     * with a decoded argument and dataKey twice. The result is sent under one decoded key, and the
     * reply is discarded.
     */
    fun sendEncrypted(eventId: String, payload: JSONObject) {
        val binder = JSONObject()
        binder.put(StringDecoder.decode(""), eventId)
        binder.put(StringDecoder.decode(""), payload)
        val encrypted = CipherHelper.getInstance().encrypt(
            binder.toString(), StringDecoder.decode(""), dataKey, dataKey
        )
        val body = JSONObject()
        body.put(StringDecoder.decode(""), encrypted)
        sendRawPayload(body)
    }

    /**
     * Even a single event is sent as a one-element array, with System.currentTimeMillis() recorded
     * at call time rather than send time.
     */
    fun sendWithTimestamp(eventId: String, payload: JSONObject) {
        val event = JSONObject()
        event.put(StringDecoder.decode(""), eventId)
        event.put(StringDecoder.decode(""), payload)
        // Milliseconds since the epoch, taken on the calling thread.
        event.put(StringDecoder.decode(""), System.currentTimeMillis())
        val events = JSONArray()
        events.put(event)
        val body = JSONObject()
        body.put(StringDecoder.decode(""), events)
        sendBatchPayload(body)
    }

    /**
     * The false flag is written first, so a payload key with the same name overwrites it. Nested
     * objects are stored by reference, not deep-copied, and the result is sent under a decoded
     * event id.
     */
    fun sendTagged(payload: JSONObject) {
        val tagged = JSONObject()
        tagged.put(StringDecoder.decode(""), false)
        val keys = payload.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            tagged.put(key, payload.get(key))
        }
        sendWithTimestamp(StringDecoder.decode(""), tagged)
    }
}
