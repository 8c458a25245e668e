/*
 * Top-level banner entry with id, image and link, serialized by Gson.
 */
package dstore.entity

import com.google.gson.annotations.SerializedName

data class BannerJson(
        @SerializedName("id")
        val id: String,

        @SerializedName("image")
        val image: BannerImage,

        @SerializedName("link")
        val link: Link
)
