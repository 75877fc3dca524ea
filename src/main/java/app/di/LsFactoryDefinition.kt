package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import auth.sylelor.SyleLorInfoUseCase
import auth.sylelor.SyleLorRepository

/**
 * SyleLorInfoFlow and SyleLorRequestUseCase resolve the same repository class.
 * Parameters are ignored here.
 */
internal val LsFactoryDefinition: Function2<Scope, ParametersHolder, SyleLorInfoUseCase> =
    { single, _ ->
        SyleLorInfoUseCase(
            syleLorRepository = single.get(SyleLorRepository::class, null, null),
        )
    }
