/*
 * Supplies a ChartUrlBuilder built around the SessionStore resolved from the calling scope, and
 * ignores any parameters.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.core.SessionStore
import kotlin.jvm.functions.Function2
import app.chart4.ChartUrlBuilder

object AccountRepositoryFactory : Function2<Scope, ParametersHolder, ChartUrlBuilder> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ChartUrlBuilder {
        // The lookup is by type only, because the qualifier and parameters are passed as null.
        return ChartUrlBuilder(scope.get(SessionStore::class, null, null))
    }
}
