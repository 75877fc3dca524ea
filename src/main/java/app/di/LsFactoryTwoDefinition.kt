package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import auth.sylelor.SyleLorInfoFlow
import auth.sylelor.SyleLorRepository

/**
 * This uses the same repository lookup as SyleLorInfoUseCase but returns the flow type.
 */
internal val LsFactoryTwoDefinition: Function2<Scope, ParametersHolder, SyleLorInfoFlow> =
    { single, _ ->
        SyleLorInfoFlow(
            syleLorRepository = single.get(SyleLorRepository::class, null, null),
        )
    }
