/*
 * Koin definition returning a fresh EntityModel built with no arguments, no scope lookups and no
 * parameters.
 */
package app.di

import app.entity.EntityModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EntityModelFactoryDefinition : Function2<Scope, ParametersHolder, EntityModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): EntityModel = with(p1) {
        return EntityModel(
        )
    }
}
