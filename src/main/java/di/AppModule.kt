package di

import android.app.Application
import android.content.Context
import com.welteno.apps.chtiruwssp.MainApplication
import functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Registers one definition that answers both Context and Application lookups.
 */
class AppModule(application: MainApplication) : Lambda<Unit>(1), Function1<tc.a_2, Unit> {
    val context: Context = application

    override fun invoke(module: tc.a_2) {
        val supplier = ApplicationProvider(context)

        val scopeQualifier = wc.a_2.c
        val definition = qc.a_2(scopeQualifier, Application::class, null, supplier, 1)

        val singleInstanceFactory = rc.c(definition)
        module.a(singleInstanceFactory)

        if (module.a) {
            module.c.add(singleInstanceFactory)
        }

        // Bind the definition to both Context and Application
        val qualifiers = arrayOf(
            Context::class,
            Application::class,
        )
        // Appends to the existing list, so types already bound stay bound.
        definition.f = definition.f + qualifiers.toList()

        // Register the factory under the mapping key of each bound type
        for (i in qualifiers.indices) {
            val type = qualifiers[i]
            val mappingKey = q8.a_2.E(type, definition.c_3, definition.a_5)
            module.d[mappingKey] = singleInstanceFactory
        }
    }
}
