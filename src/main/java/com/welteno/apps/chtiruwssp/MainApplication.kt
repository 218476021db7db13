package com.welteno.apps.chtiruwssp

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import app.di.APP_MODULE
import app.logging.Logger
import com.google.firebase.messaging.FirebaseMessaging
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import util.NavigationHelper

open class MainApplication : Application() {

	override fun onCreate() {
		super.onCreate()
		// Plant the debug logging tree
		val debugTree: Logger.Tree = Logger.DebugTree()
		// Planting the root instance into its own list would make it dispatch to itself, so the
		// call is rejected before anything is added.
		if (debugTree === Logger.forest) {
			throw IllegalArgumentException("Cannot plant Timber into itself.")
		}
		val trees = Logger.treeList
		// The list and the array snapshot in Logger.trees are updated under one lock so readers never see
		// them out of step.
		synchronized(trees) {
			trees.add(debugTree)
			Logger.trees = trees.toTypedArray()
		}
		// Must be set before the device id is saved below and before FCMService stores its token.
		NavigationHelper.pref = applicationContext.getSharedPreferences("com.welteno.apps.chtiruwssp.session", DEFAULT_FLAG)

		startKoin {
			// Declare the Android context as a dependency
			androidContext(this@MainApplication)
			// The context module is loaded before the app modules so their definitions can resolve
			// the Android context.
			// Load the application modules, timing them when logging at INFO level
			modules(APP_MODULE)
		}

		FirebaseMessaging.getInstance().token.addOnCompleteListener { }

		val deviceId: String? = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
		val editor: SharedPreferences.Editor = NavigationHelper.pref.edit()
		editor.putString("deviceId", deviceId )
		editor.apply()
	}
	
	companion object {
		const val DEFAULT_FLAG = Context.MODE_PRIVATE
	}

}
