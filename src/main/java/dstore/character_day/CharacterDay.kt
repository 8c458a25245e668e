/*
 * Moshi-parsed entry; JSON key character_name maps to characterName.
 */
package dstore.character_day

import com.squareup.moshi.Json

data class CharacterDay(
    val from: String,
    val to: String,
    @Json(name = "character_name") val characterName: String,
    val color: String
)
