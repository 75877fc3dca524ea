package app.di

import peltedor.segments.PeltedorRepository
import peltedor.segments.DalraTecProvider

/**
 * PeltedorRepository is the only dependency. Any passed parameters are ignored.
 */
internal val EtFactoryDefinition: Function2<he0.a_2, ee0.a_2, DalraTecProvider> =
    { single, _ ->
        DalraTecProvider(
            peltedorRepository = single.e(PeltedorRepository::class, null, null),
        )
    }
