/*
 * Koin definition that builds a PrizesMapper with no arguments, so resolving it depends on no
 * other definitions.
 */
package app.di

import app.campaign.mapping.PrizesMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PrizesMapperDefinition : Function2<Scope, ParametersHolder, PrizesMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PrizesMapper = with(p1) {
        return PrizesMapper(
        )
    }
}
