/*
 * Retrofit call that decodes special.json, relative to the base URL, into SpecialConfigDataClass.
 */
package dstore.utils

import retrofit2.http.GET

interface SpecialConfigJsonApi {
    @GET("special.json")
    suspend fun getJSONData(): SpecialConfigDataClass
}
