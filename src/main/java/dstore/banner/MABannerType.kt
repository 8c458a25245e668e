/*
 * Banner placements identified by alias strings, mostly in free and paid pairs per screen
 * position; Notice has a single alias.
 */
package dstore.banner

/**
 * CardBannerType extends this type, adding a tap event name to the alias.
 */
sealed class MABannerType(val alias: String) {

    /**
     * ホーム画面トップのバナー = homeupper
     */
    object HomeTopFree : MABannerType("homeupper_dsc_member")
    object HomeTopPaid : MABannerType("homeupper_dsc_official_member")

    /**
     * ホーム画面ボトムのバナー = homefloat
     */
    object HomeBottomFree : MABannerType("homefloat_dsc_member")
    object HomeBottomPaid : MABannerType("homefloat_dsc_official_member")

    /**
     * メニュー画面トップのバナー = menu
     */
    object MenuTopFree : MABannerType("menu_dsc_member")
    object MenuTopPaid : MABannerType("menu_dsc_official_member")

    /**
     * メニュー画面お知らせでバナー = notice banner
     */
    object Notice : MABannerType("notice_dsc")
}
