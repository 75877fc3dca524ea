/*
 * Supplies a new ChartDataCache with no constructor arguments; scope and parameters are unused.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import app.chart7.ChartDataCache

object SessionStoreFactory : Function2<Scope, ParametersHolder, ChartDataCache> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChartDataCache {
        return ChartDataCache()
    }
}
