/*
 * Shows the home screen, where a WebView receives slot, content-asset and product JSON, plus
 * member rank, point and banner data, through JavaScript calls. When the slot cache is over its
 * limit and the device is online, control runs getToken, then getSlotConfiguration, then
 * getContentAssets and getProducts. Each result is appended into the shared contents object,
 * pushed to the WebView and written back to the cache. Otherwise the cached JSON is pushed
 * straight away, and when offline the user is offered the card screen. Member info is fetched on
 * every view creation and after an identity login succeeds. Renewal-reminder screens wait on a
 * flag that turns true 200 ms after the page's JavaScript reports ready.
 */
package dstore.view.fragment.top

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seldedex.ma2.R
import com.seldedex.ma2.app.postShowTopPageEventWithCheckPermission
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.databinding.FragmentCustomTopBinding
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.network.NetworkClientSettings
import com.seldedex.ma2.util.network.NetworkUtil
import dagger.hilt.android.AndroidEntryPoint
import dstore.banner.MABannerType
import dstore.entity.ContentAssets
import dstore.entity.ContentJSON
import dstore.entity.ContentsJSON
import dstore.entity.DStoreMembersInfo
import dstore.entity.Products
import dstore.entity.SlotConfiguration
import dstore.entity.toBannerJsonList
import dstore.ma1.SharedPreferencesUtil
import dstore.member.DisneyMemberRank
import dstore.repository.ContentAssetsRepository
import dstore.repository.DStoreGetSlotConfigurationRepository
import dstore.repository.DStoreMembersInfoRepository
import dstore.repository.DStoreOneIDRegistRepository
import dstore.repository.ProductsRepository
import dstore.repository.entity.MemberSettingCharacter
import dstore.repository.entity.SDKApi
import dstore.repository.ma.CustomMAApiClient
import dstore.repository.ma.MABannerRepository
import dstore.repository.ma.MACollectionCardRepository
import dstore.repository.ma.request.OcapiAccessTokenApiRequest
import dstore.utils.AdobeMobileUtil
import dstore.utils.FloatingFlagUtil
import dstore.utils.MALoginStatusManager
import dstore.utils.MemberRankUtils
import dstore.utils.MemberRankUtils.DisplayedLimitReminder
import dstore.utils.OneIdUtils
import dstore.utils.ToolBarLogoUtils
import dstore.view.activity.PaymentMemberUpdateNoticeActivity
import dstore.view.activity.ScanBarcodeActivity
import dstore.view.activity.SettingActivity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * トップ画面を表示するFragment。
 */
@AndroidEntryPoint
class CustomTopFragment : Hilt_CustomTopFragment() {
    override val htmlResourceName: String get() {
        return "TopActivity"
    }
    /**
     * Backing view binding, non-null only between onCreateView and onDestroyView; callbacks that
     * may arrive after the view is gone check this field rather than binding.
     */
    private var _binding: FragmentCustomTopBinding? = null

    @Inject
    lateinit var customMAApiClient: CustomMAApiClient
    /**
     * Keeps the toolbar logo from being set more than once per view; onDestroyView resets it so a
     * recreated view sets the logo again.
     */
    private var isLogoSet = false

    /**
     * Shared accumulator that slot, content-asset and product results are all appended into; every
     * push serialises the whole object, so a later push also carries earlier results. Nothing here
     * resets it, so a second fetch in the same fragment instance appends onto the first.
     */
    internal var contents: ContentsJSON? = ContentsJSON()
    /**
     * Gate for transCommonResourceScreen; being a StateFlow, a collector that starts after it
     * became true still receives true at once.
     */
    private val isReadyTransCommonResourceView = MutableStateFlow(false)

    /**
     * Throws NullPointerException if read outside the view lifecycle.
     */
    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentCustomTopBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutTopToolbar.menuButton.setOnClickListener {
            startActivity(SettingActivity.createIntent(requireContext()))
        }

        binding.layoutTopToolbar.imageScan.setOnClickListener {
            startActivity(ScanBarcodeActivity.createIntent(requireContext()))
        }

