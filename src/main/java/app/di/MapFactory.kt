/*
 * Supplies a new empty mutable map from String keys to GetCandlesRequest; mutableMapOf gives a
 * LinkedHashMap, so iteration follows insertion order.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.trading2.GetCandlesRequest
import kotlin.jvm.functions.Function2

object MapFactory : Function2<Scope, ParametersHolder, MutableMap<String, GetCandlesRequest>> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MutableMap<String, GetCandlesRequest> {
        return mutableMapOf()
    }
}
