// Stand-in for the maker's SDK module apputil: the app's launch settings, kept in the app's private
// SharedPreferences (launch type and URL, the push that launched the app, the running state, the
// config-reload flag). prepare notices a new app version: a normally running app becomes
// VERSION_UP and needs its config reloaded. It also shows the update dialogs and opens the store.
// Both call forms are served (Kotlin property and get/set function), as both are used.
package com.seldedex.ma2.apputil

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import com.seldedex.ma2.core.DevelopmentEnvironment
import com.seldedex.ma2.core.NautilusApp

object AppSettings {

    enum class AppLaunchType {
        PUSH_NOTIFICATION,
        URL_SCHEME
    }

    interface UpdateAvailableDialogListener {
        fun onOpenStorePage()
        fun onCancel()
    }

    private var context: Context? = null

    private val prefs: SharedPreferences
        get() = (context ?: NautilusApp.context).getSharedPreferences("ma2sdk_app_settings", Context.MODE_PRIVATE)

    private fun string(key: String): String? = prefs.getString(key, null)

    private fun put(key: String, value: String?) {
        prefs.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }

    val defaultDevelopmentEnvironment: DevelopmentEnvironment
        get() = defaultDeploymentEnvironment

    @get:JvmName("needReloadConfigValue") @set:JvmName("needReloadConfigValue")
    var needReloadConfig: Boolean
        get() = prefs.getBoolean("need_reload_config", false)
        set(value) = prefs.edit().putBoolean("need_reload_config", value).apply()

    fun setNeedReloadConfig(value: Boolean) { needReloadConfig = value }

    @get:JvmName("appLaunchTypeValue") @set:JvmName("appLaunchTypeValue")
    var appLaunchType: AppLaunchType?
        get() = string("app_launch_type")?.let { AppLaunchType.valueOf(it) }
        set(value) = put("app_launch_type", value?.name)

    fun setAppLaunchType(value: AppLaunchType?) { appLaunchType = value }

    @get:JvmName("appLaunchUrlValue") @set:JvmName("appLaunchUrlValue")
    var appLaunchUrl: Uri?
        get() = string("app_launch_url")?.let { Uri.parse(it) }
        set(value) = put("app_launch_url", value?.toString())

    fun getAppLaunchUrl(): Uri? = appLaunchUrl
    fun setAppLaunchUrl(value: Uri?) { appLaunchUrl = value }

    @get:JvmName("runningStateValue") @set:JvmName("runningStateValue")
    var runningState: AppRunningState
        get() = string("running_state")?.let { AppRunningState.valueOf(it) } ?: AppRunningState.INITIAL_LAUNCH
        set(value) = put("running_state", value.name)

    fun getRunningState(): AppRunningState = runningState
    fun setRunningState(value: AppRunningState) { runningState = value }

    @get:JvmName("appLaunchPushCommandValue") @set:JvmName("appLaunchPushCommandValue")
    var appLaunchPushCommand: String?
        get() = string("app_launch_push_command")
        set(value) = put("app_launch_push_command", value)

    fun getAppLaunchPushCommand(): String? = appLaunchPushCommand
    fun setAppLaunchPushCommand(value: String?) { appLaunchPushCommand = value }

    @get:JvmName("appLaunchPushIdValue") @set:JvmName("appLaunchPushIdValue")
    var appLaunchPushId: String?
        get() = string("app_launch_push_id")
        set(value) = put("app_launch_push_id", value)

    fun getAppLaunchPushId(): String? = appLaunchPushId
    fun setAppLaunchPushId(value: String?) { appLaunchPushId = value }

    @get:JvmName("appLaunchPushIdTypeValue") @set:JvmName("appLaunchPushIdTypeValue")
    var appLaunchPushIdType: String?
        get() = string("app_launch_push_id_type")
        set(value) = put("app_launch_push_id_type", value)

    fun getAppLaunchPushIdType(): String? = appLaunchPushIdType
    fun setAppLaunchPushIdType(value: String?) { appLaunchPushIdType = value }

    @get:JvmName("appLaunchPushTitleValue") @set:JvmName("appLaunchPushTitleValue")
    var appLaunchPushTitle: String?
        get() = string("app_launch_push_title")
        set(value) = put("app_launch_push_title", value)

    fun getAppLaunchPushTitle(): String? = appLaunchPushTitle
    fun setAppLaunchPushTitle(value: String?) { appLaunchPushTitle = value }

    fun prepare(context: Context) {
        this.context = context.applicationContext
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        val lastVersion = string("last_app_version")
        if (lastVersion != null && lastVersion != version && runningState == AppRunningState.NORMAL_LAUNCH) {
            runningState = AppRunningState.VERSION_UP
            needReloadConfig = true
        }
        put("last_app_version", version)
    }

    fun showUpdateRequiredDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("アップデートのお知らせ")
            .setMessage("新しいバージョンのアプリが公開されています。アップデートしてからご利用ください。")
            .setPositiveButton("アップデート") { _, _ -> openStorePage(activity) }
            .setCancelable(false)
            .show()
    }

    fun showUpdateAvailableDialog(activity: Activity, listener: UpdateAvailableDialogListener) {
        AlertDialog.Builder(activity)
            .setTitle("アップデートのお知らせ")
            .setMessage("新しいバージョンのアプリが公開されています。")
            .setPositiveButton("アップデート") { _, _ -> listener.onOpenStorePage() }
            .setNegativeButton("あとで") { _, _ -> listener.onCancel() }
            .setCancelable(false)
            .show()
    }

    fun openStorePage(activity: Activity) {
        val id = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
        }
    }
}
