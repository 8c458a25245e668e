/*
 * Shows the settings menu as an HTML page in a web view and pushes member values into it as
 * JavaScript variables. After the view is created, callPointAPI asks a newly built members
 * repository for rank and points. On success it loads a rank-dependent banner list on the IO
 * dispatcher, then sends one map to the page on the main thread. On error it sends placeholder
 * values. A successful login through loginOneId runs the fetch again.
 */
package dstore.view.fragment.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.FragmentSettingBinding
import dstore.banner.MABannerType
import dstore.entity.DStoreMembersInfo
import dstore.entity.toBannerJsonList
import dstore.member.DisneyMemberRank
import dstore.repository.DStoreMembersInfoRepository
import dstore.repository.DStoreOneIDRegistRepository
import dstore.repository.entity.MemberSettingCharacter
import dstore.repository.entity.SDKApi
import dstore.repository.ma.MABannerRepository
import dstore.utils.AdobeMobileUtil
import dstore.utils.FloatingFlagUtil
import dstore.utils.OneIdUtils
import dstore.view.fragment.CommonResourceHtmlFragment
import dstore.webar.WebARManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 各メニューページのFragmentクラス
 */
class SettingFragment : CommonResourceHtmlFragment() {

    companion object {
        fun newInstance(): SettingFragment {
            return SettingFragment()
        }
    }

    /**
     * This is non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentSettingBinding? = null

    override val htmlResourceName: String
        get() = "SettingActivity"

    /**
     * Reading this throws while _binding is null, that is, before onCreateView or after
     * onDestroyView.
     */
    private val binding: FragmentSettingBinding
        get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The web view is initialised before callPointAPI, whose results reach the page through
        // executeJavaScriptFunction.
        initWebView(binding.contentLayout.topWebView)
        callPointAPI()
        AdobeMobileUtil.setViewTracking(context, "other")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // アドビビーコン送信用に画面ID
        AdobeMobileUtil.addScreenHistory(AdobeMobileUtil.SCREEN.MENU)
    }

    /**
     * スクリプト関数：クローズボタン処理
     * 「上部固定お知らせ」について
     *   html側で閉じる処理を行う為、変数だけ変更
     */
    fun closeFloatingNotice() {
        // This is the same key that callPointAPI fills from FloatingFlagUtil, so a later point
        // fetch can set it back to the rank-based value.
        executeJavaScriptFunction("show_menu_float_notice", false)
    }

    /**
     * api呼び出し
     *  メンバー取得
     */
    fun callPointAPI() {
        val listener: DStoreMembersInfoRepository.DStoreMembersInfoListener = object : DStoreMembersInfoRepository.DStoreMembersInfoListener {
            override fun onFetchDStoreMembersPoint(dStoreMembersInfo: DStoreMembersInfo?) {
                // A success with no data leaves the page unchanged, and unlike the error path it
                // sends no placeholder values.
                if (dStoreMembersInfo == null) {
                    return
                }

                //  コルーチン呼び出し
                CoroutineScope(Dispatchers.IO).launch {
                    val dict: HashMap<String, Any> = HashMap()

                    val rank = DisneyMemberRank.from(dStoreMembersInfo.rank)

                    // バナーリスト
                    // 会員条件によってタイプ変更：有料か無料か
                    val type = if (rank.isPaid()) {
                        MABannerType.MenuTopPaid
                    } else {
                        MABannerType.MenuTopFree
                    }
                    val bannerList = MABannerRepository().getBannerList(type)
                    val jsonBanners = bannerList.toBannerJsonList()
                    dict["dsc_banner"] = jsonBanners
                    dict["member_rank"] = rank.rankValue
                    dict["member_point"] = dStoreMembersInfo.point

                    // 固定お知らせ
                    dict["show_menu_float_notice"] =
                            FloatingFlagUtil.isMenuFloatingShowing(rank)

                    // WebARボタン表示
                    dict["show_web_ar_btn"] = WebARManager.isShowWebARButton

                    // The whole map goes to the page in a single call, made back on the main
                    // thread.
                    withContext(Dispatchers.Main) {
                        executeJavaScriptFunction(dict)
                    }
                }
            }

            override fun onCompleteSignUpDStoreMembers(dStoreMembersInfo: DStoreMembersInfo?) {
            }

            override fun onFetchMembersCharacter(memberCarChar: MemberSettingCharacter?) {
            }

            override fun onErrorFetchMembersData(errorCodeMsg: String?) {
                // Rank "-1" and point "-" are sent as strings, and the banner and floating-notice
                // keys are left out of this map.
                val dict = mapOf<String, Any?>(
                        "member_rank" to "-1",
                        "member_point" to "-",
                        "show_web_ar_btn" to WebARManager.isShowWebARButton
                )
                executeJavaScriptFunction(dict)
            }
        }
        // A new repository is built with the string-resource credentials on every call, so each
        // fetch reports only to its own listener.
        val repository = DStoreMembersInfoRepository(
            listener,
            getString(R.string.api_header),
            getString(R.string.access_key),
            getString(R.string.secret_key),
        )
         // api実行
        repository.callPointApi(requireContext())
    }

    /**
     * one id ログイン処理
     */
    fun loginOneId() {
        // Nothing happens when the fragment is not attached to an activity.
        val activity = activity ?: return
        OneIdUtils.launchIdentityFlow(
            DStoreOneIDRegistRepository.APICallType.REGIST_ONEID,
            activity,
            object : OneIdUtils.Callbacks {
                // After the tracking event, member data is fetched again so the page shows the
                // logged-in rank and points.
                override fun onSuccess(res: SDKApi) {
                    AdobeMobileUtil.setViewTracking(
                        activity,
                        "otherlogincomplete"
                    )
                    // point 更新
                    callPointAPI()
                }

                override fun onError(res: String) {
                    // The error text is shown as given, with an OK button that only dismisses the
                    // dialog.
                    AlertDialog.Builder(activity)
                        .setMessage(res)
                        .setPositiveButton("OK", null)
                        .show()
                }
            },
            null
        )
    }
}
