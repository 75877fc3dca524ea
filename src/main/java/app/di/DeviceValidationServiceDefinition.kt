/*
 * Koin definition exposing ValidateDeviceRepositoryImpl as ValidateDeviceRepository; each call of
 * invoke constructs a new instance whose two dependencies are fetched from the scope by type.
 */
package app.di

import auth.devicevalidation.ValidateDeviceRepository
import device.validate.ValidateDeviceRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeviceValidationServiceDefinition : Function2<Scope, ParametersHolder, ValidateDeviceRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ValidateDeviceRepository = with(p1) {
        return ValidateDeviceRepositoryImpl(
            get(),
            get()
        )
    }
}
