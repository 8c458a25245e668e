/*
 * Shows the my-page screen as a WebView inside an inflated FragmentMypageBinding. The base class
 * gets the template name through htmlResourceName. The binding lives from onCreateView to
 * onDestroyView, and the WebView is initialised once the view exists.
 */
package dstore.view.fragment.mypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seldedex.ma2.databinding.FragmentMypageBinding
import dstore.view.fragment.CommonResourceHtmlFragment

/**
 * My page, shown from the local HTML template.
 */
class MyPageFragment : CommonResourceHtmlFragment() {

    companion object {
        /**
         * Takes no arguments, so every instance starts out the same.
         */
        fun newInstance(): MyPageFragment = MyPageFragment()
    }

    /**
     * Null outside the view's lifetime. It is read through binding.
     */
    private var _binding: FragmentMypageBinding? = null

    /**
     * Only valid between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Used as it stands, as the HTML resource name the base class receives.
     */
    override val htmlResourceName: String = "Multipurpose2Activity"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passes false for attachToParent because the fragment manager adds the returned view
        // itself.
        _binding = FragmentMypageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Calls the base first, then initialises the WebView.
        super.onViewCreated(view, savedInstanceState)

        // WebView初期化
        initWebView(binding.contentLayout.topWebView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held. Reading binding after this throws.
        _binding = null
    }
}
