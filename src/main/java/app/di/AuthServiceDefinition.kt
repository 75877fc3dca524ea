/*
 * Koin definition that builds a UserProfileRepositoryImpl and returns it as UserProfileRepository;
 * each of its three constructor arguments is resolved from the given scope by its parameter type.
 */
package app.di

import app.auth.UserProfileRepositoryImpl
import auth2.UserProfileRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthServiceDefinition : Function2<Scope, ParametersHolder, UserProfileRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UserProfileRepository = with(p1) {
        return UserProfileRepositoryImpl(
            get(),
            get(),
            get()
        )
    }
}
