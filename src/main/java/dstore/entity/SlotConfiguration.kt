/*
 * Holds one slot configuration record as a Kotlin data class whose properties map one-to-one onto
 * JSON keys through Gson's SerializedName annotations, with nested objects for assignment,
 * schedule, slot content, padding, layout and text settings. Values are set through the
 * constructor or the mutable properties. toJson, the GsonSerializable implementation, then writes
 * the current values back out as a JSON string.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import dstore.GsonSerializable

/**
 * Every property is nullable and defaults to null, so an instance can be built with any subset of
 * values. Gson skips null properties unless serializeNulls is enabled, which toJson does not do,
 * so unset fields are left out of the output. As a data class, equals and hashCode compare all of
 * these properties.
 */
data class SlotConfiguration(

    @SerializedName("_type")
    var _type: String? = null,

    @SerializedName("_resource_state")
    var _resource_state: String? = null,

    @SerializedName("assignment_information")
    var assignment_information: AssignmentInformation? = null,

    @SerializedName("c_cm_bgHex")
    var c_cm_bgHex: String? = null,

    @SerializedName("c_cm_bgImgRepeat")
    var c_cm_bgImgRepeat: Boolean? = null,

    @SerializedName("c_cm_bgMobileImgRepeat")
    var c_cm_bgMobileImgRepeat: Boolean? = null,

    @SerializedName("c_cm_bgTabletImgRepeat")
    var c_cm_bgTabletImgRepeat: Boolean? = null,

    @SerializedName("c_cm_desktopBottomPaddingConfig")
    var c_cm_desktopBottomPaddingConfig: CCmDesktopBottomPaddingConfig? = null,

    @SerializedName("c_cm_fullWidth")
    var c_cm_fullWidth: CCmFullWidth? = null,

    @SerializedName("c_cm_layout")
    var c_cm_layout: CCmLayout? = null,

    @SerializedName("c_cm_mediumBottomPaddingConfig")
    var c_cm_mediumBottomPaddingConfig: CCmMediumBottomPaddingConfig? = null,

    @SerializedName("c_cm_mobileBottomPaddingConfig")
    var c_cm_mobileBottomPaddingConfig: CCmMobileBottomPaddingConfig? = null,

    @SerializedName("c_cm_mobileTopPaddingConfig")
    var c_cm_mobileTopPaddingConfig: CCmMobileTopPaddingConfig? = null,

    @SerializedName("c_cm_mobileMarginBetweenContents")
    var c_cm_mobileMarginBetweenContents: CCmMobileMarginBetweenContents? = null,

    @SerializedName("c_cm_XLDesktopBottomPaddingConfig")
    var c_cm_XLDesktopBottomPaddingConfig: CCmXLDesktopBottomPaddingConfig? = null,

    @SerializedName("c_is_ranking")
    var c_is_ranking: Boolean? = null,

    @SerializedName("configuration_id")
    var configuration_id: String? = null,

    @SerializedName("context")
    var context: String? = null,

    @SerializedName("creation_date")
    var creation_date: String? = null,

    @SerializedName("default")
    var default: Boolean? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("enabled")
    var enabled: Boolean? = null,

    @SerializedName("last_modified")
    var last_modified: String? = null,

    @SerializedName("link")
    var link: String? = null,

    @SerializedName("schedule")
    var schedule: Schedule? = null,

    @SerializedName("slot_content")
    var slot_content: SlotContent? = null,

    @SerializedName("slot_id")
    var slot_id: String? = null,

    @SerializedName("template")
    var template: String? = null,

    @SerializedName("uuid")
    var uuid: String? = null,

    @SerializedName("c_cm_linkText")
    var c_cm_linkText: CCmLinkText? = null,

    @SerializedName("c_cm_moduleHeaderLinkColor")
    var c_cm_moduleHeaderLinkColor: String? = null,

    @SerializedName("c_cm_moduleSubText")
    var c_cm_moduleSubText: CCmModuleSubText? = null,

    @SerializedName("c_cm_moduleTitle")
    var c_cm_moduleTitle: CCmModuleTitle? = null,

    @SerializedName("c_cm_moduleURL")
    var c_cm_moduleURL: CCmModuleURL? = null,

    @SerializedName("c_cm_textColor")
    var c_cm_textColor: String? = null,

    @SerializedName("rank")
    var rank: Int? = null

) : GsonSerializable {

    // Builds a fresh Gson instance on each call and serializes this object by reflection, so the
    // JSON reflects whatever property values are set at the moment of the call.
    override fun toJson(): String{
        return GsonBuilder()
            .disableHtmlEscaping()
            .create()
            .toJson(this)
    }
}
