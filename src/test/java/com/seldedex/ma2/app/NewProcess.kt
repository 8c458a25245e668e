/*
 * Writes private fields through reflection to reset the static state of androidx.startup,
 * ProcessLifecycleOwner and the login manager before each test's application exists.
 */
package com.seldedex.ma2.app

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import dstore.utils.MALoginStatusManager
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Test helper, found by Robolectric through META-INF/services: before each test's app is created,
 * androidx.startup, the process lifecycle and the app's login state, which keep their state in statics
 * across the tests of one JVM, are made new, as in a new process.
 */
class NewProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // A null AppInitializer instance makes its next use build a new one, so the initializers
        // run again.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val owner = ProcessLifecycleOwner.get()
        // Zero counters with pauseSent and stopSent set to true match a process with no activity
        // started; a fresh registry begins at INITIALIZED.
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true, "registry" to LifecycleRegistry(owner))
            .forEach { (name, value) -> ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value) }
        MALoginStatusManager::class.java.getDeclaredField("isServerStatusToLoginOnMemory").apply { isAccessible = true }.setBoolean(MALoginStatusManager, false)
    }
}
