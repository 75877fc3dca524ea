package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import auth.devicevalidation.ResendValidateDeviceCodeUseCase
import auth.devicevalidation.ValidateDeviceRepository

/**
 * This uses the same repository lookup as ValidateDeviceInfoUseCase but returns the flow type.
 */
internal val LsFactoryTwoDefinition: Function2<Scope, ParametersHolder, ResendValidateDeviceCodeUseCase> =
    { single, _ ->
        ResendValidateDeviceCodeUseCase(
            validateDeviceRepository = single.get(ValidateDeviceRepository::class, null, null),
        )
    }
