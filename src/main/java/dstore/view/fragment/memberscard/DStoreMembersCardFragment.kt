/*
 * Shows the member card screen: a barcode and member number, the card image, rank and pin badge,
 * points and coupons, point-exchange links, a banner, a bottom menu and a check-in button.
 * onViewCreated wires listeners and character-day colours once, then starts collecting ViewModel
 * flows while the view is STARTED. onResume and pull-to-refresh both go through refreshView, which
 * redraws the barcode and asks the ViewModel for points; the public setup methods take the
 * resulting member, rank, card and banner data as arguments. Error flows switch the screen to a
 * fallback built from a cached card image. _binding is only non-null between onCreateView and
 * onDestroyView.
 */
package dstore.view.fragment.memberscard

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.seldedex.fulton.fultonutil.ScreenUtil
import com.seldedex.ma2.R
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.banner.Banner
import com.seldedex.ma2.collection_card.NautilusMemberSettingSelectedImageData
import com.seldedex.ma2.databinding.FragmentDstoreMembersCardBinding
import com.seldedex.ma2.tools.logging.Plank
import dagger.hilt.android.AndroidEntryPoint
import dstore.adjust.AdjustSDKWrapper
import dstore.adjust.ShowMemberCard
import dstore.character_day.CharacterBarColorInterface
import dstore.character_day.CharacterDayManager
import dstore.checkin.CheckInButtonState
import dstore.checkin.view.AlreadyCheckInDialog
import dstore.checkin.view.CheckInBeaconSearchingDialog
import dstore.entity.DStoreMembersInfo
import dstore.entity.getLinkTypeValue
import dstore.extentions.applyCharacterTint
import dstore.ma1.CoreUtil
import dstore.ma1.Logic
import dstore.ma1.SharedPreferencesUtil
import dstore.maintenance.CheckMaintenanceTarget
import dstore.member.DisneyMemberRank
import dstore.repository.DStoreOneIDRegistRepository
import dstore.repository.entity.SDKApi
import dstore.repository.ma.MABannerRepository
import dstore.utils.AdobeMobileUtil
import dstore.utils.FsiApiUtil
import dstore.utils.FsiCouponUtils
import dstore.utils.MemberCardUtils
import dstore.utils.OneIdUtils
import dstore.view.activity.DressActivity
import dstore.view.activity.MyPageActivity
import dstore.view.activity.SettingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import kotlin.random.Random

/**
 * メンバーズカード フラグメント
 */
@AndroidEntryPoint
class DStoreMembersCardFragment : Hilt_DStoreMembersCardFragment(), CheckMaintenanceTarget, CharacterBarColorInterface {
    /**
     * Event names this class supplies as overrides to a supertype for check-in tracking.
     */
    override val checkInResultEventName: String
        get() = "checkincardresult"

    override val checkInAddPointEventName: String
        get() = "tapcheckinpoint"

    companion object {
        private val TAG = "DStoreMembersCardFragment"
        private const val HIT_INDEX = 0
        private const val RANDOM_LIMIT_NUMBER = 3
        /**
         * Passed as the tracking parameter to every FsiApiUtil page transition made from this
         * screen except withdrawal.
         */
        private const val CARD_EX_CRM_VALUE = "TDS_crm_dsc_card"

        @JvmStatic
        fun newInstance(): DStoreMembersCardFragment {
            return DStoreMembersCardFragment()
        }
    }

    /**
     * Scoped to this fragment by viewModels(), so it outlives view re-creation; its data is
     * cleared in onDestroy through clearViewModelInfo.
     */
    private val viewModel: DStoreMembersCardViewModel by viewModels()

    private var _binding: FragmentDstoreMembersCardBinding? = null
    /**
     * Throws when called outside the onCreateView–onDestroyView window, so code that can run after
     * the view is gone reads _binding instead (see setupErrorLayout).
     */
    internal val binding get() = _binding!!

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires. On RESULT_OK from the dress screen the card is hidden;
     * setupLayoutMemberCard(memberCardType) makes it visible again once new card data is drawn.
     */
    private val changeCardResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                binding.layoutMemberCardBody.let {
                    it.layoutMembersCard.isGone = true
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentDstoreMembersCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Plank.d("[onViewCreated] banner = ${viewModel.maBanner.value}")

        // Persists that the member card has been opened at least once.
        SharedPreferencesUtil.setBoolean("haveSeenMembersCard", true)

        // Only listeners and static views are set here; data-dependent content is filled later as
        // ViewModel data arrives and refreshView runs.
        setupHeaderMenu()
        setUpMemberPointLayout()
        setupUsePointLayout()
        setupBottomMenu()
        setupLottieAnimation()

        // Started after the setup calls so every view the collectors touch already has its
        // listeners and state.
        observeViewModel()

        // A pull-to-refresh does the same as onResume; in this class the spinner is only turned
        // off by the error-message collector.
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshView()
        }

