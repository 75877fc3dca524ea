package app.di

import android.content.Context
import kotlin.jvm.functions.Function2
import app.main.ThemeSettings
import chart.theme.ChartThemeProvider

object PriceProviderFactory : Function2<he0.a_2, ee0.a_2, ChartThemeProvider> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): ChartThemeProvider {
        // Context and ThemeSettings must both be resolvable from scope, in this constructor order.
        return ChartThemeProvider(
            scope.e(Context::class, null, null),
            scope.e(ThemeSettings::class, null, null)
        )
    }
}
