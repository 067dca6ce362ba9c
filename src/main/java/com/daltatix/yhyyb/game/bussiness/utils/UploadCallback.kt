/*
 * OkHttp callback for the upload sent by WebScreenCheckUploader; it only logs the result. A
 * failure is logged with its exception, a success with the upload URL and the dir/fileName path,
 * and any other status with the response body.
 */
package com.daltatix.yhyyb.game.bussiness.utils

import android.util.Log
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.UploadSignResult
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

internal class UploadCallback(
    private val result: UploadSignResult,
    private val dir: String,
    private val fileName: String,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Log.e(StringResolver.decode(""), StringResolver.decode(""), e)
    }

    override fun onResponse(call: Call, response: Response) {
        // isSuccessful is true only for status codes 200 to 299.
        if (response.isSuccessful) {
            Log.i(
                StringResolver.decode(""),
                "${StringResolver.decode("")}${result.getUploadUrl()}${StringResolver.decode("")}$dir/$fileName"
            )
        } else {
            Log.i(StringResolver.decode(""), "${StringResolver.decode("")}${response.body?.string()}")
        }
    }
}
