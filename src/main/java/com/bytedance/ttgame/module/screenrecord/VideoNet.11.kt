package com.bytedance.ttgame.module.screenrecord

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class VideoNet {

    @Keep
    data class FetchVCloudConfigResponseData(
            @SerializedName("authorization")
            private val auth: String,
            private var hostName: String?,
            private var sliceSize: Int?,
            private var enableMutitask: Int?,
            private var aliveMaxFailTime: Int?,
            private var enableQuic: Int?,
            private var enableExternNet: Int?,
            private var sliceRetryCount: Int?,
            private var sliceTimeout: Int?,
            private var enablePostMethod: Int?,
            private var enableExternDNS: Int?,
            private var socketNumber: Int?,
            private var openTimeOut: Int?,
            private var fileTryHttpsEnable: Int?,
            private var maxFailTime: Int?,
            private var enableHttps: Int?,
            private var fileRetryCount: Int?,
            private var region: String,

            @SerializedName("user_key")
            private var userKey: String,
            @SerializedName("sts_auth")
            private var stsAuth: UploaderV2Auth?
    ) {

        /**
         * auth is read from the "authorization" key. Its type is non-null, but Gson does not run
         * Kotlin's null checks, so a missing key can still leave it null here.
         */
        fun getAuth(): String {
            return this.auth
        }

        fun getHostName(): String? {
            // This is the only optional field whose getter stays nullable, so a missing host name
            // comes back as null instead of throwing.
            return this.hostName
        }

        fun getSliceSize(): Int {
            // Every Int getter from here down uses !!, so it throws NullPointerException when the
            // JSON omitted that key. Check the raw field or catch the exception before calling it
            // on a partial config.
            return this.sliceSize!!
        }

        fun getEnableMutitask(): Int {
            return this.enableMutitask!!
        }

        fun getAliveMaxFailTime(): Int {
            return this.aliveMaxFailTime!!
        }

        fun getEnableQuic(): Int {
            return this.enableQuic!!
        }

        fun getEnableExternNet(): Int {
            return this.enableExternNet!!
        }

        fun getSliceRetryCount(): Int {
            return this.sliceRetryCount!!
        }

        fun getSliceTimeout(): Int {
            return this.sliceTimeout!!
        }

        fun getEnablePostMethod(): Int {
            return this.enablePostMethod!!
        }

        fun getEnableExternDNS(): Int {
            return this.enableExternDNS!!
        }

        fun getSocketNumber(): Int {
            return this.socketNumber!!
        }

        fun getOpenTimeOut(): Int {
            return this.openTimeOut!!
        }

        fun getFileTryHttpsEnable(): Int {
            return this.fileTryHttpsEnable!!
        }

        fun getMaxFailTime(): Int {
            return this.maxFailTime!!
        }

        fun getEnableHttps(): Int {
            return this.enableHttps!!
        }

        fun getFileRetryCount(): Int {
            return this.fileRetryCount!!
        }

        fun getRegion(): String {
            return this.region
        }

        fun getUserKey(): String {
            return this.userKey
        }

        fun getStsAuth(): UploaderV2Auth? {
            return this.stsAuth
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun equals(other: Any?): Boolean {
            // When PatchProxy returns a result, that result replaces the whole body below. The
            // cast assumes the patch returns a Boolean, and a wrong type throws
            // ClassCastException.
            val patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, "8e554628afa548ea3223bd66d2050017")
            return if (null != patchProxyResult) {
                patchProxyResult.result as Boolean
            } else {
                // This compares all twenty fields, the same set hashCode mixes in. Adding a field
                // means updating equals, hashCode and toString together, because these overrides
                // replace the generated data class versions.
                this === other || other is FetchVCloudConfigResponseData && auth == other.auth && hostName == other.hostName
                        && sliceSize == other.sliceSize
                        && enableMutitask == other.enableMutitask
                        && aliveMaxFailTime == other.aliveMaxFailTime
                        && enableQuic == other.enableQuic
                        && enableExternNet == other.enableExternNet
                        && sliceRetryCount == other.sliceRetryCount
                        && sliceTimeout == other.sliceTimeout
                        && enablePostMethod == other.enablePostMethod
                        && enableExternDNS == other.enableExternDNS
                        && socketNumber == other.socketNumber
                        && openTimeOut == other.openTimeOut
                        && fileTryHttpsEnable == other.fileTryHttpsEnable
                        && maxFailTime == other.maxFailTime
                        && enableHttps == other.enableHttps
                        && fileRetryCount == other.fileRetryCount
                        && region == other.region
                        && userKey == other.userKey
                        && stsAuth == other.stsAuth
            }
        }

        override fun hashCode(): Int {
            val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "1f11d7f8aa935dfe9548181af8e3815d")
            if (null != patchProxyResult) {
                return patchProxyResult.result as Int
            }
            // Each step multiplies by 31 and adds the next field's hash, with null counting as 0.
            // Int overflow wraps silently, which is fine for a hash. region and userKey below are
            // hashed without a null check and would throw if Gson left them null.
            var result = auth.hashCode()
            result = result * 31 + (hostName?.hashCode() ?: 0)
            result = result * 31 + (sliceSize?.hashCode() ?: 0)
            result = result * 31 + (enableMutitask?.hashCode() ?: 0)
            result = result * 31 + (aliveMaxFailTime?.hashCode() ?: 0)
            result = result * 31 + (enableQuic?.hashCode() ?: 0)
            result = result * 31 + (enableExternNet?.hashCode() ?: 0)
            result = result * 31 + (sliceRetryCount?.hashCode() ?: 0)
            result = result * 31 + (sliceTimeout?.hashCode() ?: 0)
            result = result * 31 + (enablePostMethod?.hashCode() ?: 0)
            result = result * 31 + (enableExternDNS?.hashCode() ?: 0)
            result = result * 31 + (socketNumber?.hashCode() ?: 0)
            result = result * 31 + (openTimeOut?.hashCode() ?: 0)
            result = result * 31 + (fileTryHttpsEnable?.hashCode() ?: 0)
            result = result * 31 + (maxFailTime?.hashCode() ?: 0)
            result = result * 31 + (enableHttps?.hashCode() ?: 0)
            result = result * 31 + (fileRetryCount?.hashCode() ?: 0)
            // region and userKey are declared non-null, so they skip the ?: 0 fallback that the
            // nullable fields use.
            result = result * 31 + region.hashCode()
            result = result * 31 + userKey.hashCode()
            result = result * 31 + (stsAuth?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "acb22d97fb5dcf29a501bcb880955df9")
            return if (null != patchProxyResult) {
                patchProxyResult.result as String
            } else "FetchVCloudConfigResponseData(auth=$auth, hostName=$hostName, sliceSize=$sliceSize,"+
                    " enableMutitask=$enableMutitask, aliveMaxFailTime=$aliveMaxFailTime,"+
                    " enableQuic=$enableQuic, enableExternNet=$enableExternNet,"+
                    " sliceRetryCount=$sliceRetryCount, sliceTimeout=$sliceTimeout,"+
                    " enablePostMethod=$enablePostMethod, enableExternDNS=$enableExternDNS,"+
                    " socketNumber=$socketNumber, openTimeOut=$openTimeOut, "+
                    "fileTryHttpsEnable=$fileTryHttpsEnable, maxFailTime=$maxFailTime, "+
                    "enableHttps=$enableHttps, fileRetryCount=$fileRetryCount, "+
                    "region=$region, userKey=$userKey, stsAuth=$stsAuth)"
        }
    }

    /**
     * These are the sts_auth credentials nested inside the config response. Every field is
     * nullable, so a partial object deserializes without error, and callers must check each value
     * before use.
     */
    @Keep
    data class UploaderV2Auth(
            @SerializedName("host_name")
            var hostName: String?,
            @SerializedName("access_key_id")
            var accessKeyId: String?,
            @SerializedName("secret_access_key")
            var secretAccessKey: String?,
            @SerializedName("session_token")
            var sessionToken: String?,
            @SerializedName("space_name")
            var spaceName: String?
    ) {


        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun equals(other: Any?): Boolean {
            val patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, "08d8541201113703b1689102a7ab8f13")
            return if (null != patchProxyResult) {
                patchProxyResult.result as Boolean
            } else {
                this === other || other is UploaderV2Auth && hostName == other.hostName
                        && accessKeyId == other.accessKeyId
                        && secretAccessKey == other.secretAccessKey
                        && sessionToken == other.sessionToken
                        && spaceName == other.spaceName
            }
        }

        override fun hashCode(): Int {
            val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "4ebe663b8514cc2cf39f61d96bb6ae75")
            if (null != patchProxyResult) {
                return patchProxyResult.result as Int
            }
            // The chain starts from hostName rather than from 0, so an object with every field
            // null hashes to 0.
            var result = hostName?.hashCode() ?: 0
            result = result * 31 + (accessKeyId?.hashCode() ?: 0)
            result = result * 31 + (secretAccessKey?.hashCode() ?: 0)
            result = result * 31 + (sessionToken?.hashCode() ?: 0)
            result = result * 31 + (spaceName?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "7ba5503a81e235d63785cdbc6555196c")
            return if (null != patchProxyResult) {
                patchProxyResult.result as String
            } else {
                "UploaderV2Auth(hostName=" + hostName + ", accessKeyId=" + accessKeyId +
                        ", secretAccessKey=" + secretAccessKey + ", sessionToken=" + sessionToken +
                        ", spaceName=" + spaceName + ")"
            }
        }
    }

    /**
     * data is nullable, so a response carrying only code and message still parses. Read code
     * before relying on data.
     */
    @Keep
    data class ProcessedVideosResponse(
            val code: Int,
            val message: String,
            val data: ProcessedVideosData?
    ) {


        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun equals(other: Any?): Boolean {
            val patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, "25c551cd264a38580e3bcff9d5edc0bb")
            return if (null != patchProxyResult) {
                patchProxyResult.result as Boolean
            } else {
                this === other || other is ProcessedVideosResponse && (code == other.code
                        && message == other.message) && data == other.data
            }
        }

        override fun hashCode(): Int {
            val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "f9651fc6d0135b678ade8af5cb3272b0")
            if (null != patchProxyResult) {
                return patchProxyResult.result as Int
            }
            // Worked example: code = 200, message hash = h, data = null gives (200 * 31 + h) * 31
            // + 0, which is 192200 + 31h.
            var result = code
            result = result * 31 + message.hashCode()
            result = result * 31 + (data?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "6ce9c2e5c482754009177d849b7fcd36")
            return if (null != patchProxyResult) {
                patchProxyResult.result as String
            } else {
                "ProcessedVideosResponse(code=" + this.code + ", message=" + this.message +
                        ", data=" + this.data + ")"
            }
        }
    }

    /**
     * The list is read from the "trans_ret" key. If that key is missing, Gson can leave videos
     * null despite its type, and hashCode and equals would then throw.
     */
    @Keep
    data class ProcessedVideosData(
            @SerializedName("trans_ret")
            val videos: List<ProcessedVideos>
    ) {


        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun equals(other: Any?): Boolean {
            val patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, "1bc386bcfaaba08369027713c6ccba5e")
            return if (null != patchProxyResult) {
                patchProxyResult.result as Boolean
            } else {
                this === other || other is ProcessedVideosData && videos == other.videos
            }
        }

        override fun hashCode(): Int {
            val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "bc2583965be4a410161463b96f673910")
            // With no patch result, the hash is simply the list's hash. Equal lists in the same
            // order therefore give equal ProcessedVideosData hashes.
            return (if (null != patchProxyResult) {
                patchProxyResult.result as Int
            } else videos.hashCode())
        }

        override fun toString(): String {
            val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "9137298f36f2ac320227cc811ac4ee04")
            return if (null != patchProxyResult) {
                patchProxyResult.result as String
            } else "ProcessedVideosData(videos=$videos)"
        }
    }
}
