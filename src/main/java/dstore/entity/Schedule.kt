/*
 * Carries a schedule's type tag and its start and end dates as raw strings, and writes them back
 * to JSON under the same keys.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import dstore.GsonSerializable

/**
 * スケジュール設定
 */
data class Schedule(
        @SerializedName("_type")
        var _type: String? = null,
        @SerializedName("start_date")
        var start_date: String? = null,
        @SerializedName("end_date")
        var end_date: String? = null
) : GsonSerializable {
    /**
     * Fields left null are dropped from the output, because the default Gson does not write nulls.
     */
    override fun toJson(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
