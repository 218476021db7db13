/*
 * Builds the app's Koin dependency graph: Gson, a disk cache, an OkHttp client, a Retrofit
 * instance and its API interface form the network chain, while a Room database supplies two DAOs
 * to a repository. Each single is created lazily on first request and then shared, while viewModel
 * definitions give each owner its own instance. Each get() resolves by type, so a type can have
 * only one unqualified definition.
 */
package app.di

import android.app.Application
import androidx.room.Room
import app.acquisition.AcquisitionViewModel
import app.acquisition2.DataAcquisitionViewModel
import app.api.ApiInterface
import app.api.LoggingInterceptor
import app.network.NetworkResultCallAdapterFactory
import app.dashboard.DashboardViewModel
import app.database.DatabaseCallback
import app.gallery.GalleryViewModel
import app.location.LocationViewModel
import app.login.LoginViewModel
import app.packageselection.PackageSelectionViewModel
import app.report.ui.ReportViewModel
import app.repository.AcquisitionRepository
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.welteno.apps.chtiruwssp.database.AppDatabase
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import packagedetails.PackageDetailsViewModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ui.procurement.ProcurementViewModel
import viewmodel.AboutViewModel

/**
 * Size limit of the HTTP response cache: 10 MiB.
 */
private const val CACHE_SIZE = 10L * 1024 * 1024

val APP_MODULE = module {
        single {
            // Lenient parsing accepts loosely formed JSON, and serializeNulls writes null fields
            // instead of omitting them.
            GsonBuilder().setLenient().serializeNulls().create()
        }
        single {
            val application: Application = get()
            // The cache lives in the app's cache directory under a package-named folder, and
            // OkHttp evicts entries once it exceeds CACHE_SIZE.
            Cache(File(application.cacheDir, "${application.packageName}.cache"), CACHE_SIZE)
        }
        single {
            val cache: Cache = get()
            // Uploads get one minute to write, while reads and connects time out after 30 seconds.
            OkHttpClient.Builder()
                .addInterceptor(LoggingInterceptor())
                .cache(cache)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(1, TimeUnit.MINUTES)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build()
        }
    single(named("api")) {
        val gson: Gson = get()
        // The base URL comes from the "api.base.url" system property, with a built-in fallback,
        // and client(get()) picks up the OkHttpClient defined above.
        Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url", "https://api.example/api/service/")!!)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(NetworkResultCallAdapterFactory())
            .client(get())
            .build()
    }

        // The qualifier is required because Retrofit is registered only under named("api").
        single { get<Retrofit>(named("api")).create(ApiInterface::class.java) }

        single {
            // With destructive fallback, a schema version that has no matching migration drops and
            // recreates the tables, losing stored data.
            Room.databaseBuilder(
                get<Application>(),
                AppDatabase::class.java,
                "chtiruwssp_db"
            ).addCallback(DatabaseCallback(0))
                .fallbackToDestructiveMigration()
                .build()
        }

        single { get<AppDatabase>().primaryDao }
        single { get<AppDatabase>().secondaryDao }

        single { AcquisitionRepository(get(), get()) }

        // As a single rather than a viewModel, one LocationViewModel instance is shared app-wide
        // and is not tied to any screen's lifecycle.
        single { LocationViewModel(get()) }

        viewModel { LoginViewModel(get()) }
        viewModel { DashboardViewModel(get()) }
        viewModel { AcquisitionViewModel(get()) }
        viewModel { DataAcquisitionViewModel(get()) }
        viewModel { ProcurementViewModel(get()) }
        viewModel { ReportViewModel(get()) }
        viewModel { PackageSelectionViewModel(get()) }
        viewModel { GalleryViewModel(get()) }
        // AboutViewModel receives the application context instead of a resolved dependency.
        viewModel { AboutViewModel(androidContext()) }
        viewModel { PackageDetailsViewModel(get()) }
    }
