/*
 * Carries one event name, read from and written to the JSON key "tap".
 */
package dstore.entity

import com.google.gson.annotations.SerializedName

data class GAEvent(
    @SerializedName("tap")
    val event: String
)
