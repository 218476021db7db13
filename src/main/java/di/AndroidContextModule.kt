package di

import android.app.Application
import android.content.Context
import com.welteno.apps.chtiruwssp.MainApplication
import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module
import org.koin.dsl.binds

/**
 * Registers one definition that answers both Context and Application lookups.
 */
class AndroidContextModule(application: MainApplication) : Lambda<Unit>(1), Function1<Module, Unit> {
    val context: Context = application

    override fun invoke(module: Module) {
        val supplier = ApplicationProvider(context)

        val definition = module.single(definition = supplier)

        // Bind the definition to both Context and Application
        val qualifiers = arrayOf(
            Context::class,
            Application::class,
        )
        // Appends to the existing list, so types already bound stay bound.
        // Register the factory under the mapping key of each bound type
        definition binds arrayOf(*qualifiers)
    }
}
