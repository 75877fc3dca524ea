package app.di

import app.core.SessionStore
import kotlin.jvm.functions.Function2
import app.chart4.ChartUrlBuilder

object AccountRepositoryFactory : Function2<he0.a_2, ee0.a_2, ChartUrlBuilder> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): ChartUrlBuilder {
        // The ChartUrlBuilder binding is built from whatever SessionStore the scope supplies.
        return ChartUrlBuilder(scope.e(SessionStore::class, null, null))
    }
}
