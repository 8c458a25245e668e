/*
 * Card banner slots pairing an MABannerType alias with the name of the event logged on tap.
 */
package dstore.banner

/**
 * Subtype of sealed MABannerType, so an exhaustive when over MABannerType must handle these four
 * objects.
 */
sealed class CardBannerType(alias: String, val tapEventName: String) : MABannerType(alias) {

    /**
     * 無料会員のバナー
     */
    object CardFree : CardBannerType("card_dsc_member", "tapcardbannerfree")

    /**
     * 公式会員のバナー
     */
    object CardPaid : CardBannerType("card_dsc_official_member", "tapcardbannerpaid")

    /**
     * 自動更新の公式会員を表示のバナー
     */
    object CardPaidAutoUpdate : CardBannerType("card_dsc_official_member_autoupdating", "tapcardbannerpaidauto")

    /**
     * 公式会員を自動更新をするバナーの表示
     */
    object CardPaidNearExpire : CardBannerType("card_dsc_official_member_updatecomingsoon", "tapcardbannerpaidlimit")
}
