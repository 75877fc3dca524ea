package app.di

import auth.sylelor.SyleLorInfoFlow
import auth.sylelor.SyleLorRepository

/**
 * This uses the same repository lookup as SyleLorInfoUseCase but returns the flow type.
 */
internal val LsFactoryTwoDefinition: Function2<he0.a_2, ee0.a_2, SyleLorInfoFlow> =
    { single, _ ->
        SyleLorInfoFlow(
            syleLorRepository = single.e(SyleLorRepository::class, null, null),
        )
    }
