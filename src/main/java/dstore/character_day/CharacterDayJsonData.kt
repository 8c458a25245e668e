/*
 * Top-level JSON body: a data array of CharacterDay entries.
 */
package dstore.character_day

data class CharacterDayJsonData(val data: List<CharacterDay>)
