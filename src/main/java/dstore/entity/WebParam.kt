/*
 * Gson-mapped web page parameters, where backBtn is read from the JSON key backForwardBtn.
 */
package dstore.entity

import com.google.gson.annotations.SerializedName

data class WebParam(
        @SerializedName("href")
        val href: String,
        @SerializedName("backForwardBtn")
        val backBtn: Boolean,
        @SerializedName("withCid")
        val withCid: Boolean
)
