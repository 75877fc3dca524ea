/*
 * Koin definition that constructs a UserTicketsMapper with no arguments; the scope and parameters
 * passed to invoke are not used.
 */
package app.di

import app.campaign.mapping.UserTicketsMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserTicketsMapperDefinition : Function2<Scope, ParametersHolder, UserTicketsMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UserTicketsMapper = with(p1) {
        return UserTicketsMapper(
        )
    }
}
