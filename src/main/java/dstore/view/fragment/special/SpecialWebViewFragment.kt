/*
 * Fragment that shows a toolbar over a WebView and loads the URL cached by SpecialConfigManager.
 * onCreateView inflates the binding. onViewCreated then sets up the toolbar, configures the
 * WebView and starts loading, and may apply a stored toolbar logo. SpecialWebViewClient controls
 * what the loaded page shows. While a page loads it hides the WebView behind a progress view. Once
 * loading finishes it runs scripts that hide the footer, header, certain columns and wishlist
 * buttons. It sends http and https taps to an external app and tracks them. onDestroyView tears
 * the WebView down before releasing the binding.
 */
package dstore.view.fragment.special

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.URLBrowseType

import dagger.hilt.android.AndroidEntryPoint

import dstore.entity.ContentJSON
import dstore.repository.DStoreGetSlotConfigurationRepository
import dstore.utils.AdobeMobileUtil
import dstore.utils.ToolBarLogoUtils
import dstore.utils.WebParamUtils
import dstore.view.activity.ScanBarcodeActivity
import dstore.view.activity.SettingActivity

import javax.inject.Inject

import com.seldedex.ma2.databinding.FragmentSpecialWebviewBinding

@AndroidEntryPoint
class SpecialWebViewFragment : Hilt_SpecialWebViewFragment() {

    private val TAG = "SpecialWebViewFragment"

    companion object {
        @JvmStatic
        fun newInstance(): SpecialWebViewFragment {
            val fragment = SpecialWebViewFragment()
            return fragment
        }
    }

    private var _binding: FragmentSpecialWebviewBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    @Inject
    lateinit var specialConfigManager: SpecialConfigManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentSpecialWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupWebView()
        // The stored logo is applied only when isCacheOverLimit returns false; otherwise the
        // toolbar logo is left untouched.
        if (!DStoreGetSlotConfigurationRepository.isCacheOverLimit()) {
            val contentJSON = ToolBarLogoUtils.loadContentListFromSharedPreference()
            contentJsonForWebView(contentJSON)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // destroyWebView reads binding, so it must run before _binding is set to null, or the
        // binding getter would throw.
        destroyWebView()
        _binding = null
    }

    private fun setupToolbar() {
        with(binding.layoutTopToolbar) {
            menuButton.setOnClickListener { startActivity(SettingActivity.createIntent(requireContext())) }
            imageScan.setOnClickListener {
                startActivity(ScanBarcodeActivity.createIntent(requireContext()))
            }
        }
    }

    private fun contentJsonForWebView(contentJSON: ContentJSON?) {
        val shopDisneyLogoInfo = contentJSON?.shopDisneyLogoInfo
        // Checking _binding avoids the non-null assertion in binding throwing if the view has
        // already been torn down.
        if (shopDisneyLogoInfo != null && _binding != null) {
            with(this) {
                activity?.let { activity ->
                    ToolBarLogoUtils.setupToolbarLogo(
                        activity,
                        binding.layoutTopToolbar.imageHeaderLogo,
                        shopDisneyLogoInfo,
                    )
                }
            }
        }
    }

    private fun setupWebView() {
        val webView = binding.webView
        // JavaScript must be on for the page-altering scripts that onPageFinished and
        // onLoadResource inject.
        webView.settings.javaScriptEnabled = true
        webView.settings.setGeolocationEnabled(true)
        // Wide viewport with overview mode lays the page out at its declared viewport width and
        // zooms out to fit the screen.
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.webViewClient = SpecialWebViewClient()
        // With no cached URL the WebView keeps its settings and client but loads nothing.
        val url = specialConfigManager.getUrl() ?: return
        WebParamUtils.appendAdobeMCIfNeed(url) { url2 ->
            webView.post {
                webView.loadUrl(url2)
            }
        }
    }

    private fun destroyWebView() {
        // Loading is stopped first so destroy runs on an idle WebView.
        binding.webView.stopLoading()
        binding.webView.destroy()
    }

