/*
 * Supplies a ProfileUseCase wrapping the UserProfileRepository in scope, which is imported here
 * under the alias ProfileRepository.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import auth2.UserProfileRepository as ProfileRepository
import ds.ProfileUseCase
import kotlin.jvm.functions.Function2

object ProfileFactory: Function2<Scope, ParametersHolder, ProfileUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ProfileUseCase {
        // ProfileRepository::class is the same KClass as UserProfileRepository, so the lookup uses
        // that binding.
        return ProfileUseCase(scope.get(ProfileRepository::class, null, null))
    }
}
