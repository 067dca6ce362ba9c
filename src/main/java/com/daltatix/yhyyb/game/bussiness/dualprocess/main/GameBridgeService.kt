/*
 * A bound Android service that lets another process drive game container bridges held in Koin
 * scopes, through a Binder stub. Each call names a scope. The stub looks up
 * GameContainerBridgeInterfaceProxy in that scope and either runs a lifecycle hook or uses
 * reflection to call a method by name with a JSONObject parsed from the params string. Synchronous
 * calls return the result as a string. Asynchronous calls pass a ResponseCallback that forwards
 * each JSON reply to the caller's ProgressCallback, as progress or as completion, depending on
 * progressKeys. Creating the service also starts the controller's connection back to the other
 * process.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.main

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.daltatix.yhyyb.game.bussiness.container.GameContainerBridgeInterfaceProxy
import com.yao.guang.adsource.mediatomsource.GameBridgeInterface
import com.yao.guang.adsource.mediatomsource.JsonCallback
import com.yao.guang.adsource.mediatomsource.Logger
import com.yao.guang.adsource.mediatomsource.ProgressCallback
import com.yao.guang.adsource.mediatomsource.StringResolver
import org.json.JSONObject
import org.koin.android.ext.android.getKoin

class GameBridgeService : Service() {

    /**
     * Created once per service instance, so every onBind returns the same stub.
     */
    private val binder = GameBridgeStub()

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // Binds to the game process service and registers the state forwarder, once per service
        // creation.
        GameBridgeServiceController.instance.connect(this)
    }

    private inner class GameBridgeStub : GameBridgeInterface.Stub() {

        override fun hasScope(scope: String?): Boolean {
            if (scope == null) {
                return false
            }
            // Only checks whether the scope exists; it never creates one.
            return getKoin().getScopeOrNull(scope) != null
        }

        override fun destroy(scope: String?) {
            if (scope == null) {
                return
            }
            try {
                // A missing scope gives null and nothing happens; an exception from the scope
                // lookup is caught and printed.
                val bridge = getKoin().getScopeOrNull(scope)?.get<GameContainerBridgeInterfaceProxy>()
                bridge?.onDestroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Returns null on any null argument, a missing scope, a bad params string, a failed
         * reflective lookup or call, or a method that returns null.
         */
        override fun invokeSync(scope: String?, methodName: String?, params: String?): String? {
            var data: String? = null
            if (scope == null) {
                return null
            }
            if (methodName == null) {
                return null
            }
            if (params == null) {
                return null
            }
            try {
                val bridge = getKoin().getScopeOrNull(scope)?.get<GameContainerBridgeInterfaceProxy>()
                if (bridge != null) {
                    val paramsObj = JSONObject(params)
                    // getDeclaredMethod finds only methods declared on the bridge's runtime class
                    // with exactly one JSONObject parameter. Inherited ones throw
                    // NoSuchMethodException, which is caught, so data stays null.
                    val method = bridge.javaClass.getDeclaredMethod(
                        methodName,
                        JSONObject::class.java,
                    )
                    // Lets private bridge methods be called.
                    method.isAccessible = true
                    // A Boolean becomes one of two resolved strings, a String passes through, and
                    // anything else uses toString. A method returning Unit is void in bytecode, so
                    // invoke returns null and data stays null.
                    when (val result = method.invoke(bridge, paramsObj)) {
                        is Boolean -> {
                            data = StringResolver.resolve(if (result) "" else "")
                        }

                        is String -> {
                            data = result
                        }

                        else -> {
                            data = result?.toString()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Logged even when the call failed, in which case data is null.
            Logger.e(StringResolver.resolve("") + methodName + StringResolver.resolve("") + params + StringResolver.resolve("") + data)
            return data
        }

        /**
         * The caller hears back only through rj. If any check, lookup or parse fails, rj is never
         * called.
         */
        override fun invokeAsync(scope: String?, methodName: String?, params: String?, rj: ProgressCallback?) {
            if (scope == null) {
                return
            }
            if (methodName == null) {
                return
            }
            if (params == null) {
                return
            }
            try {
                val bridge = getKoin().getScopeOrNull(scope)?.get<GameContainerBridgeInterfaceProxy>()
                if (bridge != null) {
                    val paramsObj = JSONObject(params)
                    // The target must take (JSONObject, JsonCallback) and report its result
                    // through the callback instead of returning it.
                    val method = bridge.javaClass.getDeclaredMethod(
                        methodName,
                        JSONObject::class.java,
                        JsonCallback::class.java
                    )
                    method.isAccessible = true
                    method.invoke(bridge, paramsObj, ResponseCallback(methodName, rj, params))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun resume(scope: String?) {
            if (scope == null) {
                return
            }
            // Unlike destroy, this has no try block, so an exception from the scope lookup reaches
            // the Binder caller.
            getKoin().getScopeOrNull(scope)?.get<GameContainerBridgeInterfaceProxy>()?.onResume()
        }

        override fun pause(scope: String?) {
            if (scope == null) {
                return
            }
            getKoin().getScopeOrNull(scope)?.get<GameContainerBridgeInterfaceProxy>()?.onPause()
        }

        /**
         * Keeps the method name to pick between progress and completion, and the params for the
         * log line.
         */
        private inner class ResponseCallback(
            private val methodName: String,
            private val listener: ProgressCallback?,
            private val params: String
        ) : JsonCallback {
            override fun callback(data: JSONObject) {
                try {
                    val stringData = data.toString()
                    // Methods in progressKeys may call back repeatedly with setProgressData; any
                    // other method ends the call with complete. With a null listener the reply is
                    // only logged.
                    if (progressKeys.contains(methodName)) {
                        listener?.setProgressData(stringData)
                    } else {
                        listener?.complete(stringData)
                    }
                    Logger.e(StringResolver.resolve("") + methodName + StringResolver.resolve("") + params + StringResolver.resolve("") + stringData)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        // Methods whose results are reported as progress instead of completing the call
        private val progressKeys = mutableListOf(
            StringResolver.resolve(""),
            StringResolver.resolve(""),
            StringResolver.resolve(""),
        )
    }
}
