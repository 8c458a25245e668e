/*
 * Retrofit contract that requests webAR.json under the client's base URL.
 */
package dstore.webar

import retrofit2.http.GET

internal interface WebARJsonApi {
    @GET("webAR.json")
    suspend fun getJSONData(): WebARJsonData?
}
