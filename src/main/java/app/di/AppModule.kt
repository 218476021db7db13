package app.di

import android.app.Application
import androidx.room.Room
import app.acquisition.AcquisitionViewModel
import app.acquisition2.DataAcquisitionViewModel
import app.api.ApiInterface
import app.api.LoggingInterceptor
import app.dashboard.DashboardViewModel
import app.database.DatabaseCallback
import app.gallery.GalleryViewModel
import app.location.LocationViewModel
import app.login.LoginViewModel
import app.packageselection.PackageSelectionViewModel
import app.profile.ProfileViewModel
import app.report.ui.ReportViewModel
import app.repository.AcquisitionRepository
import app.worktag.WorkTagViewModel
import com.welteno.apps.chtiruwssp.database.AppDatabase
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import ui.procurement.ProcurementViewModel

val APP_MODULE = module {
        single {
            val builder = ea.k_2()
            builder.k = true
            builder.j = true
            builder.a()
        }
        single {
            val application: Application = get()
            // The system may delete cacheDir contents when storage runs low.
            wb.d_2(File(application.cacheDir, "${application.packageName}.cache"))
        }
        single {
            val cache: wb.d_2 = get()
            // Reads and connects time out after 30 seconds; writes are allowed one minute.
            OkHttpClient.Builder()
                .addInterceptor(LoggingInterceptor())
                .cache(cache)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(1, TimeUnit.MINUTES)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build()
        }
    // Registered under the "api" qualifier, so lookups must pass named("api"); an unqualified
    // get<Retrofit>() finds no definition.
    single(named("api")) {
        val gson: ea.j_2 = get()
        Retrofit.Builder()
            .baseUrl("https://api.example/api/service/")
            .addConverterFactory(ad.a_2(gson))
            .addCallAdapterFactory(la.f_2())
            .client(get())
            .build()
    }

        single { get<Retrofit>(named("api")).create(ApiInterface::class.java) }

        // With no migration for a new schema version, Room drops and recreates the tables,
        // discarding stored rows.
        single {
            Room.databaseBuilder(
                get<Application>(),
                AppDatabase::class.java,
                "chtiruwssp_db"
            ).addCallback(DatabaseCallback(0))
                .fallbackToDestructiveMigration()
                .build()
        }

        // Both DAOs come from the one shared database instance.
        single { get<AppDatabase>().primaryDao }
        single { get<AppDatabase>().secondaryDao }

        single { AcquisitionRepository(get(), get()) }

        // Declared as single, so one instance is shared app-wide instead of one per ViewModelStore
        // owner.
        single { LocationViewModel(get()) }

        viewModel { LoginViewModel(get()) }
        viewModel { DashboardViewModel(get()) }
        viewModel { ProfileViewModel(get()) }
        viewModel { AcquisitionViewModel(get()) }
        viewModel { DataAcquisitionViewModel(get()) }
        viewModel { ProcurementViewModel(get()) }
        viewModel { ReportViewModel(get()) }
        viewModel { PackageSelectionViewModel(get()) }
        viewModel { WorkTagViewModel(get()) }
        viewModel { GalleryViewModel(get()) }
    }
