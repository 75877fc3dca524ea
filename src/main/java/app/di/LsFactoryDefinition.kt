package app.di

import auth.sylelor.SyleLorInfoUseCase
import auth.sylelor.SyleLorRepository

/**
 * SyleLorInfoFlow and SyleLorRequestUseCase resolve the same repository class.
 * Parameters are ignored here.
 */
internal val LsFactoryDefinition: Function2<he0.a_2, ee0.a_2, SyleLorInfoUseCase> =
    { single, _ ->
        SyleLorInfoUseCase(
            syleLorRepository = single.e(SyleLorRepository::class, null, null),
        )
    }