        val topWebView = binding.contentLayout.topWebView
        // The WebView is set up before any branch below pushes content into it.
        initWebView(topWebView)

        // A true result means fresh data is needed. Offline, the user is sent to the card screen
        // after tapping OK; online, the token and slot chain starts. Otherwise the stored content
        // JSON is replayed without network calls.
        if (DStoreGetSlotConfigurationRepository.isCacheOverLimit()) {
            if (isOffline()) {
                // 会員証画面に遷移
                AlertDialog.Builder(requireContext())
                    .setTitle("オフライン状態")
                    .setMessage("現在オフライン状態です。\n会員証画面を表示します。")
                    .setPositiveButton("OK") { _, _ ->
                        NautilusNavigation.navigate("card")
                    }
                    .create()
                    .show()
            } else {
                initHomeCondition()
            }
        } else {
            // A null list only skips the logo setup and the JavaScript push inside
            // contentJsonForWebView.
            contentJsonForWebView(ToolBarLogoUtils.loadContentListFromSharedPreference())
        }

        // パズルのガイドダイアログ表示処理
        if (
            !SharedPreferencesUtil.getBoolean(SHOW_GET_FIRST_PIECE_DIALOG) &&
            !SharedPreferencesUtil.getBoolean(IS_MIGRATE_APP_MEMBERS)
        ) {
            // Migrated members never get this dialog. showGetFirstPieceDialog checks the flag
            // again and sets it on dismiss, so other users see it only once.
            showGetFirstPieceDialog()
        }

