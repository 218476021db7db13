package com.welteno.apps.chtiruwssp

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import app.logging.a_2
import com.google.firebase.messaging.FirebaseMessaging
import di.AppModule
import navigation.NavigationHelper

class MainApplication : Application() {

	override fun onCreate() {
		super.onCreate()
		// Plant the debug logging tree
		val debugTree = a_2.b_2()
		// Planting the root instance into its own list would make it dispatch to itself, so the
		// call is rejected before anything is added.
		if (debugTree === a_2.c) {
			throw IllegalArgumentException("Cannot plant Timber into itself.")
		}
		val trees = a_2.a
		// The list and the array snapshot in a_2.b are updated under one lock so readers never see
		// them out of step.
		synchronized(trees) {
			trees.add(debugTree)
			a_2.b = trees.toTypedArray()
		}
		// Must be set before the device id is saved below and before FCMService stores its token.
		NavigationHelper.pref = applicationContext.getSharedPreferences("com.welteno.apps.chtiruwssp.session", DEFAULT_FLAG)

		u9.b_2.O { koinApplication: nc.a_2 ->
			val koin = koinApplication.a
			// Declare the Android context as a dependency
			if ((koin.g as sc.c).b(sc.b_2.INFO)) {
				val logger = koin.g as sc.c
				if (logger.b(sc.b_2.INFO)) {
					logger.a(sc.b_2.INFO, "[init] declare Android Context")
				}
			}
			// The context module is loaded before the app modules so their definitions can resolve
			// the Android context.
			val contextDeclaration = lc.b_2(this@MainApplication)
			val contextModule = tc.a_2(false)
			contextDeclaration.h(contextModule)
			koin.k(listOf(contextModule), true)

			// Load the application modules, timing them when logging at INFO level
			val modules = listOf(AppModule.APP_MODULE)
			val allowOverride = koinApplication.b
			if ((koin.g as sc.c).b(sc.b_2.INFO)) {
				val start = System.nanoTime()
				koin.k(modules, allowOverride)
				// Nanoseconds to milliseconds, e.g. 2,500,000 ns gives 2.5 ms.
				val duration = (System.nanoTime() - start) / 1000000.0
				val count = ((koin.e as androidx.navigation.i_2).f as Map<*, *>).size
				(koin.g as sc.c).a(sc.b_2.INFO, "loaded $count definitions in $duration ms")
			} else {
				koin.k(modules, allowOverride)
			}
		}

		FirebaseMessaging.c().e().b { }

		val deviceId: String = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
		val editor: SharedPreferences.Editor = NavigationHelper.pref.edit()
		editor.putString("deviceId", deviceId )
		editor.apply()
	}
	
	companion object {
		const val DEFAULT_FLAG = Context.MODE_PRIVATE
	}

}
