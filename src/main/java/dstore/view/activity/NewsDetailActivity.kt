/*
 * Opens a news detail screen by one of two routes. A push launch puts a content id and ContentType
 * into the intent extras, and loadFragment builds the fragment from those. A list launch instead
 * stores the DisneyContentData in the companion's NEWS field before starting the activity, and
 * loadFragment reads it back from there. The list route therefore needs start to have run in the
 * same process before loadFragment.
 */
package dstore.view.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import dstore.view.fragment.news.DisneyContentData
import dstore.view.fragment.news.detail.NewsDetailFragment

class NewsDetailActivity : FragmentContainerActivity() {

    companion object {

        private const val KEY_CONTENT_ID = "content_id"
        private const val KEY_CONTENT_TYPE = "content_type"

        private var NEWS: DisneyContentData? = null
    }

    interface NewsDetailNavigation {

        fun start(context: Context)
    }

    override fun loadFragment(): Fragment? {
        // The type extra picks the route; a missing or non-ContentType extra falls through to the
        // stored NEWS content.
        val fragment: Fragment? = if (intent.getSerializableExtra(KEY_CONTENT_TYPE) is NewsDetailFromPushNavigation.ContentType) {
            val type = intent.getSerializableExtra(KEY_CONTENT_TYPE) as NewsDetailFromPushNavigation.ContentType
            // When the intent carries no id extra, -1 is passed on to the fragment.
            val contentId = intent.getIntExtra(KEY_CONTENT_ID, -1)

            NewsDetailFragment.newInstance(contentId, type)
        } else {

            // If NEWS is null, loadFragment returns null.
            NEWS?.let {
                NewsDetailFragment.newInstance(it)
            }
        }

        return fragment
    }

    class NewsDetailFromListNavigation(private val content: DisneyContentData) : NewsDetailNavigation {

        override fun start(context: Context) {
            NEWS = content
            val intent = Intent(context, NewsDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

    class NewsDetailFromPushNavigation(private val contentID: Int, private val contentType: ContentType) : NewsDetailNavigation {

        override fun start(context: Context) {
            val intent = Intent(context, NewsDetailActivity::class.java)
            intent.putExtra(KEY_CONTENT_ID, contentID)
            intent.putExtra(KEY_CONTENT_TYPE, contentType)
            context.startActivity(intent)
        }

        enum class ContentType {
            COMMON,
            PRIVATE
        }
    }
}
