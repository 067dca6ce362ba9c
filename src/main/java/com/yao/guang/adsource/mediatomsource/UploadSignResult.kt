/*
 * An immutable holder: values are set once through the constructor and read back through the
 * getters, and any value not given reads as an empty string, never null.
 */
package com.yao.guang.adsource.mediatomsource

/** The server's signature for one upload to the file store: the form fields and where to post it. */
class UploadSignResult(
    private val policy: String = "",
    private val accessKeyId: String = "",
    private val credential: String = "",
    private val signature: String = "",
    private val uploadUrl: String = "",
) {
    fun getPolicy(): String = policy
    fun getAccessKeyId(): String = accessKeyId
    fun getCredential(): String = credential
    fun getSignature(): String = signature
    fun getUploadUrl(): String = uploadUrl
}
