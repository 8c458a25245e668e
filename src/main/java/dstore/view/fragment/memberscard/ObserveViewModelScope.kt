/*
 * Connects a members card fragment to its view model: invoking it launches six coroutines in the
 * caller's scope, each collecting one view model flow and answering with view updates, dialogs or
 * changes to shared flags. The collectors run independently and their reactions may interleave,
 * while invoke returns as soon as all six are launched. Most collectors treat a null emission as
 * nothing to do.
 */
package dstore.view.fragment.memberscard

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import com.seldedex.ma2.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ObserveViewModelScope(private val fragment: DStoreMembersCardFragment) {
    /**
     * The collectors belong to the passed scope and stop when it is cancelled; calling invoke
     * twice starts a second set of collectors.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        scope.launch {
            // The member's message is matched against each MemberLevelType's message, and whether
            // paid card data is already loaded tells this handler whether the level has just
            // changed.
            viewModel.onDstoreMemberInfoModel.collect { member ->
                if (member == null) return@collect
                when (member.message) {
                    // 有料会員の場合
                    MemberLevelType.Registered.message -> {
                        // 通常会員→有料会員に変わる場合
                        if (viewModel.dstoreMemberCardsModel.value == null) {
                            // The null check keeps this full reload from repeating on later
                            // emissions while paid card data is present.
                            viewModel.clearAllAndFetchBasicMemberInfo(
                                member.userNo,
                                member.screenId,
                                member.mobilePass
                            )
                        }
                    }

                    MemberLevelType.GuestMember.message -> {
                        // 有料会員→通常会員になる場合、アプリ再起動させる
                        if (viewModel.dstoreMemberCardsModel.value != null) {
                            // Flagの初期化
                            UserFlag.initAppUsageAfterLogin(fragment.requireActivity())

                            //アプリ再起動メッセージ
                            AppRestartDialog(fragment.requireContext(), needBinding = false).show()
                        }

                    }

                    // Logout needs nothing here, and a message matching no branch also passes
                    // through with no effect.
                    MemberLevelType.Logout.message -> {}

                }

            }
        }


        scope.launch {
            // Every emission, including null or empty, stops the pull-to-refresh spinner; only a
            // non-empty list clears the smart card flag and redraws the paid layout, and the
            // banner fetch is requested in every case.
            viewModel.onDstoreMemberCardsModel.collect { cards ->

                fragment.binding.swipeRefreshLayout.isRefreshing = false

                if (!cards.isNullOrEmpty()) {
                    // マイクロカードに変更
                    UserFlag.isSmartCard = false

                    // 有料会員カード
                    fragment.updatePaidMemberCardLayout(cards)
                }
                viewModel.fetchMaBannerIfNull(cards)
            }
        }


        scope.launch {
            viewModel.onSwitchSmartCard.collect { relatedCardList ->

                if (relatedCardList == null) return@collect
                // Past the null check this catches only an empty list, meaning no related card,
                // which shows an error dialog and skips the switch.
                if (relatedCardList.isNullOrEmpty()) {

                    val errMsg = ResourcesCompat.getString(
                        fragment.requireContext().resources,
                        R.string.cannot_display_card,
                        null
                    )

                    AlertDialog.Builder(fragment.requireContext())
                        .setTitle(errMsg)
                        .setPositiveButton(
                            ResourcesCompat.getString(
                                fragment.requireContext().resources,
                                R.string.close,
                                null
                            ), null
                        )
                        .create()
                        .show()

                    return@collect
                }

                val cardRelatedList = arrayListOf<HashMap<String, String>>()
                cardRelatedList.addAll(relatedCardList)

                // Only the first map is used; its card id looks up the stored card whose fields
                // choose the switch below.
                cardRelatedList.getOrNull(0)?.let {
                    val cardModel = CardModel()
                    val dbCard = cardModel.findById(
                        fragment.requireContext(),
                        it[CardUtil.CARD_ID_NAME]
                    )
                    // 表示データのリセット　フラグ設定
                    CardUtil.resetCardItemInfoFlag(fragment.requireContext())

                    // A discount kind of DISCOUNT_KIND_ETI switches with false; any other kind
                    // switches with true unless the build flag is set, in which case only the
                    // dialog appears and every step after the switch is skipped.
                    if (dbCard.discountKind == Constants.DISCOUNT_KIND_ETI) {
                        fragment.switchToCollectionCard(false)
                    } else {
                        // スマートカード記録不可時のエラーメッセージ
                        if (BuildConfig.CLOSED_DISPLAY_FLAG_BY_OBJC) {
                            AlertDialog.Builder(fragment.requireContext())
                                .setTitle(R.string.member_card_doesnot_switch)
                                .setPositiveButton(R.string.close, null)
                                .create()
                                .show()
                            return@collect
                        }
                        fragment.switchToCollectionCard(true)
                    }
                    CardUtil.getCardItemInfo()
                    // Overwrites the false the cards collector may have written, using the stored
                    // card's cardRecordable value.
                    UserFlag.isSmartCard = dbCard.cardRecordable

                    NotificationModel().cancelNotification(fragment.requireContext())

                    // The shared card type field is reloaded from local storage under the key
                    // CARD_TYPE.
                    LaConstants.cardType =
                        LaUtil.loadValueFromLocal(fragment.requireContext(), "CARD_TYPE")
                    //以下、画像再設定し続きの処理へ
                    fragment.lbMemberSwitchToCardRecord()
                }
            }
        }

        scope.launch {
            viewModel.onCanDChargeResult.collect { canDChargeResult ->
                if (canDChargeResult == null) return@collect

                // True opens the payment settings view behind the fragment's loading indicator
                // with retry allowed; false shows a dialog saying it is unsupported.
                if (canDChargeResult) { //d払いコンテンツを開く
                    UIFactory.OpenSettingDPayViewWithLoading(
                        fragment.loading,
                        fragment.requireContext(),
                        canRetry = true
                    )
                } else {

                    AlertDialog.Builder(fragment.requireContext())
                        .setTitle(R.string.unsupported)
                        .setMessage(R.string.support_note_for_department_store)
                        .setPositiveButton(R.string.close, null)
                        .create()
                        .show()
                }
            }
        }


        scope.launch {
            viewModel.maBanner.collect {
                // Only a non-null banner reaches setupBanner; nulls leave the current banner area
                // as it is.
                if (it == null) return@collect
                fragment.setupBanner(it)
            }

        }

        scope.launch {
            viewModel.onErrorMessages.collect {
                if (it == null) return@collect
                // The stored message is cleared and the spinner stopped before the dialog opens;
                // the error layout is set up right after show returns, not when the dialog closes.
                fragment.viewModel.clearErrorMessage()
                fragment.binding.swipeRefreshLayout.isRefreshing = false

                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(it)
                    .setPositiveButton("閉じる", null)
                    .create()
                    .show()
                // エラーレイアウト表示処理
                fragment.setupErrorLayout()
            }

        }

    }
}
