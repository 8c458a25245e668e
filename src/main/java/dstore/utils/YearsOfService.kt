/*
 * Maps a badge pin name or an alias to a service-years tier; fromPinName picks the largest tier
 * whose years do not exceed the number in the name.
 */
package dstore.utils

import com.seldedex.ma2.tools.logging.Plank

enum class YearsOfService(val years: Int, val alias: String) {
    YEARS0(0, "0years"),
    YEARS2(2, "2years"),
    YEARS3(3, "3years"),
    YEARS5(5, "5years"),
    YEARS10(10, "10years"),
    YEARS15(15, "15years"),
    YEARS20(20, "20years");

    companion object {

        public fun getContinueYearsFromPinName(pinName: String): Int {
            // Parses the text after "badge_" as an integer, or the whole name if "badge_" is
            // absent; e.g. "badge_12" gives 12, and non-numeric text gives 0.
            val pinYearInt = pinName.substringAfter("badge_").toIntOrNull() ?: return 0
            Plank.d("[getContinueYearsFromPinBadge] pinYearInt:$pinYearInt")
            return pinYearInt
        }

        fun fromPinName(pinName: String): YearsOfService {
            val pinYearInt = getContinueYearsFromPinName(pinName)
            Plank.d("[fromPinName] pinYearInt:$pinYearInt")
            // 降順ソートしています。
            val servicesInReverseOrder = values().reversed()
            for (yearOfService in servicesInReverseOrder) {
                if (pinYearInt >= yearOfService.years) {
                    return yearOfService
                }
            }
            // Reached only for negative numbers, since YEARS0 matches anything from 0 up.
            return YEARS0
        }

        fun fromAlias(alias: String): YearsOfService {
            // Exact, case-sensitive match; unknown aliases fall back to YEARS0.
            return values().find { alias == it.alias } ?: YEARS0
        }
    }
}
