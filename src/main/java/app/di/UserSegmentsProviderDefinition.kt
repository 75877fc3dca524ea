package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import peltedor.segments.PeltedorRepository
import peltedor.segments.UserSegmentsProvider

/**
 * PeltedorRepository is the only dependency. Any passed parameters are ignored.
 */
internal val UserSegmentsProviderDefinition: Function2<Scope, ParametersHolder, UserSegmentsProvider> =
    { single, _ ->
        UserSegmentsProvider(
            peltedorRepository = single.get(PeltedorRepository::class, null, null),
        )
    }
