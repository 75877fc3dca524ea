package app.di

import com.google.android.libraries.places.api.Places
import com.lanrevex.App
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * App.appContext is read when this is first resolved, not at module load.
 */
val placesClientModule: Module = module {
    single { Places.createClient(App.appContext) }
}
