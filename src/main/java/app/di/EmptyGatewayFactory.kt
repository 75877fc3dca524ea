/*
 * Registers one shared NotificationPermissionHelper that is created with no dependencies.
 */
package app.di

import app.util2.NotificationPermissionHelper
import org.koin.core.module.Module
import org.koin.dsl.module

val notificationPermissionHelperModule: Module = module {
    single { NotificationPermissionHelper() }
}
