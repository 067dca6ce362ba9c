/*
 * Strips JSON nulls from a parsed tree before Gson binds it to a type. deserialize hands object or
 * array roots to the two removal methods, which recurse into each other through nested containers.
 * It then passes the pruned tree to the Gson given at construction. The input tree is changed in
 * place, and primitive or other roots go straight to that Gson.
 */
package com.daltatix.yhyyb.utils

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.LinkedList

class GsonExcludeNullAdapter(private val gson: Gson) : JsonDeserializer<Any> {

    private fun removeNullsFromArray(array: JsonArray) {
        // 使用链表来存储下标，可以在之后从头到尾安全删除元素
        val indicesToRemove = LinkedList<Int>()

        for ((index, element) in array.withIndex()) {
            when {
                // addFirst keeps the indices in descending order, so removal runs from the highest
                // index down. For example, nulls at 1 and 3 give [3, 1]; removing 3 first leaves
                // index 1 still pointing at the right element.
                element.isJsonNull -> {
                    // 将要删除的下标添加到链表开头
                    indicesToRemove.addFirst(index)
                }
                // Nested containers are pruned during the same pass, so null elements at any depth
                // are removed, not just top-level ones.
                element.isJsonObject -> {
                    // 递归处理对象
                    removeNullsFromObject(element.asJsonObject)
                }
                element.isJsonArray -> {
                    // 递归处理数组
                    removeNullsFromArray(element.asJsonArray)
                }
            }
        }

        // 从头到尾删除元素，避免下标偏移
        indicesToRemove.forEach { index ->
            array.remove(index)
        }
    }

    private fun removeNullsFromObject(obj: JsonObject) {
        // 使用一个临时列表来存放要删除的键
        val keysToRemove = mutableListOf<String>()

        // Keys are only collected here and removed after the loop, because removing entries while
        // walking keySet would break the iteration.
        for (key in obj.keySet()) {
            val element = obj.get(key)

            when {
                element.isJsonNull -> {
                    keysToRemove.add(key)
                }
                element.isJsonObject -> {
                    removeNullsFromObject(element.asJsonObject)
                }
                element.isJsonArray -> {
                    removeNullsFromArray(element.asJsonArray)
                }
            }
        }

        keysToRemove.forEach { obj.remove(it) }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Any {
        if (json != null && json.isJsonObject) {
            val originJsonObject = json.asJsonObject
            removeNullsFromObject(originJsonObject)
            return gson.fromJson(originJsonObject, typeOfT)
        } else if (json != null && json.isJsonArray) {
            val originJsonArray = json.asJsonArray
            removeNullsFromArray(originJsonArray)
            return gson.fromJson(originJsonArray, typeOfT)
        }

        return gson.fromJson(json, typeOfT)
    }
}
