/*
 * Moshi maps the greeting JSON keys onto three non-null strings, held by GetGreetingApiResponse.
 */
package dstore.repository.ma.response

import com.squareup.moshi.Json

data class Greeting(
    @Json(name = "contents_name")
    val contentsName: String,
    @Json(name = "contents_data")
    val contentsData: String,
    @Json(name = "thumbnail")
    val thumbnail: String
)
