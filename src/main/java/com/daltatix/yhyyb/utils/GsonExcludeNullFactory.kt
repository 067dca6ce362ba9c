/*
 * Applies GsonExcludeNullAdapter to every requested type. create builds a TreeTypeAdapter around
 * that single adapter and binds it to the constructor's Gson, ignoring the Gson passed in.
 */
package com.daltatix.yhyyb.utils

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.bind.TreeTypeAdapter
import com.google.gson.reflect.TypeToken

class GsonExcludeNullFactory(originGson: Gson) : TypeAdapterFactory {

    private val gson = originGson
    private val adapter = GsonExcludeNullAdapter(originGson)

    override fun <T : Any?> create(gson: Gson?, type: TypeToken<T?>?): TypeAdapter<T?>? {
        val factory = TreeTypeAdapter.newFactoryWithMatchRawType(type, adapter)
        return factory.create<T>(this.gson, type)
    }
}
