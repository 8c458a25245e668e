/*
 * Helpers that drive the area info module's alarms and services the way the system would, for its
 * job tests. restartModule comes first in a test: it clears singletons left by earlier tests and
 * enables the module. fireAlarm then sends a scheduled alarm, and startService or
 * runStartedService take the resulting service start from Robolectric's record of started
 * services. fetchSettings chains the two for the settings fetch, which the other jobs need first,
 * and idleWorker runs work posted to a service's own looper thread.
 */
package jp.co.ixvano.areainfomodule

import android.app.AlarmManager
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertNotNull
import java.io.File
import java.lang.reflect.Modifier
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import jp.co.ixvano.areainfomodule.log.getsetting.GetSettingAlarmController
import jp.co.ixvano.areainfomodule.log.getsetting.GetSettingService

/** Drives the module's alarms and services the way the system would, for the module's job tests. */
object ModuleJobs {

    /**
     * The module keeps its controllers and databases in singletons that outlive a test's
     * application: drops them and enables the module on this application, as the app's start does.
     */
    fun restartModule(): Application {
        val module = File(ModuleSetting::class.java.getResource("ModuleSetting.class")!!.toURI()).parentFile
        // The directory holding ModuleSetting.class is the package directory, and four parents up
        // is the class path root. Each class file's path relative to the root then turns into its
        // class name, for example jp/co/ixvano/areainfomodule/ModuleSetting.class into
        // jp.co.ixvano.areainfomodule.ModuleSetting.
        val root = module.parentFile.parentFile.parentFile.parentFile
        val loader = ModuleSetting::class.java.classLoader
        // Walks every class under the parent package, so classes under ixvano outside
        // areainfomodule are reset too.
        module.parentFile.walk().filter { it.name.endsWith(".class") }.forEach { file ->
            val type = Class.forName(file.relativeTo(root).path.removeSuffix(".class").replace('/', '.'), false, loader)
            // A static, non-final field of the class's own type is taken as a singleton instance
            // and set to null, so it no longer holds the one built against an earlier test's
            // application; final fields are left alone.
            type.declaredFields.filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) && it.type == type }
                .forEach { it.isAccessible = true; it.set(null, null) }
        }
        val app = RuntimeEnvironment.getApplication()
        ModuleSetting.setEnabled(app, true)
        return app
    }

    /** Sends the alarm scheduled for [receiver] and delivers the broadcast. */
    fun fireAlarm(receiver: Class<*>) {
        val am = RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Takes the newest scheduled alarm whose PendingIntent targets the receiver class,
        // skipping alarms that have no PendingIntent.
        val alarm = shadowOf(am).scheduledAlarms.lastOrNull {
            shadowOf(it.operation ?: return@lastOrNull false).savedIntent.component?.className == receiver.name
        }
        assertNotNull("no alarm for ${receiver.simpleName}", alarm)
        alarm!!.operation!!.send()
        // Idling the main looper delivers the broadcast that the send queued to the receiver.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Creates and starts [service] for the next start requested through startService. */
    fun <T : Service> startService(service: Class<T>): ServiceController<T> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent?
        do {
            intent = app.nextStartedService
        } while (intent != null && intent.component?.className != service.name)
        assertNotNull("${service.simpleName} was not started", intent)
        // The controller creates the service and delivers the intent with flags 0 and start id 1;
        // AppThroughputJobTest sends its second intent to the same instance with id 2.
        return Robolectric.buildService(service, intent).create().startCommand(0, 1)
    }

    /** Runs the next start of [service] requested through startService until it stops itself. */
    fun <T : Service> runStartedService(service: Class<T>) {
        val controller = startService(service)
        val deadline = System.currentTimeMillis() + 30_000
        // Polls every 20 ms for up to 30 s until the service calls stopSelf, idling the main
        // looper each round so work posted there runs. The service is destroyed afterwards whether
        // or not it stopped in time.
        while (!shadowOf(controller.get()).isStoppedBySelf && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        controller.destroy()
    }

    /** The settings fetch as its alarm runs it; the settings it stores turn the measurements on. */
    fun fetchSettings() {
        fireAlarm(GetSettingAlarmController.GetSettingAlarmReceiver::class.java)
        runStartedService(GetSettingService::class.java)
    }

    /** Runs what is due on the newest worker [thread]: an earlier test's service in this JVM keeps its own. */
    fun idleWorker(thread: String) {
        // Thread ids grow with each new thread, so the largest id picks the newest looper with
        // that name; maxBy throws when no looper has the name.
        shadowOf(ShadowLooper.getAllLoopers().filter { it.thread.name == thread }.maxBy { it.thread.id }).idle()
    }
}
