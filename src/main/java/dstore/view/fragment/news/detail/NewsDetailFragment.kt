/*
 * Shows one news article in a web view by filling HTML template keywords from a DisneyContentData.
 * The article is either handed in directly through newInstance, or loaded by ID and type. In the
 * loaded case, onViewCreated picks the common or private fetch. That fetch runs on an IO
 * coroutine: it first awaits the category list, then requests the article, and responseListener
 * converts the first result on the main thread and passes it to setupContent. A missing ID, an
 * unknown type, an API failure or an empty result finishes the host activity.
 */
package dstore.view.fragment.news.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seldedex.ma2.content.Content
import com.seldedex.ma2.content.ContentApiError
import com.seldedex.ma2.content.ContentCategory
import com.seldedex.ma2.content.NautilusContent
import com.seldedex.ma2.databinding.FragmentNewsDetailBinding
import dstore.utils.ActionLogUtil
import dstore.utils.AdobeMobileUtil
import dstore.view.activity.NewsDetailActivity.NewsDetailFromPushNavigation.ContentType
import dstore.view.fragment.CommonResourceHtmlFragment
import dstore.view.fragment.news.DisneyContentData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * NewsDetailFragment
 */
class NewsDetailFragment : CommonResourceHtmlFragment() {

    private var _binding: FragmentNewsDetailBinding? = null
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, because
     * _binding is null outside that window.
     */
    private val binding get() = checkNotNull(_binding)
    /**
     * Set only by the data-based factory, while contentID and contentType are set only by the
     * ID-based one; onViewCreated checks this field first.
     */
    private var contentData: DisneyContentData? = null
    private var contentID: Int? = null
    private var contentType: ContentType? = null

    override val htmlResourceName: String
        get() = "DisneyNewsDetailActivity"

    /**
     * Written on the IO coroutine before the article request starts, and read in onSuccess to
     * convert the article; null when the category fetch failed.
     */
    var categories: List<ContentCategory>? = null

    /**
     * Handling API error and failure.
     */
    private val responseListener = object : NautilusContent.ContentListResponseListener {
        override fun onFailure(exception: Exception) {
            activity?.finish()
        }

        override fun onApiProcessFailure(error: ContentApiError) {
            activity?.finish()
        }

        override fun onSuccess(result: List<Content>) {
            // An empty result list is treated like a failure and closes the activity.
            val content = result.firstOrNull() ?: run {
                activity?.finish()
                return
            }
            // Views may only be touched on the main thread. The binding is rechecked because the
            // view may have been destroyed while the request was in flight.
            CoroutineScope(Dispatchers.Main).launch {
                _binding ?: return@launch
                setupContent(DisneyContentData.convertContent(content, categories))
            }
        }
    }

    companion object {

        /**
         * NewsDetailFragment.
         * @param contentData
         */
        fun newInstance(contentData: DisneyContentData): NewsDetailFragment {
            val fragment = NewsDetailFragment().also {
                it.contentData = contentData
                // Kept across rotation, so the content passed here is not lost.
                it.retainInstance = true
            }
            return fragment
        }

        /**
         * NewsDetailFragment.
         * @param contentID
         * @param contentType
         */
        fun newInstance(contentID: Int, contentType: ContentType): NewsDetailFragment {
            val fragment = NewsDetailFragment().also {
                it.contentID = contentID
                it.contentType = contentType
                it.retainInstance = true
            }
            return fragment
        }

        private const val KEY_DISNEY_BENEFIT_TITLE = "disney_benefit_title"
        private const val KEY_DISNEY_BENEFIT_IMAGE = "disney_benefit_image"
        private const val KEY_DISNEY_BENEFIT_RELEASE_DAY = "disney_benefit_release_day"
        private const val KEY_DISNEY_BENEFIT_CATEGORY_NAME = "disney_benefit_category_name"
        private const val KEY_DISNEY_BENEFIT_TEXT = "disney_benefit_text"
        private const val KEY_DISNEY_BENEFIT_URL = "disney_benefit_url"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNewsDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentData?.let {
            ActionLogUtil.sendContentLog(it)
            setupContent(it)
        } ?: run {
            // Reached only when no contentData was given; a null type (for example, an instance
            // that was never created through a factory) falls through to finish.
            when (contentType) {
                ContentType.COMMON -> {
                    fetchMACommonContent()
                }

                ContentType.PRIVATE -> {
                    getPrivateContent()
                }

                else -> activity?.finish()
            }
        }
    }

