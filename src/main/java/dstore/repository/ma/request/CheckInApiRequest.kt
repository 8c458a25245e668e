/*
 * Holds the JSON body for a check-in request, with each key set by its @Json name. Callers must
 * pass the check-in id, the device type and the member type. The fields shared through
 * MABaasApiRequestBase fall back to values read from NautilusIdentify and NautilusConfig. The two
 * enum fields are written as numbers through CheckinDeviceTypeAdapter and MemberTypeAdapter once
 * these are registered with Moshi.
 */
package dstore.repository.ma.request

import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.identify.NautilusIdentify
import com.squareup.moshi.Json
import dstore.repository.ma.request.MABaasApiRequestBase.Companion.DEVICE_TYPE_ANDROID

/**
 * Default arguments are evaluated on every construction, so each request reflects the identify and
 * config state at that moment, and a null currentCId becomes an empty cid.
 */
data class CheckInApiRequest(
    @Json(name = "a_checkin_id")
    val checkinId: String,

    @Json(name = "n_checkin_device_type")
    val checkinDeviceType: CheckinDeviceType,

    @Json(name = "n_member_type")
    val memberType: MemberType,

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
