/*
 * Builds and sends the game's backend POST requests and one HEAD request, then routes each reply
 * to a handler on the main dispatcher. Each public method starts from the body
 * JsonBuilder.build(gameAppId) returns, adds its own fields (some nested and encrypted with
 * dataKey through CryptoUtil), and hands it to the private postRequest with an ApiEndpoints path.
 * postRequest chooses businessDomain when the path contains apiPath and
 * ApiEndpoints.defaultDomain() otherwise, then prefixes that host unless the path already starts
 * with a decrypted prefix. Most public methods wrap the caller's callback in an anonymous
 * AdCallback that launches a per-endpoint handler on Dispatchers.Main.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.google.gson.Gson
import com.relax.game.utils.net.GameNetSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AdCallback
import unnamed.ApiEndpoints
import unnamed.ConfigCallback
import unnamed.CryptoUtil
import unnamed.JsonBuilder
import unnamed.StringDecryptor

/**
 * apiPath decides which host a path is sent to, businessDomain is that host, gameAppId seeds every
 * request body, and dataKey is the key passed to CryptoUtil.encrypt for the nested encrypted
 * payloads.
 */
class RequestNetData(
    private val apiPath: String,
    private val businessDomain: String,
    private val gameAppId: String,
    private val dataKey: String
) {
    /**
     * Shared by every request method; each launch from it switches to Dispatchers.Main, so
     * handlers and callers' callbacks run there rather than on whatever thread GameNetSdk calls
     * back on.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    var gson= Gson()

    /**
     * 核心请求方法
     * 封装了域名拼接逻辑
     */
    private fun postRequest(
        url: String,
        json: JSONObject,
        callback: AdCallback?
    ) {

        // Example: with apiPath "/api/", a path "/api/coin" goes to businessDomain while "/log/x"
        // goes to the default domain; this is a plain substring test, so apiPath appearing
        // anywhere in the path counts.
        val baseUrl = if (url.contains(apiPath)) businessDomain else ApiEndpoints.defaultDomain()
        // A path already starting with the decrypted prefix is sent unchanged; any other is
        // appended to baseUrl with no separator added, so the path itself must supply any leading
        // slash.
        val requestUrl = if (!url.startsWith(StringDecryptor.decrypt(""))) baseUrl + url else url
        // Both overrides receive a GameNetSdk.d and move to the main dispatcher before passing it,
        // with the caller's callback, to postRequestOnError or postRequestOnResponse; callback may
        // be null here.
        GameNetSdk.a.m(requestUrl, json,object:GameNetSdk.a{
            override fun a(result: GameNetSdk.d) {
                scope.launch(Dispatchers.Main) {
                    postRequestOnError(result,callback)
                }
            }

            override fun b(result: GameNetSdk.d) {
                scope.launch(Dispatchers.Main) {
                    postRequestOnResponse(result,callback)
                }
            }

        })

    }


    /**
     * 获取成就任务
     */
    fun postGetAchievementTask(callback: AdCallback) {
        // The body holds only the common fields JsonBuilder produces for gameAppId; this endpoint
        // adds none.
        val json = JsonBuilder.build(gameAppId)
        // The wrapper does not call the caller directly: handleAchievementTaskResult receives the
        // reply JSON together with callback on the main dispatcher.
        postRequest(ApiEndpoints.achievementTask(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    handleAchievementTaskResult(jsonObject,callback)
                }
            }

        })
    }

    /**
     * 获取金币信息
     */
    fun postGetCoinInfo(callback: AdCallback? = null) {
        val json = JsonBuilder.build(gameAppId)
        // callback is optional here and reaches handleCoinInfo as null when omitted.
        postRequest(ApiEndpoints.coinInfo(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    handleCoinInfo(jsonObject,callback)
                }
            }

        })
    }

    /**
     * 获取每日任务
     */
    fun postGetDailyTask(callback: AdCallback) {
        val json = JsonBuilder.build(gameAppId)
        postRequest(ApiEndpoints.dailyTask(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    handleDailyTaskResult(jsonObject,callback)
                }
            }

        })
    }

    /**
     * 获取元宝提现首页信息
     */
    fun postGetIngotWithdrawHomeInfo(callback: AdCallback) {
        val json = JsonBuilder.build(gameAppId)
        postRequest(ApiEndpoints.ingotWithdrawHome(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    postGetIngotWithdrawHomeInfoCallback(jsonObject,callback)
                }
            }

        })
    }

    /**
     * 获取提现
     */
    fun postGetWithdraw(coin: Int, callback: AdCallback? = null) {
        val json = JsonBuilder.build(gameAppId)
        // The amount is added under one decrypted key beside the common fields, sent as given with
        // no range check.
        json.put(StringDecryptor.decrypt(""), coin)
        postRequest(ApiEndpoints.withdraw(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    postGetWithdrawCallback(jsonObject,callback)
                }
            }

        })
    }

    /**
     * 获取提现首页信息
     */
    fun postGetWithdrawHomeInfo(callback: AdCallback? = null) {
        val json = JsonBuilder.build(gameAppId)
        postRequest(ApiEndpoints.withdrawHome(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    postGetWithdrawHomeInfoCallback(jsonObject,callback)
                }
            }

        })
    }

    /**
     * 获取提现记录
     */
    fun postGetWithdrawRecord(callback: AdCallback? = null) {
        val json = JsonBuilder.build(gameAppId)
        postRequest(ApiEndpoints.withdrawRecord(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    postGetWithdrawRecordCallback(jsonObject,callback)
                }
            }

        })
    }

    /**
     * 修改金币
     */
    fun postModifyCoin(amount: Int, type: Int, callback: AdCallback? = null) {
        val json = JsonBuilder.build(gameAppId)
        // si is read back from the common body (optString gives an empty string if absent) so the
        // encrypted payload repeats the same value the plain body carries.
        val si = json.optString(StringDecryptor.decrypt(""))

        // 构造加密体
        val value1 = JSONObject().apply {
            put(StringDecryptor.decrypt(""), amount)
            put(StringDecryptor.decrypt(""), type)
            put(StringDecryptor.decrypt(""), si)
        }

        json.put(StringDecryptor.decrypt(""), CryptoUtil.encrypt(dataKey,value1.toString()))
        postRequest(ApiEndpoints.modifyCoin(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    postModifyCoinCallback(jsonObject,callback)
                }
            }

        })
    }

    /**
     * 通用 Post 请求
     * 支持外部传入 url 和 params，自动合并公共参数
     */
    fun postRequest(
        json: JSONObject,
        callback: AdCallback
    ) {
        // The caller's json is an envelope, not the body: one decrypted key names the target path
        // and another holds optional extra parameters.
        val url = json.optString(StringDecryptor.decrypt(""))
        val params = json.optJSONObject(StringDecryptor.decrypt(""))

        // Parameters are copied over the common body, so a parameter whose name matches a common
        // field replaces it; a missing params object leaves the common body unchanged.
        val msgJson = JsonBuilder.build(gameAppId)
        //自定义参数部分
        if (params != null) {
            for (key in params.keys()) {
                msgJson.put(key, params.get(key))
            }
        }

        // 相对路径时拼接域名
        val baseUrl = if (url.contains(apiPath)) businessDomain else ApiEndpoints.defaultDomain()
        // Same host and prefix rules as the private postRequest.
        val requestUrl = if (!url.startsWith(StringDecryptor.decrypt(""))) baseUrl + url else url

        // Unlike the private overload, results go to the Strict handlers, and callback here is
        // non-null.
        GameNetSdk.a.m(requestUrl, msgJson,object:GameNetSdk.a{
            override fun a(result: GameNetSdk.d) {
                scope.launch(Dispatchers.Main) {
                    postRequestOnErrorStrict(result,callback)
                }
            }

            override fun b(result: GameNetSdk.d) {
                scope.launch(Dispatchers.Main) {
                    postRequestOnResponseStrict(result,callback)
                }
            }

        })
    }

    /**
     * 刷新游戏信息 (无回调)
     */
    fun refreshGameInfo() {
        val json = JsonBuilder.build(gameAppId)
        // LogJsonCallbackB is handed straight to postRequest, so no per-endpoint handler runs for
        // this reply.
        postRequest(ApiEndpoints.refreshGameInfo(), json,LogJsonCallbackB())

    }

    /**
     * 获取屏蔽配置
     */
    fun postShieldConfig(callback: ConfigCallback) {
        val json = JsonBuilder.build(gameAppId)
        postRequest(ApiEndpoints.shieldConfig(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    // A ConfigCallback cannot pass through postRequest, which takes an AdCallback,
                    // so it travels inside this wrapper and reaches the handler together with this
                    // RequestNetData.
                    postShieldConfigCallback(jsonObject,this@RequestNetData,callback)
                }
            }

        })
    }

    /**
     * 获取游戏事件
     */
    fun postGameEvent(t: Int, callback: AdCallback? = null) {
        val json = JsonBuilder.build(gameAppId)
        json.put(StringDecryptor.decrypt(""), t)
        // callback goes to postRequest without a wrapper, so the reply reaches it only through
        // postRequestOnError or postRequestOnResponse; it may be null.
        postRequest(ApiEndpoints.gameEvent(), json,callback)
    }

    /**
     * 获取设置
     */
    fun postSetting(cd: String, callback: AdCallback) {
        val json = JsonBuilder.build(gameAppId)
        json.put(StringDecryptor.decrypt(""), cd)
        postRequest(ApiEndpoints.setting(), json,callback)
    }

    /**
     * 获取奖励数量
     */
    fun postRewardAmount(t: Int, a: Double, callback: AdCallback? = null) {
        val json = JsonBuilder.build(gameAppId)
        // t is stored as an Int and a as a Double under separate keys.
        json.put(StringDecryptor.decrypt(""), t)
        json.put(StringDecryptor.decrypt(""), a)
        postRequest(ApiEndpoints.rewardAmount(), json,callback)
    }

    /**
     * 提交金币奖励
     */
    fun submitCoinReward(t: Int, callback: AdCallback? = null) {
        val json = JsonBuilder.build(gameAppId)
        // Same pattern as postModifyCoin: si from the common body is nested with t before
        // encryption.
        val si = json.optString(StringDecryptor.decrypt(""))

        // 构造加密体
        val value1 = JSONObject().apply {
            put(StringDecryptor.decrypt(""), t)
            put(StringDecryptor.decrypt(""), si)
        }

        json.put(StringDecryptor.decrypt(""), CryptoUtil.encrypt(dataKey,value1.toString()))
        // After the encrypted payload, t is also written in plain form and a boolean true is
        // added; ForwardingJsonCallback wraps callback whether or not it is null.
        json.put(StringDecryptor.decrypt(""), t)
        json.put(StringDecryptor.decrypt(""), true)
        postRequest(ApiEndpoints.coinRewardSubmit(), json,ForwardingJsonCallback(callback))

    }

    /**
     * 上报游戏行为
     */
    fun postUploadGameAction(array: JSONArray, callback: AdCallback? = null) {
        val json = JsonBuilder.build(gameAppId)
        // The array is attached as one field, as given.
        json.put(StringDecryptor.decrypt(""), array)
        postRequest(ApiEndpoints.uploadGameAction(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    // A new UploadGameActionCallback is built for each reply, and its handle()
                    // runs on the main dispatcher.
                    UploadGameActionCallback(jsonObject,callback).handle()
                }
            }

        })
    }

    /**
     * 提交提现申请
     */
    fun postWithdrawRequest(t: Int, s: String, z: Int, ifShow: Boolean? = null, callback: AdCallback? = null) {
        val json = JsonBuilder.build(gameAppId)
        // si is taken from the common body and nested with t in the encrypted payload, as in
        // submitCoinReward.
        val si = json.optString(StringDecryptor.decrypt(""))

        // 构造加密体
        val value1 = JSONObject().apply {
            put(StringDecryptor.decrypt(""), t)
            put(StringDecryptor.decrypt(""), si)
        }

        json.put(StringDecryptor.decrypt(""), CryptoUtil.encrypt(dataKey,value1.toString()))
        // t, s and z follow the encrypted payload as plain fields under their own keys.
        json.put(StringDecryptor.decrypt(""), t)
        json.put(StringDecryptor.decrypt(""), s)
        json.put(StringDecryptor.decrypt(""), z)
        // ifShow is added only when given, so omitting it leaves the key absent rather than
        // sending false.
        if (ifShow != null) {
            json.put(StringDecryptor.decrypt(""), ifShow)
        }
        postRequest(ApiEndpoints.coinRewardSubmit(), json,LogJsonCallbackD())

    }

    /**
     * 提交会话数据
     */
    fun postSessionData(s: String, s1: String, callback: AdCallback? = null) {
        val json = JsonBuilder.build(gameAppId)
        json.put(StringDecryptor.decrypt(""), s)
        json.put(StringDecryptor.decrypt(""), s1)
        postRequest(ApiEndpoints.sessionData(), json,LogJsonCallbackA())
    }

    /**
     * 全部提现
     */
    fun postWithdrawAll(params: JSONObject, callback: AdCallback) {
        val json = JsonBuilder.build(gameAppId)
        // Every caller key is copied onto the common body, overriding a common field of the same
        // name.
        for (key in params.keys()) {
            json.put(key, params.get(key))
        }
        postRequest(ApiEndpoints.withdrawAll(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    // WithdrawAllCallback is created per reply and its handle() runs on the main
                    // dispatcher.
                    WithdrawAllCallback(jsonObject,callback).handle()
                }
            }

        })
    }

    /**
     * 提交防沉迷检查
     */
    fun postAntiAddictionCheck(params: JSONObject, callback: AdCallback) {
        val json = JsonBuilder.build(gameAppId)
        // optInt yields 0 when the key is missing or not numeric, so a params object without it
        // still sends a value.
        val s1 = params.optInt(StringDecryptor.decrypt(""))
        json.put(StringDecryptor.decrypt(""), s1)
        postRequest(ApiEndpoints.antiAddictionCheck(), json,callback)
    }

    /**
     * 提现
     */
    fun postWithdrawIngo(s: Int, callback: AdCallback) {
        val json = JsonBuilder.build(gameAppId)
        // s is sent as a single Int field; the reply is handled by a per-reply
        // WithdrawInfoCallback.
        json.put(StringDecryptor.decrypt(""), s)
        postRequest(ApiEndpoints.withdrawInfo(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    WithdrawInfoCallback(jsonObject,callback).handle()
                }
            }

        })
    }

    /**
     * 球操作
     */
    fun getCpBallAction(params: JSONObject, callback: AdCallback) {
        val json = JsonBuilder.build(gameAppId)
        // Caller keys override common fields with the same name, as in postWithdrawAll.
        for (key in params.keys()) {
            json.put(key, params.get(key))
        }
        postRequest(ApiEndpoints.cpBallAction(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    cpBallActionCallback(jsonObject,callback)
                }
            }

        })
    }

    /**
     * 检查防沉迷
     */
    fun postcheckAntiAddiction(callback: AdCallback) {
        // Builds the params object postAntiAddictionCheck expects, placing the fixed value 12
        // under the key that method reads back with optInt.
        val params = JSONObject()
        val s1 = 12
        params.put(StringDecryptor.decrypt(""), s1)
        // postAntiAddictionCheck passes this wrapper to postRequest unwrapped, so
        // AntiAddictionCheckCallback is reached from postRequestOnResponse or postRequestOnError.
        postAntiAddictionCheck(params,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    AntiAddictionCheckCallback(jsonObject,callback).handle()
                }
            }

        })
    }

    /**
     * 获取球展示数据
     */
    fun getCpBallIndex(callback: AdCallback) {
        val json = JsonBuilder.build(gameAppId)
        postRequest(ApiEndpoints.cpBallIndex(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    cpBallIndexCallback(jsonObject,callback)
                }
            }

        })
    }

    /**
     * 查询备份数据
     */
    fun queryBackupData(cd: String, callback: AdCallback) {
        val json = JsonBuilder.build(gameAppId)
        // cd is the only field added to the common body.
        json.put(StringDecryptor.decrypt(""), cd)
        postRequest(ApiEndpoints.backupData(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    BackupDataQueryCallback(jsonObject,callback).handle()
                }
            }

        })
    }

    /**
     * 获取游戏首页信息
     */
    fun getGameHomeInfo(callback: AdCallback) {
        val json = JsonBuilder.build(gameAppId)
        postRequest(ApiEndpoints.gameHome(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    gameHomeInfoCallback(jsonObject,callback)
                }
            }

        })
    }

    /**
     * 获取抽奖提现信息
     */
    fun getLotteryWithdrawInfo(callback: AdCallback) {
        val json = JsonBuilder.build(gameAppId)
        postRequest(ApiEndpoints.lotteryWithdrawInfo(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    lotteryWithdrawInfoCallback(jsonObject,callback)
                }
            }

        })
    }

    /**
     * 获取产品配置
     */
    fun getProductConfig(gamePkg: String, callback: AdCallback) {
        val json = JsonBuilder.build(gameAppId)
        // gamePkg is the only field added to the common body.
        json.put(StringDecryptor.decrypt(""), gamePkg)
        postRequest(ApiEndpoints.productConfig(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    productConfigCallback(jsonObject,callback)
                }
            }

        })
    }

    /**
     * 领取奖励
     */
    fun getReward(params: JSONObject, callback: AdCallback) {
        val json = JsonBuilder.build(gameAppId)
        // Caller keys override common fields with the same name before the reward request.
        for (key in params.keys()) {
            json.put(key, params.get(key))
        }
        postRequest(ApiEndpoints.reward(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    rewardCallback(jsonObject,callback)
                }
            }

        })
    }

    /**
     * 提交数据数组
     */
    fun uploadArrayData(params: JSONObject, callback: AdCallback) {
        val json = JsonBuilder.build(gameAppId)
        // Only the array under one key is forwarded; other entries in params are dropped, unlike
        // the methods that copy every key. A missing array arrives as null.
        val array = params.optJSONArray(StringDecryptor.decrypt(""))
        json.put(StringDecryptor.decrypt(""), array)
        postRequest(ApiEndpoints.uploadArrayData(), json,callback)
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(callback: AdCallback? = null) {
        val json = JsonBuilder.build(gameAppId)
        postRequest(ApiEndpoints.userInfo(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    userInfoCallback(jsonObject,callback)
                }
            }

        })
    }

    /**
     * HEAD 请求
     */
    fun headRequest(
        s: String,
        msgJson: JSONObject?,
        callback: AdCallback?
    ) {
        // The same host choice as postRequest.
        val baseUrl = if (s.contains(apiPath)) businessDomain else ApiEndpoints.defaultDomain()
        // The branches are written in the opposite order from postRequest but keep the same rule:
        // a path with the decrypted prefix is used as is, otherwise baseUrl is prepended.
        val url = if (s.startsWith(StringDecryptor.decrypt(  ""))) s else baseUrl + s
        // msgJson may be null and is passed as the last argument; a Response from override a goes
        // to handleHeadResponse and the message from onError goes to headRequestOnError, both on
        // the main dispatcher.
        GameNetSdk.a.i(url,object: GameNetSdk.b {
            override fun a(response: Response) {
                scope.launch(Dispatchers.Main) {
                    handleHeadResponse(response, callback)
                }
            }

            override fun onError(errorMsg: String) {
                scope.launch(Dispatchers.Main) {
                    headRequestOnError(errorMsg, callback)
                }
            }

        },msgJson)

    }

    /**
     * 获取初始化产品配置
     */
    fun postProductConfig(callback: AdCallback? = null) {
        val json = JsonBuilder.build(gameAppId)
        // callback is passed directly and may be null.
        postRequest(ApiEndpoints.initConfig(), json,callback)
    }

    /**
     * 获取广告配置
     */
    fun postAdConfig(callback: ConfigCallback) {
        val json = JsonBuilder.build(gameAppId)
        postRequest(ApiEndpoints.adConfig(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    handleAdConfig(jsonObject,this@RequestNetData,callback)
                }
            }

        })
    }

    /**
     * 提交账户信息
     */
    fun postAccountInfo(s: String?, s1: String?, s2: String?, s3: String?, s4: String?, callback: AdCallback) {
        val json = JsonBuilder.build(gameAppId)
        // Each of s to s4 has its own decrypted key, so swapping arguments sends values under the
        // wrong keys.
        json.put(StringDecryptor.decrypt(""), s)
        json.put(StringDecryptor.decrypt(""), s1)
        json.put(StringDecryptor.decrypt(""), s2)
        json.put(StringDecryptor.decrypt(""), s3)
        json.put(StringDecryptor.decrypt(""), s4)
        postRequest(ApiEndpoints.accountInfo(), json,callback)
    }

    /**
     * 检查支付宝绑定状态
     */
    fun postCheckAlipayBindState(callback: ConfigCallback) {
        val json = JsonBuilder.build(gameAppId)
        postRequest(ApiEndpoints.checkAlipayBind(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    // ConfigCallback travels in the wrapper with this instance, as in
                    // postShieldConfig.
                    handleAlipayBindState(jsonObject,this@RequestNetData,callback)
                }
            }

        })
    }

    /**
     * 检查更新
     */
    fun postCheckUpdate(callback: ConfigCallback) {
        val json = JsonBuilder.build(gameAppId)
        postRequest(ApiEndpoints.checkUpdate(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    // Same ConfigCallback routing as postShieldConfig, with handleCheckUpdate as
                    // the handler.
                    handleCheckUpdate(jsonObject,this@RequestNetData,callback)
                }
            }

        })
    }

    /**
     * 检查微信绑定状态
     */
    fun postCheckWechatBindState(callback: AdCallback? = null) {
        val json = JsonBuilder.build(gameAppId)
        postRequest(ApiEndpoints.checkWechatBind(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    // callback is optional and reaches handleWechatBindState as null when omitted.
                    handleWechatBindState(jsonObject,callback)
                }
            }

        })
    }

    /**
     * 庭院建造
     */
    fun postCourtyardBuild(callback: AdCallback) {
        val json = JsonBuilder.build(gameAppId)
        postRequest(ApiEndpoints.courtyardBuild(), json,object: AdCallback{
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    // The body holds only the common fields; handleCourtyardBuild receives the
                    // reply and callback.
                    handleCourtyardBuild(jsonObject,callback)
                }
            }

        })
    }

    /**
     * 提交数据信息
     */
    fun postKeyValue(key: String, value: String, callback: AdCallback? = null) {
        val json = JsonBuilder.build(gameAppId)
        // key and value are sent as two separate plain fields, not as one nested pair.
        json.put(StringDecryptor.decrypt(""), key)
        json.put(StringDecryptor.decrypt(""), value)
        postRequest(ApiEndpoints.keyValue(), json,callback)
    }
}
