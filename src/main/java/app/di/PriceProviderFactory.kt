package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.content.Context
import kotlin.jvm.functions.Function2
import app.main.ThemeSettings
import chart.theme.ChartThemeProvider

object PriceProviderFactory : Function2<Scope, ParametersHolder, ChartThemeProvider> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ChartThemeProvider {
        // Context and ThemeSettings must both be resolvable from scope, in this constructor order.
        return ChartThemeProvider(
            scope.get(Context::class, null, null),
            scope.get(ThemeSettings::class, null, null)
        )
    }
}
