package com.welteno.apps.chtiruwssp

import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.FirebaseApp
import org.koin.core.context.stopKoin

/**
 * The application Robolectric runs in tests. It first does what the device's content providers
 * do before Application.onCreate (Firebase, WorkManager), and stops the Koin of a previous test
 * in the same JVM, then starts the app as MainApplication does.
 */
class TestMainApplication : MainApplication() {

    override fun onCreate() {
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(this)
        WorkManagerTestInitHelper.initializeTestWorkManager(
            this,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        super.onCreate()
    }
}
