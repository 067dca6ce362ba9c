package com.daltatix.yhyyb.utils

import kotlinx.serialization.json.Json

object KotlinxSerializationUtils {
    val json = Json {
        // 允许解析 JSON 中的额外字段
        ignoreUnknownKeys = true
        // 允许解析不合法的 JSON,例如单引号
        isLenient = true
    }
}
