// Stand-in for the maker's SDK module navigation: registers the SDK's own routes with
// NautilusNavigation: the open-source licences screen, and the stamp card and stamp rally lists
// (with the path "detail:<id>", that card's or rally's detail), which open the activities the app
// registered with the stamp routers (looked up when navigated to, so the app may register them later).
package com.seldedex.ma2.navigation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraphBuilder
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.stamp_rally_ui.NautilusStampRallies
import com.seldedex.ma2.stamp_rally_ui.NautilusStampRallyScreenType
import com.seldedex.ma2.stamp_rally_ui.NautilusStampRallyUI
import com.seldedex.ma2.stamp_ui.NautilusStampCardScreenType
import com.seldedex.ma2.stamp_ui.NautilusStampCardUI
import com.seldedex.ma2.stamp_ui.NautilusStampCards

fun addRoutesFromNautilus(application: Application) {
    activityRoute(CoreAppNavigation.OSS_LICENSES) { context, _ ->
        Intent(context, OssLicensesMenuActivity::class.java)
    }
    activityRoute(CoreAppNavigation.STAMP_CARD) { context, path ->
        listOrDetail(context, path, NautilusStampCardUI.router[NautilusStampCardScreenType.STAMP_CARD_LIST],
            NautilusStampCardUI.router[NautilusStampCardScreenType.STAMP_CARD_DETAIL], NautilusStampCards.EXTRA_CARD_ID)
    }
    activityRoute(CoreAppNavigation.STAMP_RALLY) { context, path ->
        listOrDetail(context, path, NautilusStampRallyUI.router[NautilusStampRallyScreenType.STAMP_RALLY_LIST],
            NautilusStampRallyUI.router[NautilusStampRallyScreenType.STAMP_RALLY_DETAIL], NautilusStampRallies.EXTRA_RALLY_ID)
    }
}

private fun listOrDetail(context: Context, path: String, list: Class<out Activity>?, detail: Class<out Activity>?, idExtra: String): Intent? {
    val id = path.split(":").takeIf { it.size == 2 && it[0] == "detail" }?.get(1)?.toIntOrNull()
    return (if (id == null) list else detail)?.let { Intent(context, it).apply { if (id != null) putExtra(idExtra, id) } }
}

private fun activityRoute(route: CoreAppNavigation, intent: (Context, String) -> Intent?) {
    NautilusNavigation.register(route.path, object : NautilusNavigation.Handler {
        override fun createFragment(parameters: Map<String, String>): Fragment? = null

        override fun addFragmentDestination(navGraphBuilder: NavGraphBuilder, destId: Int) {}

        override fun createIntent(context: Context, parameters: Map<String, String>): Intent? =
            intent(context, parameters[NautilusNavigation.PATH].orEmpty())?.apply { parameters.forEach { (key, value) -> putExtra(key, value) } }
    })
}
