/*
 * Defines the member card menu entries, each pairing a title string resource with an icon drawable
 * resource; the menu adapter reads these pairs to draw one cell per entry.
 */
package dstore.view.fragment.memberscard

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.seldedex.ma2.R

/**
 * Declaration order is display order, because the adapter lists values() unchanged.
 */
enum class MemberCardMenuItem(
    @StringRes val titleResId: Int,
    @DrawableRes val iconResId: Int,
) {
    MY_PAGE_TOP(
        titleResId = R.string.member_card_menu_my_page,
        iconResId = R.drawable.icon_mypage,
    ),
    CHANGE_MEMBER_CARD_DESIGN(
        titleResId = R.string.member_card_menu_change_design,
        iconResId = R.drawable.icon_change_design,
    ),
    PURCHASE_HISTORY(
        titleResId = R.string.member_card_menu_purchase_history,
        iconResId = R.drawable.icon_purchase_history,
    ),
    COUPON_LIST(
        titleResId = R.string.member_card_menu_coupon_list,
        iconResId = R.drawable.icon_coupon_list,
    ),
    FAVORITE(
        titleResId = R.string.member_card_menu_favorite,
        iconResId = R.drawable.icon_favorite,
    ),
    /**
     * Declared last, so it shows at the bottom of the menu.
     */
    WITHDRAWAL(
        titleResId = R.string.member_card_menu_withdrawal,
        iconResId = R.drawable.icon_withdrawal,
    ),
}
