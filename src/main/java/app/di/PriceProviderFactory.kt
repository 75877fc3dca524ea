package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.content.Context
import kotlin.jvm.functions.Function2
import app.main.ThemeHelper
import chart.theme.ChartThemeProvider

object PriceProviderFactory : Function2<Scope, ParametersHolder, ChartThemeProvider> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ChartThemeProvider {
        // Context and ThemeHelper must both be resolvable from scope, in this constructor order.
        return ChartThemeProvider(
            scope.get(Context::class, null, null),
            scope.get(ThemeHelper::class, null, null)
        )
    }
}
