package di

import android.app.Application
import android.content.Context
import functions.Function2
import kotlin.jvm.internal.Lambda

class ApplicationProvider(val context: Context) : Lambda<Application>(2),
    Function2<xc.a_2, uc.a_2, Application> {
    /**
     * Both arguments are ignored; the cast throws unless context is an Application.
     */
    override fun invoke(p1: xc.a_2, p2: uc.a_2): Application {
        return context as Application
    }
}
