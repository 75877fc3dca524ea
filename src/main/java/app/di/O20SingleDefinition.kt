package app.di

import app.main.ThemeHelper
import app.chart5.ChartSettings

/**
 * ChartSettings is the helper's single dependency. The second argument is ignored.
 */
internal val O20SingleDefinition: Function2<he0.a_2, ee0.a_2, ThemeHelper> =
    { single, _ ->
        ThemeHelper(
            chartSettings = single.e(ChartSettings::class, null, null),
        )
    }
