/*
 * Shows a notice page in a WebView and fills it with the member's rank, expiry date and points
 * plus notice banners. onViewCreated sets up the WebView and asks DStoreMembersInfoRepository for
 * point data. The repository answers through the listener, and both the success and error
 * callbacks lead to onGetMemberInfoAction. That method loads banners on the IO dispatcher, builds
 * an argument map and hands it to executeJavaScriptFunction on the main thread. The binding is
 * valid only between onCreateView and onDestroyView.
 */
package dstore.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.FragmentPaymentMemberUpdateNoticeBinding
import dstore.banner.MABannerType
import dstore.entity.DStoreMembersInfo
import dstore.entity.toBannerJsonList
import dstore.repository.DStoreMembersInfoRepository
import dstore.repository.entity.MemberSettingCharacter
import dstore.repository.ma.MABannerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentMemberUpdateNoticeFragment : CommonResourceHtmlFragment() {

    companion object {
        fun newInstance(): PaymentMemberUpdateNoticeFragment = PaymentMemberUpdateNoticeFragment()
    }

    private var _binding: FragmentPaymentMemberUpdateNoticeBinding? = null

    /**
     * Throws if read outside the onCreateView to onDestroyView window, because _binding is null
     * there.
     */
    private val binding get() = _binding!!

    override val htmlResourceName: String = "Multipurpose3Activity"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPaymentMemberUpdateNoticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // WebView初期化
        val webView = binding.contentLayout.topWebView
        initWebView(webView)

        // 会員情報を取得
        val dStoreMembersInfoListener = object : DStoreMembersInfoRepository.DStoreMembersInfoListener {
            override fun onFetchDStoreMembersPoint(dStoreMembersInfo: DStoreMembersInfo?) {
                // 取得した会員情報でWebページ側に画面更新させる
                onGetMemberInfoAction(dStoreMembersInfo)
            }

            // Passing null still refreshes the page with banners, only without the member fields.
            override fun onErrorFetchMembersData(errorMessage: String?) {
                // エラーの場合も画面更新させる
                onGetMemberInfoAction(null)
            }

            override fun onCompleteSignUpDStoreMembers(dStoreMembersInfo: DStoreMembersInfo?) {
                // ここでは未使用
            }

            override fun onFetchMembersCharacter(memberSettingCharacter: MemberSettingCharacter?) {
                // 不要
            }
        }
        val dStoreMembersInfoRepository = DStoreMembersInfoRepository(dStoreMembersInfoListener,
            getString(R.string.api_header),
            getString(R.string.access_key),
            getString(R.string.secret_key)
        )
        dStoreMembersInfoRepository.callPointApi(requireContext())
    }

    // ポイントAPI回答
    private fun onGetMemberInfoAction(dStoreMembersInfo: DStoreMembersInfo?) {
        // WebViewのJS実行処理
        val owner = viewLifecycleOwnerLiveData.value ?: return
        // The line above drops callbacks that arrive after the view is destroyed, because
        // viewLifecycleOwnerLiveData is then null; launching in this owner's scope cancels the
        // banner fetch if the view goes away.
        owner.lifecycleScope.launch(Dispatchers.IO) {
            // バナー情報を取得
            val noticeBannerList = MABannerRepository().getBannerList(bannerType = MABannerType.Notice)
            // The map always carries dsc_banner, while the three member keys are added only when
            // member info was fetched, so the page must handle their absence.
            val args = hashMapOf<String, Any>(
                "dsc_banner" to noticeBannerList.toBannerJsonList()
            )
            dStoreMembersInfo?.let {
                args["member_rank"] = it.rank
                args["member_expiration_date"] = it.expiresDate
                args["member_points"] = it.point
            }
            // The switch back to Main is needed because executeJavaScriptFunction works on the
            // WebView, which must be used on the main thread.
            withContext(Dispatchers.Main) {
                executeJavaScriptFunction(args)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }
}
