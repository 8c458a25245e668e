/*
 * Maps the server's string rank values to four ranks and answers whether a rank is paid or linked
 * to ONE ID.
 */
package dstore.member

/**
 * メンバーランクを定義するEnum class.
 *
 * ランクの値は"0", "1", "2", "3"となっている。
 */
enum class DisneyMemberRank(val rankValue: String) {
    FREE_WITH_ONE_ID("0"),
    FREE("1"),
    PAID_WITH_ONE_ID("2"),
    PAID("3");

    /**
     * PAIDのランクを持っている時、true
     */
    fun isPaid(): Boolean {
        return this == PAID || this == PAID_WITH_ONE_ID
    }

    /**
     * ONE IDに紐づいている場合、true
     */
    fun isLinkingMyDisney(): Boolean {
        return this == FREE_WITH_ONE_ID || this == PAID_WITH_ONE_ID
    }

    companion object {
        fun from(rankValue: String): DisneyMemberRank {
            // Unknown values fall back to FREE, so from("9") returns FREE rather than failing.
            return values().firstOrNull { it.rankValue == rankValue } ?: FREE
        }
    }
}
