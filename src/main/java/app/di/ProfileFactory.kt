package app.di

import ds.ProfileRepository
import ds.ProfileUseCase
import kotlin.jvm.functions.Function2

object ProfileFactory: Function2<he0.a_2, ee0.a_2, ProfileUseCase> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): ProfileUseCase {
        // ProfileRepository must be resolvable from scope before this runs.
        return ProfileUseCase(scope.e(ProfileRepository::class, null, null))
    }
}
