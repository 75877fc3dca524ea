package app.di

import auth.sylelor.SyleLorRepository
import device.validate.SyleLorRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeviceValidationServiceDefinition : Function2<Scope, ParametersHolder, SyleLorRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SyleLorRepository = with(p1) {
        // Both arguments resolve from the scope by type; a missing definition for either fails
        // resolution.
        return SyleLorRepositoryImpl(
            get(),
            get()
        )
    }
}
