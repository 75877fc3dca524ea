/*
 * Returns a new CandlesAnalytic built without arguments; neither the scope nor the parameters are
 * read.
 */
package app.di

import app.candles.CandlesAnalytic
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object FactoryDefinition : Function2<Scope, ParametersHolder, CandlesAnalytic> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): CandlesAnalytic = CandlesAnalytic()
}
