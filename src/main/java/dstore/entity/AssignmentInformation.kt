/*
 * Carries assignment flags and a schedule type, all nullable, and turns itself into JSON with Gson
 * under the snake_case and _type keys.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import dstore.GsonSerializable

//region AssignmentInformation
data class AssignmentInformation(

        @SerializedName("_type")
        var _type: String? = null,

        @SerializedName("active")
        var active: Boolean? = null,

        @SerializedName("enabled")
        var enabled: Boolean? = null,

        @SerializedName("schedule_type")
        var schedule_type: String? = null
) : GsonSerializable {
    /**
     * Builds a fresh Gson on each call; HTML characters stay unescaped.
     */
    override fun toJson(): String = GsonBuilder().disableHtmlEscaping().create().toJson(this)
}
//endregion
