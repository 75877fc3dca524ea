/*
 * Koin definition producing BonusesRepositoryImpl behind the BonusesRepository type; both
 * constructor arguments come from scope lookups, so their definitions must be registered before
 * this one is resolved.
 */
package app.di

import app.bonuses.BonusesRepositoryImpl
import bonuses.data.BonusesRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BonusesServiceDefinition : Function2<Scope, ParametersHolder, BonusesRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BonusesRepository = with(p1) {
        return BonusesRepositoryImpl(
            get(),
            get()
        )
    }
}
