package dstore.entity

import com.google.gson.annotations.SerializedName

/**
 * path is the banner image path as the banner API returns it.
 */
data class BannerImage(
        @SerializedName("path")
        val path: String
)
