package dstore.repository.ma.request

import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.identify.NautilusIdentify
import com.squareup.moshi.Json
import dstore.repository.ma.request.MABaasApiRequestBase.Companion.DEVICE_TYPE_ANDROID

/**
 * 会員ピース設定APIのリクエスト。共通項目だけを送る
 */
data class SetMemberPieceApiRequest(
    @Json(name = "a_cid")
    override val cid: String = NautilusIdentify.currentCId ?: "",

    @Json(name = "a_pid")
    override val pid: String = NautilusIdentify.pId,

    @Json(name = "a_app_version")
    override val appVersion: String = NautilusConfig.nautilusAppInfo.appVersion,

    @Json(name = "n_device_type")
    override val deviceType: Int = DEVICE_TYPE_ANDROID,

    @Json(name = "a_app_locale")
    override val appLocale: String = NautilusConfig.nautilusAppInfo.appLocale,

    @Json(name = "a_os_version")
    override val osVersion: String = NautilusConfig.nautilusAppInfo.osVersion,

    @Json(name = "n_shop_account_app_id")
    override val shopAccountAppId: Int = NautilusConfig.shopAccountAppId
) : MABaasApiRequestBase
