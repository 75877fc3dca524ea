package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import auth.sylelor.SyleLorRepository
import auth.sylelor.SyleLorRequestUseCase

/**
 * This is the third definition built on SyleLorRepository. Each resolves it the same way,
 * unqualified.
 */
internal val LsFactoryThreeDefinition: Function2<Scope, ParametersHolder, SyleLorRequestUseCase> =
    { single, _ ->
        SyleLorRequestUseCase(
            syleLorRepository = single.get(SyleLorRepository::class, null, null),
        )
    }
