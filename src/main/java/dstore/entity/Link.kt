/*
 * Describes a link: its browser type, web parameters, an event and an app link, which is the only
 * field allowed to be absent.
 */
package dstore.entity

import com.google.gson.annotations.SerializedName

data class Link(
        @SerializedName("type")
        val browserType: String,
        @SerializedName("webParam")
        val webParam: WebParam,
        @SerializedName("appLink")
        val appLink: AppLink? = null,
        @SerializedName("gaEvent")
        val gaEvent: GAEvent
)
