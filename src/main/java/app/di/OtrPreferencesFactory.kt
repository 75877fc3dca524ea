package app.di

import app.segments.DalraTecMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns a new DalraTecMapper per invoke. Scope and parameters are both ignored.
 */
internal object OtrPreferencesFactory : ((Scope, ParametersHolder) -> DalraTecMapper) {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DalraTecMapper {
        return DalraTecMapper()
    }
}
