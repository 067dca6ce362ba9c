/*
 * getUserInfo reads the session cache on every call and copies its profile into a fresh UserInfo
 * snapshot; the shared instance is created lazily on first use.
 */
package com.yao.guang.adsource.mediatomsource

import unnamed.UserSessionCache

/**
 * The signed-in user as the Oasas settings drawer shows it: token, avatar and nickname of the
 * profile the backend's login answered (UserSessionCache); none before the login.
 */
class UserRepository private constructor() {

    class UserInfo(
        private val token: String,
        private val avatarUrl: String,
        private val nickname: String,
    ) {
        fun getToken(): String = token

        fun getAvatarUrl(): String = avatarUrl

        fun getNickname(): String = nickname
    }

    fun getUserInfo(): UserInfo? {
        // No cached profile means no signed-in user, so callers get null.
        val profile = UserSessionCache.getInstance().userProfile ?: return null
        // Missing fields become empty strings, so a UserInfo never holds null.
        return UserInfo(profile.token.orEmpty(), profile.avatar.orEmpty(), profile.nickname.orEmpty())
    }

    companion object {
        private val shared by lazy { UserRepository() }

        @JvmStatic
        fun getInstance(): UserRepository = shared
    }
}
