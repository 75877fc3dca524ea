/*
 * Registers the chart DAO from ChartDatabase.getDatabase(App.appContext), so consumers inject the
 * DAO rather than the database.
 */
package app.di

import com.lanrevex.App
import com.lanrevex.screens.platform.details.trade.data.ChartDatabase
import org.koin.core.module.Module
import org.koin.dsl.module

val chartDaoModule: Module = module {
    single { ChartDatabase.getDatabase(App.appContext).chartDao() }
}
