package com.seldedex.ma2.app

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.seldedex.ma2.R
import com.seldedex.ma2.core.NautilusSeed
import dstore.view.activity.MaintenanceDialogActivity
import dstore.view.custom.onbording.HandoffAppMembersActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import com.seldedex.ma2.apputil.AppSettings
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class VersionAndMaintenanceTest {

    /** The SDK's settings keep the context of the first start in this JVM: give them this test's app. */
    @Before
    fun settings() {
        AppSettings.prepare(RuntimeEnvironment.getApplication())
    }

    @After
    fun restore() {
        NautilusSeed.publish("versioning.json", null)
        NautilusSeed.publish("maintenance.json", null)
        stopKoin()
    }

    private fun maintenanceOn() = NautilusSeed.publish("maintenance.json",
        """{"windows": [{"start": "2000-01-01T00:00:00Z", "end": "2999-01-01T00:00:00Z", "message": "ただいまメンテナンス中です"}]}""")

    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun nextStartedUri() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.data

    /** Job 5: an update required at the start opens the dialog over the splash; its button opens the store; back on the splash it is shown again. */
    @Test
    fun updateRequiredShowsTheDialogWhoseButtonOpensTheStore() {
        NautilusSeed.publish("versioning.json", """{"required_version": "99.0.0", "latest_version": "99.0.0"}""")
        val splash = AppRun.launch()
        AppRun.follow(MaintenanceDialogActivity::class.java)
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.settle()
        assertEquals("market", nextStartedUri()?.scheme)
        // back on the splash, the splash itself shows the required update again
        val shown = latestAlert()
        splash.pause().resume()
        assertNotSame(shown, latestAlert())
        assertTrue(latestAlert().isShowing)
    }

    /** Job 5: an update available offers update and later; later closes the dialog. */
    @Test
    fun updateAvailableOffersUpdateAndLater() {
        NautilusSeed.publish("versioning.json", """{"required_version": "1.0.0", "latest_version": "99.0.0"}""")
        AppRun.launch()
        val dialogActivity = AppRun.follow(MaintenanceDialogActivity::class.java)
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppRun.settle()
        assertTrue(dialogActivity.isFinishing)
    }

    /** Job 5: a failed update check at the start shows why; its button ends the splash. */
    @Test
    fun failedUpdateCheckShowsTheErrorAndItsButtonEndsTheSplash() {
        NautilusSeed.publish("versioning.json", """{"error": {"code": 503, "message": "版を確認できません"}}""")
        val splash = AppRun.launch()
        AppRun.settle()
        assertTrue(shadowOf(latestAlert()).message.contains("版を確認できません"))
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.settle()
        assertTrue(splash.get().isFinishing)
    }

    /** Job 5: maintenance on at the start shows its message; once it is off, the next check closes the dialog and the splash resumes onboarding. */
    @Test
    fun maintenanceEndsAndOnboardingResumes() {
        maintenanceOn()
        val splash = AppRun.launch()
        val request = AppRun.started(MaintenanceDialogActivity::class.java)
        val dialogActivity = Robolectric.buildActivity(MaintenanceDialogActivity::class.java, request).setup().get()
        AppRun.settle()
        val fragment = dialogActivity.supportFragmentManager.findFragmentByTag("MAINTENANCE_DIALOG") as DialogFragment
        assertTrue(fragment.dialog!!.isShowing)
        assertEquals("ただいまメンテナンス中です", fragment.dialog!!.findViewById<android.widget.TextView>(R.id.text_view_message).text.toString())

        NautilusSeed.publish("maintenance.json", null)
        (dialogActivity.application as MAApplication).checkMaintenance()
        val end = System.currentTimeMillis() + 10000
        while (!dialogActivity.isFinishing && System.currentTimeMillis() < end) AppRun.settle()
        val result = shadowOf(dialogActivity)
        shadowOf(splash.get()).receiveResult(request, result.resultCode, result.resultIntent)
        AppRun.started(HandoffAppMembersActivity::class.java)
    }

    /** Job 5: closing the maintenance message ends the app, also after the screen has turned. */
    @Test
    fun closingTheMaintenanceMessageEndsTheApp() {
        maintenanceOn()
        AppRun.launch()
        val dialogActivity = Robolectric.buildActivity(MaintenanceDialogActivity::class.java, AppRun.started(MaintenanceDialogActivity::class.java)).setup().recreate().get()
        AppRun.settle()
        val fragment = dialogActivity.supportFragmentManager.findFragmentByTag("MAINTENANCE_DIALOG") as DialogFragment
        val close = (fragment.dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            close.performClick()
            AppRun.settle()
            fail("the app did not end")
        } catch (e: SecurityException) {
            assertEquals("exit -1", e.message)
        } finally {
            System.setSecurityManager(null)
        }
        assertTrue(dialogActivity.isFinishing)
    }
}
