package app.di

import auth.sylelor.SyleLorRepository
import auth.sylelor.SyleLorRequestUseCase

/**
 * This is the third definition built on SyleLorRepository. Each resolves it the same way,
 * unqualified.
 */
internal val LsFactoryThreeDefinition: Function2<he0.a_2, ee0.a_2, SyleLorRequestUseCase> =
    { single, _ ->
        SyleLorRequestUseCase(
            syleLorRepository = single.e(SyleLorRepository::class, null, null),
        )
    }
