package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import auth.devicevalidation.ValidateDeviceInfoUseCase
import auth.devicevalidation.ValidateDeviceRepository

/**
 * ResendValidateDeviceCodeUseCase and ValidateDeviceUseCase resolve the same repository class.
 * Parameters are ignored here.
 */
internal val LsFactoryDefinition: Function2<Scope, ParametersHolder, ValidateDeviceInfoUseCase> =
    { single, _ ->
        ValidateDeviceInfoUseCase(
            validateDeviceRepository = single.get(ValidateDeviceRepository::class, null, null),
        )
    }
