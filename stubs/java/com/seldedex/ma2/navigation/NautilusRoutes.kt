// Stand-in for the maker's SDK module navigation: registers the SDK's own routes with
// NautilusNavigation: the open-source licences screen, and the stamp card and stamp rally lists,
// which open the activities the app registered with the stamp routers (looked up when navigated
// to, so the app may register them later).
package com.seldedex.ma2.navigation

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraphBuilder
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.stamp_rally_ui.NautilusStampRallyScreenType
import com.seldedex.ma2.stamp_rally_ui.NautilusStampRallyUI
import com.seldedex.ma2.stamp_ui.NautilusStampCardScreenType
import com.seldedex.ma2.stamp_ui.NautilusStampCardUI

fun addRoutesFromNautilus(application: Application) {
    activityRoute(CoreAppNavigation.OSS_LICENSES) {
        Intent(it, OssLicensesMenuActivity::class.java)
    }
    activityRoute(CoreAppNavigation.STAMP_CARD) { context ->
        NautilusStampCardUI.router[NautilusStampCardScreenType.STAMP_CARD_LIST]?.let { Intent(context, it) }
    }
    activityRoute(CoreAppNavigation.STAMP_RALLY) { context ->
        NautilusStampRallyUI.router[NautilusStampRallyScreenType.STAMP_RALLY_LIST]?.let { Intent(context, it) }
    }
}

private fun activityRoute(route: CoreAppNavigation, intent: (Context) -> Intent?) {
    NautilusNavigation.register(route.path, object : NautilusNavigation.Handler {
        override fun createFragment(parameters: Map<String, String>): Fragment? = null

        override fun addFragmentDestination(navGraphBuilder: NavGraphBuilder, destId: Int) {}

        override fun createIntent(context: Context, parameters: Map<String, String>): Intent? =
            intent(context)?.apply { parameters.forEach { (key, value) -> putExtra(key, value) } }
    })
}
