/*
 * Retrofit API fetching character_day.json relative to the base URL.
 */
package dstore.character_day

import retrofit2.http.GET

interface CharacterDayJsonApi {
    @GET("character_day.json")
    suspend fun getJSONData(): CharacterDayJsonData
}
