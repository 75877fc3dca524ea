/*
 * Builds a fresh ChartSettings with its no-argument constructor, ignoring scope and parameters.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.chart5.ChartSettings

internal val ChartSettingsDefinition: Function2<Scope, ParametersHolder, ChartSettings> =
    { _, _ -> ChartSettings() }
