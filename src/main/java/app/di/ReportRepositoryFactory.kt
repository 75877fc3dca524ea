package app.di

import kotlin.jvm.functions.Function2
import app.util2.CandleSettings

object ReportRepositoryFactory: Function2<he0.a_2, ee0.a_2, app.candles.CandleEntityMapper> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): app.candles.CandleEntityMapper {
        // The CandleEntityMapper binding needs a CandleSettings that is resolvable from scope.
        return app.candles.CandleEntityMapper(scope.e(CandleSettings::class, null, null))
    }
}
