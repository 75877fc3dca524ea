/*
 * Koin definition registering UserSegmentsRepositoryImpl under the PeltedorRepository type; the
 * implementation's three constructor arguments are each resolved from the scope, matched by their
 * declared types.
 */
package app.di

import app.segments.UserSegmentsRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import peltedor.segments.PeltedorRepository

object PeltedorRepositoryDefinition : Function2<Scope, ParametersHolder, PeltedorRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PeltedorRepository = with(p1) {
        return UserSegmentsRepositoryImpl(
            get(),
            get(),
            get()
        )
    }
}
