package app.di

import app.chart5.ChartSettings

/**
 * There are no dependencies. Settings start from ChartSettings() defaults and parameters are
 * ignored.
 */
internal val UpSingleDefinition: Function2<he0.a_2, ee0.a_2, ChartSettings> =
    { _, _ -> ChartSettings() }
