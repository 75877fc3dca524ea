/*
 * Registers one shared CameraImageFiles, built from App.appContext.
 */
package app.di

import app.ui.CameraImageFiles
import com.lanrevex.App
import org.koin.core.module.Module
import org.koin.dsl.module

val cameraImageFilesModule: Module = module {
    single { CameraImageFiles(App.appContext) }
}
