/*
 * Picks the character theme active at the server's current time and serves its color, tab icons,
 * card animation and screenshot blocker. loadData fetches the schedule, then stores the first
 * entry whose window holds that time. Getters read only this stored entry, so their results change
 * only when loadData runs again.
 */
package dstore.character_day

import android.content.Context
import android.graphics.Color
import com.seldedex.ma2.R
import com.seldedex.ma2.server_time.NautilusServerTime
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object CharacterDayManager {
    /**
     * Null before the first load or when no window matched; every getter then falls back to its
     * default.
     */
    private var currentData: CharacterDay? = null
    private var jsonData: CharacterDayJsonData? = null

    private const val DEFAULT_COLOR = "#0795e6"

    enum class CharacterSet(var character: String, val fileName: String, val ssBlockerRes: Int? = null) {
        MINNIE("ミニー", "minnie"),
        CHIPDALE("チップデール", "chipdale"),
        DONALD("ドナルド", "donald"),
        STITCH("スティッチ", "stitch", R.drawable.ss_blocker_stitch),
        POOH("プーさん", "pooh"),
        MICKEY("ミッキー", "mickey"),
        DEFAULT("デフォルト", "icon_2");

        fun tabIcon(): String {
            return "tab_$fileName"
        }

        fun tabSelectedIcon(): String {
            return "tab_selected_$fileName"
        }

        /**
         * Only STITCH returns a list, of six entries; every other character returns null, which
         * getCardAnimationResRandom passes on.
         */
        fun cardLottieAnimationRes(): List<Int>? {
            return when (this) {
                STITCH -> listOf(
                    R.raw.stitch_card_animation_1,
                    R.raw.stitch_card_animation_2,
                    R.raw.stitch_card_animation_3,
                    R.raw.stitch_card_animation_4,
                    R.raw.stitch_card_animation_5,
                    R.raw.stitch_card_animation_6,
                )
                else -> null
            }
        }

        companion object {
            /**
             * Exact name match; an unknown name falls back to DEFAULT instead of failing.
             */
            fun find(character: String): CharacterSet {
                return values().find { it.character == character } ?: DEFAULT
            }
        }
    }

    /**
     * Order matters: getNowData reads jsonData, so the fetch must finish before the match runs.
     */
    suspend fun loadData(context: Context) {
        jsonData = CharacterDayJsonFetcher(context).fetchJson()
        currentData = getNowData()
    }

    fun getColor(): Int {
        val colorString = currentData?.color ?: DEFAULT_COLOR
        // Accepts colors with or without a leading '#': "0795e6" becomes "#0795e6". A string that
        // Color.parseColor cannot read throws to the caller.
        return Color.parseColor(if (colorString.startsWith("#")) colorString else "#$colorString")
    }

    fun getIcon(): String? {
        return currentData?.let { CharacterSet.find(it.characterName).tabIcon() } ?: CharacterSet.DEFAULT.tabIcon()
    }

    fun getSelectedIcon(): String? {
        return currentData?.let { CharacterSet.find(it.characterName).tabSelectedIcon() } ?: CharacterSet.DEFAULT.tabSelectedIcon()
    }

    fun getCharacter(): CharacterSet {
        return currentData?.let { CharacterSet.find(it.characterName) } ?: CharacterSet.DEFAULT
    }

    fun getCardAnimationResRandom(): Int? {
        return currentData?.let { CharacterSet.find(it.characterName).cardLottieAnimationRes()?.random() }
    }

    fun getSsBlocker(): Int {
        // For an active character without ssBlockerRes, such as MINNIE, the let yields null, so
        // R.drawable.ss_blocker is used.
        return currentData?.let { CharacterSet.find(it.characterName).ssBlockerRes } ?: R.drawable.ss_blocker
    }

    private fun getNowData(): CharacterDay? {
        // A missing or unparsable server time returns null, so currentData becomes null too.
        val currentDateTime = try {
            LocalDateTime.parse(
                    NautilusServerTime.now()?.dateTimeString ?: run {
                        return null
                    },
                    DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ssXXX"),
            )
        } catch (e: Exception) {
            return null
        }
        val data = jsonData?.data ?: return null
        val formatter = DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ssXXX")
        // The first match wins where windows overlap, and entries with an unparsable from or to
        // are skipped. Both ends are inclusive: for a window of 10:00 to 12:00, a time of exactly
        // 12:00 matches through isEqual.
        val matchData = data.find {
            val dateTimeStart = try {
                LocalDateTime.parse(
                        it.from,
                        formatter,
                )
            } catch (e: Exception) {
                return@find false
            }
            val dateTimeEnd = try {
                LocalDateTime.parse(
                        it.to,
                        formatter,
                )
            } catch (e: Exception) {
                return@find false
            }
            (currentDateTime.isAfter(dateTimeStart) && currentDateTime.isBefore(dateTimeEnd)) ||
                    currentDateTime.isEqual(dateTimeStart) ||
                    currentDateTime.isEqual(dateTimeEnd)
        }
        return matchData
    }
}