        // Runs in every branch above, including offline, so the page always gets either member
        // data or the error values.
        getMemberInfo()
    }

    override fun onResume() {
        super.onResume()
        // バナーの表示フラグを送信する
        executeJavaScriptFunction("show_float_banner", FloatingFlagUtil.isTopBannerShowing)

        // The callback's argument decides whether a default member card is set up. context is read
        // with a null guard because the callback may run after the fragment has detached.
        MALoginStatusManager.syncServerStatusToLogin(SharedPreferencesUtil.getString("DSC_ID")) {
            if (it) {
                context?.let {
                    MACollectionCardRepository.setDefaultMemberCardIfNeeded(it)
                }
            }
        }

        AdobeMobileUtil.setViewTracking(requireContext(), "home")
        AdobeMobileUtil.addScreenHistory(AdobeMobileUtil.SCREEN.SHOPPING)

        postShowTopPageEventWithCheckPermission(this@CustomTopFragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Plank.d(TAG, "[onDestroyView]")
        // Drops the view reference so the destroyed view hierarchy is not held by the fragment.
        _binding = null
        isLogoSet = false
    }

    private fun initHomeCondition() {
        getToken()
    }

    /**
     * Requests the access token on IO. A non-success response, a thrown exception or a missing
     * token or client id each end the chain with only a log line, so the WebView keeps its current
     * content.
     */
    private fun getToken() {
        // Catches exceptions thrown inside the launched coroutine and logs them instead of letting
        // them crash the app.
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            Plank.e("[getToken] error : $throwable")
        }
        // Uses the fragment's lifecycleScope rather than the view's, so the request is cancelled
        // only when the fragment itself is destroyed.
        lifecycleScope.launch(Dispatchers.IO + errorHandler) {
            val ocapiAccessTokenApiResponse = customMAApiClient.ocapiAccessToken(OcapiAccessTokenApiRequest())

            if (!ocapiAccessTokenApiResponse.isSuccess()) {
                val errorCode = ocapiAccessTokenApiResponse.errorCode
                val errorMessage = ocapiAccessTokenApiResponse.errorMessage
                Plank.d("[getToken] error : $errorCode: $errorMessage")
                return@launch
            }

            val accessToken = ocapiAccessTokenApiResponse.accessToken
            val clientId = ocapiAccessTokenApiResponse.clientId
            if (accessToken == null || clientId == null) {
                Plank.d("[getToken] Missing accessToken or clientId")
                return@launch
            } else {
                // getSlotConfiguration is called on Main, and the success log runs only after it
                // returns.
                withContext(Dispatchers.Main) {
                    getSlotConfiguration(accessToken, clientId)
                }
                Plank.d("[getToken] success")
            }
        }
    }

    /**
     * After the banner flag is sent, the transition gate opens 200 ms later; the view-scoped
     * launch is cancelled if the view is destroyed first, leaving the gate closed.
     */
    override fun onJsReady() {
        super.onJsReady()
        sendShowFloatBanner()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            delay(200)
            isReadyTransCommonResourceView.value = true
        }
    }

    /**
     * スロット構成を取得し、コンテンツと商品の取得を開始する
     */
    internal fun getSlotConfiguration(accessToken: String, clientId: String) {
        val client = NetworkUtil.okHttpClient(NetworkClientSettings.default)
        val baseUrl = getString(R.string.slot_configuration_endpoint)
        val dStoreGetSlotConfigurationRepositoryListener =
            object : DStoreGetSlotConfigurationRepository.DStoreGetSlotConfigurationRepositoryListener {
                override fun onSuccess(slotConfigurationList: List<SlotConfiguration>) {
                    Plank.d("[getSlotConfiguration] onSuccess size = ${slotConfigurationList.size}")
                    // Only slots of type content_assets contribute IDs. IDs from all such slots
                    // are flattened and split into lists of at most 50; for example 120 IDs become
                    // chunks of 50, 50 and 20, each sent as its own request.
                    val contentAssetsSlotConfigList =
                        slotConfigurationList.filter { it.slot_content?.type == "content_assets" }
                    Plank.d("[getSlotConfiguration] content_assets size = ${contentAssetsSlotConfigList.size}")
                    val contentAssetIds = contentAssetsSlotConfigList
                        .mapNotNull { it.slot_content?.content_asset_ids }.flatten().chunked(50)

                    // Product IDs are gathered and chunked the same way from slots of type
                    // products.
                    val productsSlotConfigList =
                        slotConfigurationList.filter { it.slot_content?.type == "products" }
                    Plank.d("[getSlotConfiguration] products size = ${productsSlotConfigList.size}")
                    val productIds = productsSlotConfigList
                        .mapNotNull { it.slot_content?.product_ids }.flatten().chunked(50)

                    // Every slot configuration is appended, whatever its type; if contents itself
                    // is null, nothing is stored.
                    slotConfigurationList.forEach { slotConfig ->
                        if (contents?.slot == null) {
                            Plank.d("miyake getSlotConfiguration contents.slot == null")
                            contents?.slot = arrayListOf(slotConfig)
                        } else {
                            Plank.d("miyake getSlotConfiguration contents.slot.add")
                            contents?.slot?.add(slotConfig)
                        }
                    }

                    // #### Get ContentsAssets / Products #### //
                    lifecycleScope.launch(Dispatchers.IO) {
                        // #### contentIds #### //
                        contentAssetIds.forEach { ids ->
                            getContentAssets(ids, clientId)
                        }
                        // Chunks are requested one after another in a single coroutine. Products
                        // are requested only after every content-asset call has returned. The
                        // scope is tied to the fragment lifecycle.
                        productIds.forEach { ids ->
                            getProducts(ids, clientId)
                        }
                    }
                }

                // On failure nothing is fetched or pushed, and the page keeps whatever it last
                // received.
                override fun onFail() {
                    Plank.d("[getSlotConfiguration] onFail")
                }
            }
        val slotConfigurationRepository = DStoreGetSlotConfigurationRepository(
            client,
            baseUrl,
            accessToken,
            clientId,
            dStoreGetSlotConfigurationRepositoryListener
        )
        slotConfigurationRepository.execDStoreGetSlotConfiguration()
    }

    /**
     * Requests one chunk of content assets. Results are appended to contents, then the whole
     * object is pushed to the WebView and saved after every chunk, so the page receives a growing
     * object several times.
     */
    suspend fun getContentAssets(ids: List<String>?, clientId: String) {
        val client = NetworkUtil.okHttpClient(NetworkClientSettings.default)
        val contentAssetsRepositoryListener =
            object : ContentAssetsRepository.ContentAssetsRepositoryListener {
                override fun onSuccess(contentAssetsList: List<ContentAssets>) {
                    Plank.d("miyake getContentAssets onSuccess")
                    if (contentAssetsList != null) {
                        contentAssetsList.forEach { contentAsset ->
                            if (contents?.content == null) {
                                Plank.d("miyake getContentAssets content = null")
                                contents?.content = arrayListOf(contentAsset)
                            } else {
                                Plank.d("miyake getContentAssets content.add")
                                contents?.content?.add(contentAsset)
                            }
                        }
                    }
                    contentJsonForWebView(ContentJSON(contents))
                    saveContentListToSharedPreference(ContentJSON(contents))
                }

                override fun onFail() {
                    Plank.d("miyake getContentAssets onFail")
                }
            }
        val baseUrl = getString(R.string.slot_configuration_endpoint)
        val contentAssetsRepository =
            ContentAssetsRepository(
                client,
                clientId,
                contentAssetsRepositoryListener,
                baseUrl
            )

        // Joins the IDs with commas and no trailing comma, so ["a","b","c"] becomes "a,b,c"; a
        // null or empty list yields an empty string, which is still sent.
        var idList = ""
        ids?.forEachIndexed { index, string ->
            idList += index.let {
                if (it == (ids.size - 1))
                    string
                else
                    "$string,"
            }
        }

        Plank.d("contentAssetsRepository : getContentAssets: idList = $idList")
        contentAssetsRepository.getContentAssets(idList)
    }

    /**
     * Same flow as getContentAssets, but for a chunk of product IDs appended to contents.product.
     */
    internal suspend fun getProducts(ids: List<String>?, clientId: String) {
        val client = NetworkUtil.okHttpClient(NetworkClientSettings.default)
        val productsRepositoryListener =
            object : ProductsRepository.ProductsRepositoryListener {
                override fun onSuccess(productsList: List<Products>) {
                    Plank.d("miyake getProducts onSuccess")
                    if (productsList != null) {
                        productsList.forEach { product ->
                            if (contents?.product == null) {
                                contents?.product = arrayListOf(product)
                            } else {
                                contents?.product?.add(product)
                            }
                        }
                    }
                    // The push and the save run in a standalone Main-dispatcher scope that is not
                    // tied to the fragment's lifecycle.
                    CoroutineScope(Dispatchers.Main).launch {
                        // Webに渡して終了
                        val contentJSON = ContentJSON(contents)
                        contentJsonForWebView(contentJSON)
                        saveContentListToSharedPreference(contentJSON)
                    }
                }

                override fun onFail() {
                    Plank.d("miyake getProducts onFail")
                }
            }
        val baseUrl = getString(R.string.slot_configuration_endpoint)
        val productsRepository =
            ProductsRepository(
                client,
                clientId,
                productsRepositoryListener,
                baseUrl
            )
        // Same comma join as in getContentAssets; ["x","y"] becomes "x,y".
        var idList = ""
        ids?.forEachIndexed { index, string ->
            idList += index.let {
                if (it == (ids.size - 1))
                    string
                else
                    "$string,"
            }
        }

        Plank.d("contentAssetsRepository: getProducts: idList = $idList")
        productsRepository.getProducts(idList)
    }

    /**
     * Sets the toolbar logo from the first JSON that carries logo info, at most once per view. The
     * JavaScript push is then queued on Main inside the fragment's lifecycleScope, and a null JSON
     * pushes nothing.
     */
    internal fun contentJsonForWebView(contentJSON: ContentJSON?) {
        if (!isLogoSet) {
            val shopDisneyLogoInfo = contentJSON?.shopDisneyLogoInfo
            if (shopDisneyLogoInfo != null) {
                isLogoSet = true
                // Guards against calls that arrive after onDestroyView, when binding would throw.
                if (_binding != null) {
                    activity?.let { it1 ->
                        ToolBarLogoUtils.setupToolbarLogo(it1, binding.layoutTopToolbar.imageHeaderLogo, shopDisneyLogoInfo)
                    }
                }
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            contentJSON?.let {
                executeJavaScriptFunction(it)
            }
        }
    }

    companion object {
        private const val TAG = "CustomTopFragment"
        /**
         * Preference key for the guide dialog's shown flag; it is public, while the migration key
         * below is private.
         */
        const val SHOW_GET_FIRST_PIECE_DIALOG = "showGetFirstPieceDialog"
        private const val IS_MIGRATE_APP_MEMBERS = "isMigrateAppMembers"

        @JvmStatic
        fun newInstance() = CustomTopFragment()
    }

    private fun convertContentJSONListToJsonString(contents: ContentJSON): String {
        val gson = Gson()
        // The TypeToken hands Gson the declared ContentJSON type for serialisation.
        return gson.toJson(contents, object : TypeToken<ContentJSON>() {}.type)
    }

    internal fun saveContentListToSharedPreference(contents: ContentJSON) {
        val json = convertContentJSONListToJsonString(contents)
        // Stores the JSON through the same repository whose isCacheOverLimit decides in
        // onViewCreated whether to fetch again.
        DStoreGetSlotConfigurationRepository.setCache(json)
    }

    /**
     * 会員のポイント・ランク情報とバナー情報を取得してWebに渡す
     */
    internal fun getMemberInfo() {
        // On error the page receives fixed values, rank "-1" and point "-", in place of real
        // member data.
        val dStoreMembersInfoListener = object: DStoreMembersInfoRepository.DStoreMembersInfoListener {
            override fun onErrorFetchMembersData(errorMessage: String?) {
                mapOf<String, Any>(
                    "member_rank" to "-1",
                    "member_point" to "-",
                ).also {
                    executeJavaScriptFunction(it)
                }
            }
            override fun onFetchDStoreMembersPoint(dStoreMembersInfo: DStoreMembersInfo?) {
                // A null member record ends the callback, and nothing is sent to the page.
                val dStoreMembersInfo = dStoreMembersInfo ?: return
                val rank = DisneyMemberRank.from(dStoreMembersInfo.rank)
                checkMemberRankRemind(dStoreMembersInfo)
                // Ranks linked to the identity service also trigger the guest data fetch.
                if (rank.isLinkingMyDisney()) {
                    activity?.let {
                        OneIdUtils.getGuestDataIfNeeded(it)
                    }
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    // Rank picks both banner slots; for example a paid rank uses HomeTopPaid and
                    // HomeBottomPaid, while any other rank uses the Free pair.
                    val topBannerType = if(rank.isPaid()) {
                        MABannerType.HomeTopPaid
                    } else {
                        MABannerType.HomeTopFree
                    }
                    val bottomBannerType = if(rank.isPaid()) {
                        MABannerType.HomeBottomPaid
                    } else {
                        MABannerType.HomeBottomFree
                    }
                    // The two banner lists are fetched one after the other on IO, then sent
                    // together with rank and point in a single call on Main.
                    val topBannerList = MABannerRepository().getBannerList(topBannerType)
                    val bottomBannerList = MABannerRepository().getBannerList(bottomBannerType)

                    mapOf<String, Any>(
                        "member_rank" to dStoreMembersInfo.rank,
                        "member_point" to dStoreMembersInfo.point,
                        "dsc_banner" to topBannerList.toBannerJsonList(),
                        "dsc_float_banner" to bottomBannerList.toBannerJsonList(),
                    ).also {
                        withContext(Dispatchers.Main){
                            executeJavaScriptFunction(it)
                        }
                    }
                }
            }
            override fun onCompleteSignUpDStoreMembers(dStoreMembersInfo: DStoreMembersInfo?) {}
            override fun onFetchMembersCharacter(memberSettingCharacter: MemberSettingCharacter?) {}
        }
        // The endpoint and key pair come from string resources and are passed to the repository
        // unchanged.
        val apiEndpoint = getString(R.string.api_header)
        val apiAccessKey = getString(R.string.access_key)
        val apiSecretKey = getString(R.string.secret_key)
        val dStoreMembersInfoRepository = DStoreMembersInfoRepository(
            dStoreMembersInfoListener, apiEndpoint, apiAccessKey, apiSecretKey
        )
        // requireContext throws if the fragment is not attached, which matters when this is called
        // again from loginOneId.
        dStoreMembersInfoRepository.callPointApi(requireContext())
    }

    /**
     * Waits until the gate is true, then starts the given activity. The collector keeps running
     * until the view is destroyed, and each call adds its own collector, so two calls start the
     * activity twice.
     */
    internal fun transCommonResourceScreen(intent: Intent) =
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            isReadyTransCommonResourceView.collect {
                Plank.d("[transPaymentMemberUpdateNoticeActivity] isReadyTransCommonResourceView = $it")
                if (it) {
                    startActivity(intent)
                }
            }
        }

    fun sendShowFloatBanner() {
        executeJavaScriptFunction("show_float_banner", FloatingFlagUtil.isTopBannerShowing)
    }

    /**
     * Returns at once when there is no host activity. On error the SDK message is shown in a
     * dialog; on success member info is fetched again so the page shows the logged-in data.
     */
    fun loginOneId() {
        val activity = activity ?: return
        OneIdUtils.launchIdentityFlow(
            DStoreOneIDRegistRepository.APICallType.REGIST_ONEID,
            activity,
            object : OneIdUtils.Callbacks {
                override fun onError(res: String) {
                    AlertDialog.Builder(activity)
                        .setMessage(res)
                        .setPositiveButton("OK", null)
                        .show()
                }

                override fun onSuccess(res: SDKApi) {
                    AdobeMobileUtil.setViewTracking(activity, "homelogincomplete")
                    getMemberInfo()
                }
            },
            null
        )
    }

    /**
     * The flag is set in the dismiss listener, which covers both buttons and cancelling. The
     * positive button also moves to the puzzle tab.
     */
    private fun showGetFirstPieceDialog() {
        if (!SharedPreferencesUtil.getBoolean(SHOW_GET_FIRST_PIECE_DIALOG)) {
            val dialog = AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.title_thanks_download))
                .setMessage(getString(R.string.message_thanks_download))
                .setNegativeButton("後で確認する", null)
                .setPositiveButton("パズルへ") { _, _ ->
                    // パズルのタブへ移動する
                    NautilusNavigation.navigate("puzzle")
                }
                .setOnDismissListener {
                    SharedPreferencesUtil.setBoolean(
                        SHOW_GET_FIRST_PIECE_DIALOG,
                        true
                    )
                }
                .create()
            dialog.show()
        }
    }

    /**
     * Acts only for paid ranks. Each of the four listed reminder results opens the renewal notice
     * once the gate allows it; any other result, or a missing context, does nothing.
     */
    private fun checkMemberRankRemind(
        dStoreMembersInfo: DStoreMembersInfo,
    ) {
        val disneyMemberRank = DisneyMemberRank.from(dStoreMembersInfo.rank)
        MemberRankUtils.checkNeedRemind(
            dStoreMembersInfo,
            object : MemberRankUtils.DisplayReminderCallback {
                override fun reminderCheckResult(displayedLimitReminder: DisplayedLimitReminder) {
                    Plank.d("[reminderCheckResult] displayedLimitReminder = $displayedLimitReminder")
                    if (!disneyMemberRank.isPaid()) {
                        return
                    }
                    when (displayedLimitReminder) {
                        DisplayedLimitReminder.THREE_MONTH_AGO_DISPLAYED,
                        DisplayedLimitReminder.TWO_MONTH_AGO_DISPLAYED,
                        DisplayedLimitReminder.ONE_MONTH_AGO_DISPLAYED,
                        DisplayedLimitReminder.TEN_DAY_AGO_DISPLAYED -> {
                            val context = context ?: return
                            val intent = PaymentMemberUpdateNoticeActivity.createIntent(
                                context,
                                displayedLimitReminder
                            )
                            transCommonResourceScreen(intent)
                        }
                        else -> return
                    }
                }
            }
        )
    }
}
