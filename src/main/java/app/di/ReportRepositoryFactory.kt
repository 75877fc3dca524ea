package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import app.util2.TimeProvider

object ReportRepositoryFactory: Function2<Scope, ParametersHolder, app.candles.CandleEntityMapper> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): app.candles.CandleEntityMapper {
        // The CandleEntityMapper binding needs a TimeProvider that is resolvable from scope.
        return app.candles.CandleEntityMapper(scope.get(TimeProvider::class, null, null))
    }
}
