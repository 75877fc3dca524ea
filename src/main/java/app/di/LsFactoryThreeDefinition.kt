package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import auth.devicevalidation.ValidateDeviceRepository
import auth.devicevalidation.ValidateDeviceUseCase

/**
 * This is the third definition built on ValidateDeviceRepository. Each resolves it the same way,
 * unqualified.
 */
internal val LsFactoryThreeDefinition: Function2<Scope, ParametersHolder, ValidateDeviceUseCase> =
    { single, _ ->
        ValidateDeviceUseCase(
            validateDeviceRepository = single.get(ValidateDeviceRepository::class, null, null),
        )
    }
