/*
 * Holds the state for a members card screen and fills it from a members-info repository listener
 * and from network calls. When the listener reports member info, the view model stores it, picks a
 * card banner, loads the card image, derives the premium button state and requests pin badge data.
 * A combine started in init joins member info and the pin badge response into one pair, and emits
 * null until both are present. Listener and pin badge failures surface as one localized network
 * error string, while card image failures set a separate boolean flag.
 */
package dstore.view.fragment.memberscard

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldedex.ma2.R
import com.seldedex.ma2.banner.Banner
import com.seldedex.ma2.tools.logging.Plank
import dstore.banner.CardBannerType
import dstore.entity.DStoreMembersInfo
import dstore.ma1.SharedPreferencesUtil
import dstore.member.DisneyMemberRank
import dstore.repository.DStoreMembersInfoRepository
import dstore.repository.entity.MemberSettingCharacter
import dstore.repository.ma.CustomMAApiClient
import dstore.repository.ma.MABannerRepository
import dstore.repository.ma.MACollectionCardRepository
import dstore.repository.ma.request.GetPinbadgeApiRequest
import dstore.repository.ma.response.GetPinbadgeApiResponse
import dstore.utils.MemberRankUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class DStoreMembersCardViewModel @Inject constructor(
    application: Application,
    private val dstoreMembersRepository: DStoreMembersInfoRepository,
    private val customMAApiClient: CustomMAApiClient
) : ViewModel() {

    /**
     * Resolved from the Application so the listener and coroutines can load strings without a
     * screen Context.
     */
    private val resource: Resources = application.resources

    private val _dStoreMembersInfo = MutableStateFlow<DStoreMembersInfo?>(null)
    val dStoreMembersInfo: StateFlow<DStoreMembersInfo?> = _dStoreMembersInfo
        .asStateFlow()

    private val _memberInfoAndPinbadgeInfo = MutableStateFlow<MemberInfoAndPinbadgeInfo?>(null)
    val memberInfoAndPinbadgeInfo: StateFlow<MemberInfoAndPinbadgeInfo?> =
        _memberInfoAndPinbadgeInfo.asStateFlow()

    private val _maBanner = MutableStateFlow<Banner?>(null)
    val maBanner: StateFlow<Banner?> = _maBanner.asStateFlow()

    /**
     * Set by fetchBanner before the banner request starts, so for a moment it can name a new type
     * while maBanner still holds the previous banner.
     */
    var cardBannerType : CardBannerType? = null
        private set

    private val _onErrorMessage = MutableStateFlow<String?>(null)
    val onErrorMessages: StateFlow<String?> = _onErrorMessage.asStateFlow()

    /**
     * Written only by requestGetPinBadge and read only by the combine in init.
     */
    private val pinbadgeInfo = MutableStateFlow<GetPinbadgeApiResponse?>(null)

    private val _settingImageCard = MutableStateFlow<MemberCardType?>(null)
    val settingImageCard: StateFlow<MemberCardType?> = _settingImageCard.asStateFlow()

    private val _onErrorFetchCard = MutableStateFlow(false)
    /**
     * Each read of this getter wraps the same underlying flow again.
     */
    val onErrorFetchCard: StateFlow<Boolean>
        get() = _onErrorFetchCard.asStateFlow()

    private val _premiumMemberButtonState = MutableStateFlow<PremiumMemberButtonState?>(null)
    val premiumMemberButtonState = _premiumMemberButtonState.asStateFlow()

    init {
        viewModelScope.launch {
            // combine re-runs on every change of either source; with member info set but the pin
            // badge still null, the result is null.
            combine(_dStoreMembersInfo, pinbadgeInfo) { dstoreMembersInfo, pinbadgeInfo ->
                if (dstoreMembersInfo != null && pinbadgeInfo != null) {
                    return@combine MemberInfoAndPinbadgeInfo(dstoreMembersInfo, pinbadgeInfo)
                } else {
                    return@combine null
                }
            }.collect {
                Plank.d("[init] memberInfoAndPinbadgeInfo: $it")
                // Both sources start as null, so the first value collected here is null.
                _memberInfoAndPinbadgeInfo.value = it
            }
        }
        dstoreMembersRepository.setDStoreMembersInfoListener(object :
            DStoreMembersInfoRepository.DStoreMembersInfoListener {
            override fun onFetchDStoreMembersPoint(dStoreMembersInfo: DStoreMembersInfo?) {
                _dStoreMembersInfo.value = dStoreMembersInfo
                // Banner, card image and button state are updated only for non-null info, but the
                // pin badge request below runs either way.
                dStoreMembersInfo?.let {
                    fetchBanner(dStoreMembersInfo)
                    fetchMemberSettingCollectionCard(dStoreMembersInfo)
                    _premiumMemberButtonState.value = PremiumMemberButtonState.from(dStoreMembersInfo)
                }
                requestGetPinBadge()
            }

            override fun onErrorFetchMembersData(message: String?) {
                // The repository's message is ignored, so the shown text is always the same
                // network error string.
                _onErrorMessage.value = resource.getString(R.string.message_network_error)
            }
            override fun onCompleteSignUpDStoreMembers(dStoreMembersInfo: DStoreMembersInfo?) {
            }
            override fun onFetchMembersCharacter(memberSettingCharacter: MemberSettingCharacter?) {
            }
        })
    }

    fun callPointApi(context: Context) {
        dstoreMembersRepository.callPointApi(context)
    }

    private fun requestGetPinBadge() {
        // Catches failures of the getPinbadge call in the launch below; pinbadgeInfo then keeps
        // its previous value, so the combined pair is not cleared.
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            Plank.d("[requestGetPinBadge] throwable : $throwable")
            _onErrorMessage.value = resource.getString(R.string.message_network_error)
        }
        // "00000000" の場合は入場日を送信しない
        val enterDateQuery =
            if (SharedPreferencesUtil.getString("enterDate") == "00000000") {
                null
            } else {
                // A stored value that does not parse as an Int also yields null, so the request
                // omits the date just as in the case above.
                SharedPreferencesUtil.getString("enterDate").toIntOrNull()
            }
        viewModelScope.launch(errorHandler) {
            val requestParams = GetPinbadgeApiRequest(enterDate = enterDateQuery)
            // Each listener callback launches a new request, and the last one to finish sets the
            // value.
            pinbadgeInfo.value = customMAApiClient.getPinbadge(requestParams)
            Plank.d("[requestGetPinBadge] result: ${pinbadgeInfo.value}")
        }
    }

    fun fetchBanner(membersInfo: DStoreMembersInfo) {
        val disneyMemberRank = DisneyMemberRank.from(membersInfo.rank)
        // For example, a PAID rank whose expiry reminder is shown and whose payment continues maps
        // to CardPaidAutoUpdate.
        val maBannerType : CardBannerType? = when (disneyMemberRank) {
            DisneyMemberRank.FREE_WITH_ONE_ID, DisneyMemberRank.FREE -> {
                CardBannerType.CardFree
            }
            DisneyMemberRank.PAID_WITH_ONE_ID, DisneyMemberRank.PAID -> {
                if (MemberRankUtils.isPaidMemberExpiredIn(membersInfo) == MemberRankUtils.DisplayedLimitReminder.NOT_DISPLAYED) {
                    // 通常の有料会員の場合
                    CardBannerType.CardPaid
                } else {
                    if (MemberRankUtils.isPaymentContinuation(membersInfo)) {
                        // 自動更新ON
                        CardBannerType.CardPaidAutoUpdate
                    } else {
                        // 有効期限が近い有料会員
                        CardBannerType.CardPaidNearExpire
                    }
                }
            }
        }
        cardBannerType = maBannerType
        // A null type skips loading and leaves maBanner unchanged.
        if (maBannerType == null) return
        viewModelScope.launch {
            // An empty banner list gives a null banner here.
            _maBanner.value = MABannerRepository().getBannerList(maBannerType)
                // 1件目をバナーとして表示
                .firstOrNull()
        }
    }

    private fun fetchMemberSettingCollectionCard(dstoreMembersInfo: DStoreMembersInfo) {
        val disneyMemberRank = DisneyMemberRank.from(dstoreMembersInfo.rank)
        // Free ranks get FreeMember at once, while paid ranks get PaidMember only after the IO
        // request returns.
        if (!disneyMemberRank.isPaid()) {
            // 無料会員の場合はここでの取得は行わない
            _settingImageCard.value = MemberCardType.FreeMember
        } else {
            // 有料会員の場合は設定中のカード画像を取得
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                Plank.e("[fetchMemberSettingCollectionCard]", throwable)
                // Nothing in this class resets this flag to false.
                _onErrorFetchCard.value = true
            }
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                val selectedImage = MACollectionCardRepository.getMemberSettingCollectionCard()?.selectedImageData
                // A null card response or null image data still yields PaidMember with null
                // imageData.
                _settingImageCard.value = MemberCardType.PaidMember(imageData = selectedImage)
            }
        }
    }

    fun clearErrorMessage() {
        // StateFlow skips equal values, so clearing lets the same message be shown again later.
        _onErrorMessage.value = null
    }

    fun clearViewModelInfo() {
        // Only the combined output is cleared; both sources keep their values, so the next change
        // to either one emits the pair again.
        _memberInfoAndPinbadgeInfo.value = null
    }
}
