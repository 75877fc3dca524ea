/*
 * Builds a ThemeHelper from the scope's unqualified ChartSettings, so ChartSettings must be
 * registered in the same Koin graph.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.main.ThemeHelper
import app.chart5.ChartSettings

internal val ThemeHelperDefinition: Function2<Scope, ParametersHolder, ThemeHelper> =
    { single, _ ->
        ThemeHelper(
            chartSettings = single.get(ChartSettings::class, null, null),
        )
    }
