/*
 * Koin definition lambda that returns the held context cast to Application and ignores scope and
 * parameters; the cast throws ClassCastException for a context that is not an Application.
 */
package di

import android.app.Application
import android.content.Context
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ApplicationProvider(val context: Context) : Lambda<Application>(2),
    Function2<Scope, ParametersHolder, Application> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Application {
        return context as Application
    }
}