    /**
     * Getting the Article Item.
     */
    private fun fetchMACommonContent() {
        val contentID = this.contentID ?: run {
            activity?.finish()
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            // Must complete before the article request, because onSuccess reads categories to
            // build the DisneyContentData.
            categories = fetchMAContentCategoryList()
            // Passes the single ID wrapped in a list, and every outcome is delivered to
            // responseListener.
            NautilusContent.getCommonContentList(
                null,
                1,
                false,
                listOf(contentID),
                null,
                null,
                null,
                null,
                responseListener,
            )
        }
    }

    /**
     * Get Private article item.
     */
    private fun getPrivateContent() {
        val contentID = this.contentID ?: run {
            activity?.finish()
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            categories = fetchMAContentCategoryList()
            NautilusContent.getPrivateContentList(
                null,
                1,
                false,
                listOf(contentID),
                null,
                null,
                null,
                null,
                responseListener,
            )
        }
    }

    /**
     * Turns the callback API into a suspend call. Each listener branch resumes once, and failures
     * resume with null instead of throwing, so the article fetch still proceeds without
     * categories.
     */
    private suspend fun fetchMAContentCategoryList(): List<ContentCategory>? = suspendCoroutine {
        NautilusContent.getContentCategoryList(
            object : NautilusContent.CategoryListResponseListener {
                override fun onFailure(exception: Exception) {
                    it.resume(null)
                }

                override fun onApiProcessFailure(error: ContentApiError) {
                    it.resume(null)
                }

                override fun onSuccess(result: List<ContentCategory>) {
                    it.resume(result)
                }
            },
        )
    }

    fun setupContent(contentData: DisneyContentData) {
        // RSS items are tracked by title and other items by contentId, so the page name becomes
        // "news" followed by that value, for example "news42".
        val contentID = if (contentData.isRssContent) contentData.contentTitle else contentData.contentId
        AdobeMobileUtil.setViewTracking(requireContext(), "news$contentID", mapOf("ContentsID" to contentID))
        // Each keyword is added only when its source value is non-null; absent fields simply add
        // no keyword.
        contentData.contentTitle?.let {
            addKeyword(KEY_DISNEY_BENEFIT_TITLE, it.replaceNewLineCodeToBrTag())
        }
        contentData.contentImages?.firstOrNull()?.imageUrl?.let {
            addKeyword(KEY_DISNEY_BENEFIT_IMAGE, it.toString().replaceNewLineCodeToBrTag())
        }
        contentData.formattedPublishStartDateTime?.let {
            addKeyword(KEY_DISNEY_BENEFIT_RELEASE_DAY, it.replaceNewLineCodeToBrTag())
        }
        contentData.categoryNames?.firstOrNull()?.let {
            addKeyword(KEY_DISNEY_BENEFIT_CATEGORY_NAME, it.replaceNewLineCodeToBrTag())
        }

        // The body text may carry an image block prepended by insertMAImageContentText, and it
        // goes through the same line-break conversion as the other fields.
        insertMAImageContentText(contentData)?.let {
            addKeyword(KEY_DISNEY_BENEFIT_TEXT, it.replaceNewLineCodeToBrTag())
        }

        contentData.link?.let {
            addKeyword(KEY_DISNEY_BENEFIT_URL, it.replaceNewLineCodeToBrTag())
        }
        // Called last, so every keyword has already been added before the web view is set up.
        initWebView(binding.contentLayout.topWebView)
    }

    private fun String.replaceNewLineCodeToBrTag(): String {
        // Matches the two characters backslash and n, not a real newline. For example, the text
        // a\nb becomes a<BR>b.
        return this.replace("\\n", "<BR>")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view; any later access through binding
        // throws until onCreateView runs again.
        _binding = null
    }

    /**
     * Returns null only when there is no text and no image. For a non-RSS item that has a first
     * image URL, the result is a centered img div for that URL followed by the text.
     */
    private fun insertMAImageContentText(contentData: DisneyContentData): String? {
        // RSS text is returned unchanged, with no image block inserted.
        if (contentData.isRssContent) {
            return contentData.contentText
        }

        val imageUrl = contentData.contentImages?.firstOrNull()?.imageUrl
        return imageUrl?.let {
            val insertedImageContent =
                "<div class=\"media-image\" style=\"text-align: center; max-width: 100%; margin-left: auto; margin-right: auto;\">" +
                    "<img\n" +
                    "        src=\"${it}\" alt=\"\" title=\"\">\n" +
                    "</div>"
            insertedImageContent + contentData.contentText
        } ?: contentData.contentText
    }
}
