/*
 * Given to lazy in AboutFragment, invoke gets an AboutViewModel through Koin's get on the held
 * ComponentCallbacks.
 */
package com.welteno.apps.chtiruwssp.ui.about

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.get
import viewmodel.AboutViewModel

class AboutViewModelInitializer(private val componentCallbacks: ComponentCallbacks) : Lambda<AboutViewModel>(0),
    () -> AboutViewModel {
    override fun invoke(): AboutViewModel = componentCallbacks.get()
}