        // One colour taken from CharacterDayManager drives the coupon, premium and login buttons,
        // the point texts, the background circle and the toolbar.
        val currentColor = CharacterDayManager.getColor()

        binding.layoutMemberCardPoint.buttonCoupon.setBackgroundColor(currentColor)
        binding.imageBgCircle.imageTintList = ColorStateList.valueOf(currentColor)

        setBarColor(toolbar = binding.toolBar)

        binding.layoutMemberCardPoint.let { pointText ->
            pointText.buttonCoupon.setBackgroundColor(currentColor)
            pointText.buttonPremium.setBackgroundColor(currentColor)
            pointText.textPoint.setTextColor(currentColor)
            pointText.textPointLabel.setTextColor(currentColor)
            pointText.buttonLogin.setBackgroundColor(currentColor)
            pointText.textNotLoggedIn.setTextColor(currentColor)
        }

        binding.searchingProgress.applyCharacterTint()
        binding.buttonCheckIn.applyCharacterTint()
    }

    override fun onResume() {
        super.onResume()
        // Persistent flag saved on every resume, alongside the view tracking below.
        SharedPreferencesUtil.setBoolean("IS_SHOWN_5_TAB_CONTENTS", true)

        AdobeMobileUtil.setViewTracking(requireContext(), "membercard")
        AdobeMobileUtil.addScreenHistory(AdobeMobileUtil.SCREEN.CARD)

        // Adjust: ShowMemberCard
        AdjustSDKWrapper.trackEvent(ShowMemberCard())

        // Runs on every resume, so coming back from login, settings or the dress screen always
        // triggers a new point request.
        refreshView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed view hierarchy
        // alive.
        this._binding = null
    }

    /**
     * Synchronously redraws the barcode, member number and a new animation, then starts an
     * asynchronous point fetch whose results reach the screen through the flows collected in
     * observeViewModel.
     */
    private fun refreshView() {
        setupLayoutMemberCard()
        setupLottieAnimation()
        viewModel.callPointApi(requireContext())
    }

    /**
     * ヘッダーメニューの設定
     */
    private fun setupHeaderMenu() {
        // The listener returns true for handled items. The card-design item returns
        // openChangeMemberCard's result instead, which is false when member info is not loaded yet
        // or the rank is free.
        binding.toolBar.let {
            it.inflateMenu(R.menu.menu_dstore_members_card)
            it.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_show_my_page -> {
                        // マイページ
                        startActivity(MyPageActivity.createIntent(requireContext()))
                    }

                    R.id.action_show_card_design -> {
                        // Member Card 着せ替え
                        return@setOnMenuItemClickListener openChangeMemberCard()
                    }

                    R.id.action_help -> {
                        // ヘルプボタン
                        val context = requireContext()
                        AdobeMobileUtil.setUserActionTracking(context, "tapmembercardhelp")
                        // Opens the help page in a browser through CoreUtil with fixed arguments;
                        // the tap is tracked first.
                        CoreUtil.startWebBrowser(
                            context,
                            "https://shop.example/club/app.html/?ex_crm=TDS_crm_dsc",
                            "disney",
                            false,
                            null
                        )

                    }

                    else -> {
                        // Unknown items report as unhandled so other menu handling can still see
                        // them.
                        return@setOnMenuItemClickListener false
                    }
                }
                return@setOnMenuItemClickListener true
            }
        }

        // 設定ボタン
        binding.menuButton.setOnClickListener {
            startActivity(SettingActivity.createIntent(requireContext()))
        }
    }

    /**
     * ViewModel の State の セットアップ
     * ViewModel の State の取得
     */
    private fun observeViewModel() = viewLifecycleOwner.lifecycleScope.launch {
        // repeatOnLifecycle cancels all child collectors when the view stops and relaunches them
        // on each start. Each flow gets its own launch because a collect suspends until its flow
        // completes, and sequential collects would block the ones after them.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { observeDStoreMembersInfo(viewModel) }
            launch { observeMemberInfoAndPinbadgeInfo(viewModel) }
            launch {
                viewModel.maBanner.collect { banner ->
                    banner?.let { setupBanner(it) }
                }
            }
            launch { observeSettingImageCard(viewModel) }
            launch { observePremiumMemberButtonState(viewModel) }
            launch {
                // Null means no pending error. Clearing the message after the dialog stops the
                // same message from being shown again when the collector restarts.
                viewModel.onErrorMessages.collect { message ->
                    message ?: return@collect
                    binding.swipeRefreshLayout.isRefreshing = false
                    setupErrorLayout()
                    AlertDialog.Builder(requireContext()).setMessage(message)
                        .setPositiveButton(R.string.dialog_ok, null).show()
                    viewModel.clearErrorMessage()
                }
            }
            launch {
                // Only a true value switches to the error layout; false leaves the current layout
                // unchanged.
                viewModel.onErrorFetchCard.collect { if (it) setupErrorLayout() }
            }
        }
    }

    /**
     * メンバーズカードの設定
     */
    private fun setupLayoutMemberCard() = viewLifecycleOwner.lifecycleScope.launch {
        binding.layoutMemberCardBody.let { memberCardBody ->
            memberCardBody.imageBarcode.let { barcode ->
                barcode.setImageBitmap(MemberCardUtils.createMemberCardBarcode())
                barcode.setOnClickListener {
                    // Tapping the barcode raises screen brightness (4500 is passed to ScreenUtil
                    // as is); onDetach restores it.
                    ScreenUtil.maximizeBrightness(requireActivity(), 4500)
                }
            }

            // SSブロッカーの設定
            val ssBlocker: ImageView = memberCardBody.imageSsBlocker
            // The screenshot-blocker overlay image comes from CharacterDayManager, so it follows
            // the current character day.
            Glide.with(ssBlocker)
                .load(CharacterDayManager.getSsBlocker())
                .into(ssBlocker)
            // メンバーズカードの会員番号の設定
            memberCardBody.textDscNumber.text = MemberCardUtils.getDisplayMemberID()
        }
    }

    /**
     * メンバーズカードのセットアップ
     */
    fun setupLayoutMemberCard(memberCardType: MemberCardType) {
        // Free members get the bundled card_front drawable. Paid members get their selected image,
        // which is cached through MemberCardUtils before Glide loads its URL. For any other type
        // the image is left as it was, but the card is still shown and the progress hidden.
        Plank.d("[setupLayoutMemberCard] memberCardType = $memberCardType")
        binding.layoutMemberCardBody.let { memberCardBody ->
            val memberCardImage = memberCardBody.imageMemberCard
            if (memberCardType is MemberCardType.FreeMember) {
                Glide.with(memberCardImage).load(R.drawable.card_front).into(memberCardImage)
            } else if (memberCardType is MemberCardType.PaidMember) {
                val imageData: NautilusMemberSettingSelectedImageData? = memberCardType.imageData
                MemberCardUtils.cacheMemberSettingCharacterImage(requireContext(), imageData)
                Glide.with(memberCardImage).load(imageData?.url).into(memberCardImage)
            }

            // Also undoes the hiding done by changeCardResult after a successful card change.
            memberCardBody.layoutMembersCard.isVisible = true
            memberCardBody.progress.isGone = true
        }
    }

    /**
     * 会員ランクのセットアップ
     */
    fun setupMemberRankLayout(memberInfoAndPinbadgeInfo: MemberInfoAndPinbadgeInfo) {
        // Paid ranks show the official and premium labels, the premium background, the expiry date
        // and the pin badge. The pin badge image is loaded only when its URL is non-empty;
        // otherwise the previously loaded image stays. Free ranks only swap labels and background,
        // leaving the expiry text and badge views untouched.
        val context = requireContext()
        val memberInfo = memberInfoAndPinbadgeInfo.membersInfo
        val pinbadgeInfo = memberInfoAndPinbadgeInfo.pinbadgeInfo

        // The pin badge is saved to AdobeMobileUtil whenever present, before the paid/free check.
        pinbadgeInfo.pinbadge?.let { pinbadge ->
            AdobeMobileUtil.saveContinueYearsFromPinBadge(pinbadge)
        }

        binding.layoutMemberCardRankInfo.let { memberCardRankInfo ->
            memberCardRankInfo.root.isVisible = true

            val memberRank = DisneyMemberRank.from(memberInfo.rank)

            if (memberRank.isPaid()) {
                memberCardRankInfo.textRank.setText(R.string.member_card_rank_official)
                memberCardRankInfo.textStatus.setText(R.string.member_card_rank_premium)
                memberCardRankInfo.cardStatusBackground.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_premium_bg))

                memberCardRankInfo.textMemberExpiration.text =
                    MemberCardUtils.getFormattedExpireDate(context, memberInfo)

                val imageUrl = pinbadgeInfo.pinbadge?.pinImageUrl
                if (!imageUrl.isNullOrEmpty()) {
                    Glide.with(memberCardRankInfo.imagePinBadge)
                        .load(imageUrl)
                        .into(memberCardRankInfo.imagePinBadge)
                }

            } else {
                memberCardRankInfo.textRank.setText(R.string.member_card_rank_member)
                memberCardRankInfo.textStatus.setText(R.string.member_card_rank_free)
                memberCardRankInfo.cardStatusBackground.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_free_bg))
            }
        }
    }

    /**
     * ポイント関連のレイアウトのセットアップ
     */
    private fun setUpMemberPointLayout() {
        // Sets up the static click handlers. The coupon button here navigates to the "library"
        // destination rather than the FSI coupon list used by the bottom menu.
        binding.layoutMemberCardPoint.let { memberCardPoint ->
            memberCardPoint.textPointHistory.setOnClickListener {
                AdobeMobileUtil.setUserActionTracking(requireContext(), "tapcardpointhistory")
                FsiApiUtil.transPointHistory(activity, CARD_EX_CRM_VALUE)
            }

            memberCardPoint.buttonCoupon.setOnClickListener {
                AdobeMobileUtil.setUserActionTracking(requireContext(), "tapcardcouponlist")
                // キセキアプリクーポンリスト画面
                NautilusNavigation.navigate("library")
            }
        }
    }


    /**
     * Draws point data from one member info. The not-logged-in block is hidden when the rank
     * reports a linked account. The expiry text is always made visible again here, because
     * setupErrorLayout hides it.
     */
    fun setupMemberPointLayout(memberInfo: DStoreMembersInfo) {
        binding.layoutMemberCardPoint.let { memberCardPoint ->

            val memberRank = DisneyMemberRank.from(memberInfo.rank)

            memberCardPoint.layoutPointNotLoggedIn.isGone = memberRank.isLinkingMyDisney()

            memberCardPoint.buttonLogin.setOnClickListener {
                AdobeMobileUtil.setUserActionTracking(requireContext(), "tapcardlogin")
                loginOneId()
            }

            memberCardPoint.textPoint.text = MemberCardUtils.getFormattedPointText(memberInfo)

            val pointExpiredText = MemberCardUtils.getPointExpiredText(requireContext(), memberInfo)
            memberCardPoint.textPointExpirationDate.let { view ->
                view.isVisible = true
                view.text = pointExpiredText
            }

            // キセキアプリクーポン一覧
            val couponList = FsiCouponUtils.getFsiCouponList(memberInfo)
            memberCardPoint.buttonCoupon.let { button ->

                button.isVisible = true

                // The coupon count is bolded by locating its digits in the formatted text. For
                // example, 12 coupons gives "12"; indexOf returns its first occurrence, and the
                // span covers those 2 characters at 1.5 times the size.
                val buttonFormatText = getString(R.string.member_card_usable_coupon_button, couponList.size)

                val builder = SpannableStringBuilder(buttonFormatText)
                val startIndex = buttonFormatText.indexOf(couponList.size.toString())

                builder.setSpan(RelativeSizeSpan(1.5f), startIndex, startIndex + couponList.size.toString().length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

                button.text = builder

                // The text is built even for zero coupons, but the button is then hidden; any
                // non-empty list shows it.
                button.isGone = couponList.isEmpty()
            }
        }
    }

    /**
     * ポイント交換先関連のレイアウトのセットアップ
     */
    private fun setupUsePointLayout() {
        // Default handlers for the two point-usage buttons;
        // setupUsePointLayout(memberInfoAndPinbadgeInfo) later replaces them with handlers that
        // have the same destinations.
        binding.layoutMemberCardUsePoint.let { usePoint ->
            usePoint.buttonShopping.setOnClickListener {
                AdobeMobileUtil.setUserActionTracking(requireContext(), "tapcardusepointshopping")
                openPointWebUrl(getString(R.string.use_point_url))
            }

            usePoint.buttonPremium.setOnClickListener {
                AdobeMobileUtil.setUserActionTracking(requireContext(), "tapcardexchangepointitem")
                openPointWebUrl(getString(R.string.point_exchange_premium_url))
            }
        }
    }

    private fun openPointWebUrl(url: String) {
        // Routes through Logic.transWebContents with browse type "ext" and the URL as the outside
        // URL.
        val params = HashMap<String, String>().apply {
            put("PARAM_KEY_BROWSE_TYPE", "ext")
            put("PARAM_KEY_OUTSIDE_URL", url)
        }
        Logic(activity).transWebContents(params)
    }

    /**
     * Reassigns both usage-button listeners when member and pin badge data arrive; each tap tracks
     * an event, then opens the matching resource URL.
     */
    fun setupUsePointLayout(memberInfoAndPinbadgeInfo: MemberInfoAndPinbadgeInfo) {
        val memberInfo = memberInfoAndPinbadgeInfo.membersInfo
        DisneyMemberRank.from(memberInfo.rank)
        binding.layoutMemberCardUsePoint.let { usePoint ->
            usePoint.buttonShopping.setOnClickListener {
                AdobeMobileUtil.setUserActionTracking(requireContext(), "tapcardusepointshopping")
                openPointWebUrlAlt(getString(R.string.use_point_url))
            }

            usePoint.buttonPremium.setOnClickListener {
                AdobeMobileUtil.setUserActionTracking(requireContext(), "tapcardexchangepointitem")
                openPointWebUrlAlt(getString(R.string.point_exchange_premium_url))
            }

        }

    }

    private fun openPointWebUrlAlt(url: String) {
        // Builds the same two-entry parameter map as openPointWebUrl and hands it to Logic.
        val params = HashMap<String, String>().apply {
            put("PARAM_KEY_BROWSE_TYPE", "ext")
            put("PARAM_KEY_OUTSIDE_URL", url)
        }
        Logic(activity).transWebContents(params)
    }

    /**
     * バナーのセットアップ
     */
    fun setupBanner(banner: Banner) = binding.layoutMemberCardBanner.let { binding ->
        val bannerImage = binding.imageBannerContainer

        Glide.with(bannerImage)
            .load(banner.imagePath)
            .into(bannerImage)

        // クリック遷移先のセットアップ
        bannerImage.setOnClickListener {
            viewModel.cardBannerType?.let {
                AdobeMobileUtil.setUserActionTracking(requireContext(), it.tapEventName)
            }

            MABannerRepository().sendBannerActionLog(banner.bannerId)
            AdobeMobileUtil.setUserActionTracking(
                requireContext(), "tapbannercard",
                mapOf(
                    "ContentsID" to banner.bannerId.toString(),
                    "value" to "1"
                )
            )

            // Each key is added only when its source is non-null, so a banner without a link type,
            // URL or CID flag produces a smaller map.
            val params = HashMap<String, String>().apply {
                banner.linkType?.let { put("PARAM_KEY_BROWSE_TYPE", getLinkTypeValue(it)) }
                banner.webLink?.linkUrl?.let { put("PARAM_KEY_OUTSIDE_URL", it) }
                banner.webLink?.flgUseCid?.let { put("appendCID", it.toString()) }
            }

            Logic(activity).transWebContents(params)
        }
    }

    /**
     * メニューのセットアップ
     */
    private fun setupBottomMenu() = binding.buttonMenu.recycler.let {
        // The adapter reports the tapped MemberCardMenuItem back to handleClickMenuItem; fixed
        // size lets the RecyclerView skip re-measuring itself when items change.
        it.setHasFixedSize(true)
        it.adapter = DstoreMemberCardMenuAdapter { menuItem ->
            handleClickMenuItem(menuItem)
        }
    }

    /**
     * メニューのクリックのハンドリング
     */
    private fun handleClickMenuItem(memberCardMenuItem: MemberCardMenuItem) {
        // Each item tracks its tap and then opens its page through FsiApiUtil with
        // CARD_EX_CRM_VALUE. WITHDRAWAL passes no extra value, and any other item does nothing.
        when (memberCardMenuItem) {
            MemberCardMenuItem.MY_PAGE_TOP -> {
                AdobeMobileUtil.setUserActionTracking(requireContext(), "tapcardmypagetop")
                FsiApiUtil.transMyPage(activity, CARD_EX_CRM_VALUE)
            }

            MemberCardMenuItem.CHANGE_MEMBER_CARD_DESIGN -> {
                AdobeMobileUtil.setUserActionTracking(requireContext(), "tapcardkisekaelist")
                openChangeMemberCard()
            }

            MemberCardMenuItem.PURCHASE_HISTORY -> {
                AdobeMobileUtil.setUserActionTracking(requireContext(), "tapcardorderhistory")
                FsiApiUtil.transOrderHistory(activity, CARD_EX_CRM_VALUE)
            }

            MemberCardMenuItem.COUPON_LIST -> {
                AdobeMobileUtil.setUserActionTracking(requireContext(), "tapcardcouponlist")
                FsiApiUtil.transCouponList(activity, CARD_EX_CRM_VALUE)
            }

            MemberCardMenuItem.FAVORITE -> {
                AdobeMobileUtil.setUserActionTracking(requireContext(), "tapcardokiniiri")
                FsiApiUtil.transFavoriteList(activity, CARD_EX_CRM_VALUE)
            }

            MemberCardMenuItem.WITHDRAWAL -> {
                AdobeMobileUtil.setUserActionTracking(requireContext(), "tapcardtaikai")
                // Withdrawal is the only transition here that takes no CARD_EX_CRM_VALUE.
                FsiApiUtil.transWithdraw(activity)
            }

            else -> {
            }
        }
    }

    /**
     * エラー時のレイアウトのセットアップ
     */
    fun setupErrorLayout() {
        // Launched on a new main-thread scope rather than the view's scope, so it returns early
        // when the view has already been destroyed.
        CoroutineScope(Dispatchers.Main).launch {
            val binding = this@DStoreMembersCardFragment._binding ?: return@launch
            // キャッシュからカードの画像を取得
            val cacheMemberCardImage = MemberCardUtils.getMemberCardBitmapFromCache(requireContext())
            Glide.with(binding.layoutMemberCardBody.imageMemberCard).load(cacheMemberCardImage).into(binding.layoutMemberCardBody.imageMemberCard)

            // Invisible rather than gone, so the rank area keeps its space in the layout.
            binding.layoutMemberCardRankInfo.root.isInvisible = true

            binding.layoutMemberCardBody.let { memberCardBody ->
                memberCardBody.layoutMembersCard.isVisible = true
                memberCardBody.progress.isGone = true
            }

            // Points show "-" and the expiry text, coupon button and check-in button are hidden.
            // setupMemberPointLayout and onCheckInButtonStateChanged make them visible again.
            binding.layoutMemberCardPoint.let { memberCardPoint ->
                memberCardPoint.textPoint.text = "-"
                memberCardPoint.textPointExpirationDate.isGone = true
                memberCardPoint.buttonCoupon.isGone = true
            }
            binding.buttonCheckIn.isGone = true
        }
    }

    /**
     * Lottie アニメーションのセットアップ
     */
    private fun setupLottieAnimation() {
        // When CharacterDayManager returns no animation, the view keeps whatever it had and
        // nothing is started.
        Random.nextInt(RANDOM_LIMIT_NUMBER)
        binding.animationView.apply {
            val animationRes = CharacterDayManager.getCardAnimationResRandom()
            if (animationRes != null) {
                setAnimation(animationRes)
                playAnimation()
            }
        }
    }

    /**
     * OneIDログインを実行する
     */
    private fun loginOneId() {
        // Does nothing when the fragment is not attached to an activity. On success the points are
        // requested again, so the not-logged-in block can disappear; on error the message string
        // is shown as is.
        activity?.let { activity ->
            OneIdUtils.launchIdentityFlow(
                DStoreOneIDRegistRepository.APICallType.REGIST_ONEID, activity,
                object : OneIdUtils.Callbacks {
                    override fun onError(res: String) {
                        AlertDialog.Builder(requireContext()).setMessage(res)
                            .setPositiveButton(R.string.dialog_ok, null).create().show()
                    }

                    override fun onSuccess(res: SDKApi) {
                        AdobeMobileUtil.setViewTracking(activity, "cardlogincomplete")
                        viewModel.callPointApi(requireContext())
                    }

                },
                null
            )
        }
    }

    /**
     * 有料ランクから降格していればダイアログを表示する
     */
    fun checkNeedRankDownDialog(membersInfo: DStoreMembersInfo) {
        // Compares the rank with the rank cached from the previous call. With no cached rank,
        // nothing is checked and the rank is just stored. With an equal rank it returns without
        // writing. Otherwise a dialog is shown only for a paid-to-free change. For example, a
        // cached paid code followed by a free code shows the dialog once and stores the free code,
        // so the next call with the same code returns early.
        val rank = membersInfo.rank

        val previousMemberRankFromCache = MemberCardUtils.getPreviousMemberRankFromCache()
        val previousRankCode = previousMemberRankFromCache.rankValue

        if (TextUtils.isEmpty(previousRankCode)) {

            // 前回のランクがキャッシュに無い =(初回)ログイン と判断し、ランクチェック処理は行わない
        } else if (TextUtils.equals(previousRankCode, rank)) {

            // 前回のランクキャッシュと最新のランクが一緒 ランク変更ではないのでここで処理しない
            return
        } else {

            val context = requireContext()
            val currentRank = DisneyMemberRank.from(rank)
            val prevRank = DisneyMemberRank.from(previousRankCode)

            if (prevRank.isPaid() && !currentRank.isPaid()) {

                // ランクのDLG表示

                val alertMessage = getString(R.string.rank_down_dialog_message)

                // The dialog is not cancelable, so the user must pick a button. The negative
                // button opens the benefit page in a browser; the positive one only closes the
                // dialog. Both are tracked.
                AlertDialog.Builder(context)
                    .setMessage(alertMessage)
                    .setNegativeButton("はい") { dialogInterface, _ ->
                        AdobeMobileUtil.setUserActionTracking(requireContext(), "tapkoushinexpire")

                        with("https://shop.example/club/benefit.html") {
                            Plank.d("officialButton : $this")
                            CoreUtil.startWebBrowser(context, this, "disney", false, null)
                        }

                        dialogInterface.dismiss()
                    }
                    .setPositiveButton("いいえ") { dialogInterface, _ ->
                        AdobeMobileUtil.setUserActionTracking(context, "tapkoushinexpireclose")
                        dialogInterface.dismiss()
                    }
                    .setCancelable(false)
                    .show()
            }
        }

        // ランクを更新しておく。
        MemberCardUtils.setPreviousMemberRankFrom(rank)

    }

    override fun onCheckInButtonStateChanged(checkInButtonState: CheckInButtonState) {
        // The check-in container is always made visible. Each handled state sets the icon, the
        // click action, the completed-state mask and the searching progress together. An unhandled
        // state leaves all of these as they were.
        Plank.d(TAG, "[onCheckInButtonStateChanged] state = $checkInButtonState")
        binding.layoutButtonCheckIn.let {
            val checkInMask = binding.buttonCheckInMask
            val searchingProgress = binding.searchingProgress
            it.isVisible = true
            when (checkInButtonState) {
                CheckInButtonState.PERMISSION_DENIED -> {
                    setCheckInImage(R.drawable.check_in_active)
                    it.setOnClickListener {
                        // With permission denied, tapping runs userConfirmCheckInAvailableState
                        // from the supertype instead of checking in.
                        userConfirmCheckInAvailableState()
                    }
                    checkInMask.isGone = true
                    searchingProgress.isGone = true
                }

                CheckInButtonState.SEARCHING -> {
                    setCheckInImage(R.drawable.check_in_searching)
                    it.setOnClickListener {
                        CheckInBeaconSearchingDialog().show(
                            parentFragmentManager,
                            null
                        )
                    }
                    checkInMask.isGone = true
                    searchingProgress.isVisible = true
                }

                CheckInButtonState.BEACON_FOUND -> {
                    setCheckInImage(R.drawable.check_in_active)
                    it.setOnClickListener {
                        AdobeMobileUtil.setUserActionTracking(requireContext(), "tapcheckincard")
                        // Only this state calls the check-in API; the other states open dialogs or
                        // request permission.
                        execCheckInApi()
                    }
                    checkInMask.isGone = true
                    searchingProgress.isGone = true
                }

                CheckInButtonState.CHECKED_IN_COMPLETED -> {
                    setCheckInImage(R.drawable.check_in_completed)
                    it.setOnClickListener {
                        AlreadyCheckInDialog().show(
                            parentFragmentManager,
                            null
                        )
                    }
                    checkInMask.isVisible = true
                    searchingProgress.isGone = true
                }

                else -> {
                }
            }
        }
    }

    private fun setCheckInImage(imageResourceId: Int) {
        // The shadow image is sized to the check_in_btn_size dimension rounded to whole pixels;
        // for example, 56.4 becomes 56.
        val contentSize = resources.getDimension(R.dimen.check_in_btn_size).roundToInt()
        Glide.with(binding.layoutButtonCheckIn.context)
            .load(R.drawable.check_in_shadow)
            .override(contentSize, contentSize)
            .into(binding.buttonCheckInShadow)
        binding.buttonCheckIn.setImageResource(imageResourceId)
    }

    override fun onCheckGetPiece() {
        // Navigates to the "puzzle" destination.
        NautilusNavigation.navigate("puzzle")
    }

    /**
     * Closing the check-in complete dialog re-requests points so any points added by check-in are
     * shown.
     */
    override fun onCancelCheckInCompleteDialog() = viewModel.callPointApi(requireContext())

    private fun openChangeMemberCard(): Boolean {
        // Returns false without doing anything until member info has loaded. Paid ranks launch the
        // dress screen with the current pin badge, which may be null, through changeCardResult.
        // Free ranks get an explanatory dialog and also return false.
        val memberInfo = viewModel.dStoreMembersInfo.value ?: return false
        val rank = DisneyMemberRank.from(memberInfo.rank)
        val isPaid = rank.isPaid()

        if (isPaid) {
            val pinbadge = viewModel.memberInfoAndPinbadgeInfo.value?.pinbadgeInfo?.pinbadge
            val intent = DressActivity.createIntent(requireContext(), pinbadge)
            changeCardResult.launch(intent)
        } else {
            AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.message_dress_tap_free))
                .setPositiveButton("OK", null)
                .show()
        }
        return isPaid
    }

    fun sendSelectedCardEvent(memberCardType: MemberCardType) {
        if (memberCardType is MemberCardType.PaidMember) {
            // When the paid card has no image ID, an empty string is sent as the value; free cards
            // send nothing.
            val imageId = memberCardType.imageData?.imageId?.toString()?.let { it } ?: ""
            val data = mapOf("Value" to imageId)
            Plank.d("[sendSelectedCardEvent] imageId: $imageId")
            AdobeMobileUtil.setUserActionTracking(requireContext(), "selectedcard", data)
        }
    }

    /**
     * プレミアム会員の更新ボタンの表示イベント
     */
    fun sendPremiumButtonViewEvent(premiumButtonState: PremiumMemberButtonState) {
        // Basic is matched by equality and the other two by type. Any other state returns before
        // tracking, and nothing is tracked when the fragment has no context.
        val eventName = when (premiumButtonState) {
            PremiumMemberButtonState.Basic -> "view_paid_registration_new"
            is PremiumMemberButtonState.ChangeCreditCard -> "view_paid_registration_update"
            is PremiumMemberButtonState.ExtendPremium -> "view_paid_registration_continuation"
            else -> return
        }
        context?.let {
            Plank.d("[sendPremiumButtonViewEvent] eventName: $eventName")
            AdobeMobileUtil.setUserActionTracking(it, eventName)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Undoes the brightness raised by a barcode tap.
        ScreenUtil.restoreBrightness(requireActivity())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the ViewModel's member data when the fragment itself is destroyed, not just its
        // view.
        viewModel.clearViewModelInfo()
    }
}
