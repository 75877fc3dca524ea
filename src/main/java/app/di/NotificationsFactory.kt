/*
 * Supplies a new CandleConverter made without arguments; scope and parameters go unused.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

object NotificationsFactory: Function2<Scope, ParametersHolder, app.candle.CandleConverter> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): app.candle.CandleConverter {
        return app.candle.CandleConverter()
    }
}
