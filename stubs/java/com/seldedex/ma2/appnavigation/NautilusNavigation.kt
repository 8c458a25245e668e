// Stand-in for the maker's SDK module appnavigation: the app's screen registry. Handlers are
// registered by route name. navigate(path) offers the path to the resumed bottom-tab host first;
// otherwise the handler of the path's first ":"-separated segment creates an intent (given the
// rest of the path, e.g. "detail:4" of "stamp_rally:detail:4", as the parameter PATH), which is
// started (from the resumed activity, or as a new task from the application). A route that only
// has fragments, or no handler, gives false. addFragmentDestination puts a route's fragment into a
// navigation graph.
package com.seldedex.ma2.appnavigation

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraphBuilder
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.tools.logging.Plank

object NautilusNavigation {

    interface Handler {
        fun createFragment(parameters: Map<String, String>): Fragment?
        fun addFragmentDestination(navGraphBuilder: NavGraphBuilder, destId: Int)
        fun createIntent(context: Context, parameters: Map<String, String>): Intent?
    }

    const val PATH = "path"

    private val handlers = mutableMapOf<String, Handler>()
    private var application: Application? = null

    fun initialize(application: Application) {
        this.application = application
    }

    fun register(name: String, handler: Handler) {
        handlers[name] = handler
    }

    fun navigate(path: String, parameters: Map<String, String>? = null): Boolean {
        val activity = NautilusApp.currentActivity
        if (activity is NautilusBottomNavigationViewHost && activity.navigate(path)) return true
        val context: Context = activity ?: application ?: return false
        val intent = handlers[path.substringBefore(":")]?.createIntent(context, parameters.orEmpty() + (PATH to path.substringAfter(":", "")))
        if (intent == null) {
            Plank.d("NautilusNavigation", "no screen for $path")
            return false
        }
        if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }

    fun addFragmentDestination(navGraphBuilder: NavGraphBuilder, screen: String, destId: Int) {
        handlers[screen]?.addFragmentDestination(navGraphBuilder, destId)
            ?: Plank.d("NautilusNavigation", "no route for screen $screen")
    }
}
