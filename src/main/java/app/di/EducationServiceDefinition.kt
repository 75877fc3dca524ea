/*
 * Koin definition that supplies EducationRepositoryImpl wherever EducationApi2 is requested,
 * filling its two constructor parameters through type-based scope lookups.
 */
package app.di

import app.education.EducationRepositoryImpl
import education.EducationApi2
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EducationServiceDefinition : Function2<Scope, ParametersHolder, EducationApi2> {
    override fun invoke(p1: Scope, p2: ParametersHolder): EducationApi2 = with(p1) {
        return EducationRepositoryImpl(
            get(),
            get()
        )
    }
}
