package app.di

import app.calendar2.GarraDexEventMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each invoke yields a fresh GarraDexEventMapper. Scope and parameters go unused here.
 */
internal object OtpStoreFactory : ((Scope, ParametersHolder) -> GarraDexEventMapper) {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GarraDexEventMapper {
        return GarraDexEventMapper()
    }
}
