/*
 * Checks the toolbar of every main tab: the top tab's scan button starts the barcode scanner, and
 * each tab's menu button starts the settings screen. All tabs are visited inside one running
 * MainActivity by navigation, and the app is settled between steps.
 */
package dstore.view.fragment

import com.seldedex.ma2.R
import com.seldedex.ma2.app.AppRun
import com.seldedex.ma2.appnavigation.NautilusNavigation
import dstore.ma1.SharedPreferencesUtil
import dstore.view.activity.ScanBarcodeActivity
import dstore.view.activity.SettingActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabToolbarTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Each tab's menu button shows and opens the settings; the top tab's scan button opens the scanner. */
    @Test
    fun menuOfEachTabOpensSettingsAndTopScanOpensScanner() {
        SharedPreferencesUtil.setString("DSC_ID", "2900010000015")
        val (main, top) = MainTabs.open("top")
        AppRun.tap(top.requireView().findViewById(R.id.image_scan))
        AppRun.started(ScanBarcodeActivity::class.java)
        // Each round navigates, settles, then looks up menu_button in whatever fragment is
        // primary. Every listed tab must therefore lay out a view with that id.
        for (tab in listOf("top", "card", "puzzle", "library", "news")) {
            NautilusNavigation.navigate(tab)
            AppRun.settle()
            AppRun.tap(MainTabs.current(main)!!.requireView().findViewById(R.id.menu_button))
            AppRun.started(SettingActivity::class.java)
        }
    }
}
