// Stand-in for the maker's SDK module notification: registers the device for pushes in the
// background (WorkManager, once a network is there); a newer request replaces a waiting one.
package com.seldedex.ma2.notification

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

object NautilusMessagingWorkerManager {

    fun enqueueRegistrationWorker(context: Context) {
        val request = OneTimeWorkRequest.Builder(RegistrationWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork("nautilus_device_registration", ExistingWorkPolicy.REPLACE, request)
    }

    class RegistrationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result = try {
            NautilusNotification.registerDevice()
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
