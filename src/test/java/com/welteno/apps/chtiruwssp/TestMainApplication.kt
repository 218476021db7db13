package com.welteno.apps.chtiruwssp

import androidx.core.content.FileProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.FirebaseApp
import org.koin.core.context.stopKoin

/**
 * The application Robolectric runs in tests. It first does what the device's content providers
 * do before Application.onCreate (Firebase, WorkManager), and forgets what a previous test in the
 * same JVM left in static state (Koin, FileProvider's roots: a new process starts without them),
 * then starts the app as MainApplication does.
 */
class TestMainApplication : MainApplication() {

    override fun onCreate() {
        stopKoin()
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<String, Any>())
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(this)
        WorkManagerTestInitHelper.initializeTestWorkManager(
            this,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        super.onCreate()
    }
}
