/*
 * Moshi-mapped content entry made of a name, its data string and a thumbnail, all three non-null
 * strings.
 */
package dstore.repository.ma.response

import com.squareup.moshi.Json

data class Collection(
    @Json(name = "contents_name")
    val contentsName: String,

    @Json(name = "contents_data")
    val contentsData: String,

    @Json(name = "thumbnail")
    val thumbnail: String
)