    inner class SpecialWebViewClient : WebViewClient() {

        /**
         * Set once the header-hiding script has run, so onLoadResource injects it at most once per
         * client instance.
         */
        private var isHeaderHidden = false
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean {
            // http and https links open outside this WebView, tagged and tracked. Returning true
            // stops the WebView from navigating. Other schemes, server redirects, or a null
            // request, load in place.
            return request?.let {
                if (it.isRedirect) return@let false
                val scheme = it.url.scheme

                when (scheme) {
                    "http",
                    "https" -> {
                        val uri = Uri.parse(it.url.toString()).buildUpon()
                            .appendQueryParameter("ex_crm", "TDS_crm_dsc_app_special").build()
                        NautilusWebHelper.launchUrl(
                            requireContext(),
                            uri,
                            URLBrowseType.EXTERNAL_APP
                        )
                        // The tracked value is the tagged URI, so analytics sees the ex_crm
                        // parameter too.
                        AdobeMobileUtil.setUserActionTracking(
                            context,
                            "tapspecial",
                            mapOf("Value" to uri.toString())
                        )
                        true
                    }

                    else -> {
                        false
                    }
                }
            }
                ?: false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // The page stays hidden behind the progress view until onPageFinished reverses both
            // visibilities.
            view?.visibility = View.GONE
            binding.progress.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (view == null) return

            // A style rule also hides footer elements added after this runs, because the rule
            // applies to the whole document.
            val hideFooter = """
            var style = document.createElement('style');
                style.innerHTML = 'footer {display: none;}';
                document.head.appendChild(style);
        """.trimIndent()
            view.evaluateJavascript(hideFooter, null)

            // This only hides .columns.col1 elements present now; elements added later keep their
            // display.
            val javaScriptCode = """
              var elements = document.querySelectorAll('.columns.col1');
			elements.forEach(function(element) {
			element.style.display = 'none';
});
        """.trimIndent()
            view.evaluateJavascript(javaScriptCode, null)

            // hideButtons runs once now. The MutationObserver reruns it whenever nodes are added
            // anywhere under body, so wishlist buttons rendered later are hidden as well. Each
            // onPageFinished call registers another observer on that document.
            val funcDeleteWishlistButtonInSearchResultPage = """
function hideButtons() {
      				var buttons = document.querySelectorAll('.product__tile_wishlist_button');
      					buttons.forEach(function(buttion) {
              buttion.style.display = 'none';
      				})
      }
      hideButtons();
var observer = new MutationObserver(function(mutations) {
	mutations.forEach(function(mutation) {
		if (mutation.addedNodes.length > 0) {
			hideButtons();
		}
	})
})
      observer.observe(document.body, { childList: true, subtree: true});
        """.trimIndent()
            view.evaluateJavascript(funcDeleteWishlistButtonInSearchResultPage, null)

            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
            }
            binding.progress.visibility = View.GONE
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            error?.let {
                // A main-frame error with any code other than -1 replaces the page with
                // about:blank. -1 and sub-resource errors are only logged.
                if (it.errorCode != -1 && request?.isForMainFrame == true) {
                    view?.loadUrl("about:blank")
                }
                Plank.d(TAG, "errCode : ${it.errorCode}\ndescription : ${it.description}")
            }
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            view?.let {
                // onLoadResource fires for every resource. The script's boolean comes back to the
                // callback as the JSON text "true" or "false".
                it.evaluateJavascript("(function() { return document.getElementsByTagName('header').length > 0; })();") {

                    // After the first hide the flag stays set, so later pages loaded through this
                    // client skip this check.
                    if (it == "true" && !isHeaderHidden) {

                        val javaScriptCode = """
var header = document.querySelector('header');
   if (header) {
      header.style.display = 'none';
  }
        """.trimIndent()

                        view.evaluateJavascript(javaScriptCode, null)
                        isHeaderHidden = true
                    }
                }
            }
        }

    }
}
