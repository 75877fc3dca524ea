/*
 * Koin definition that supplies UserStatusRepositoryImpl for UserStatusesRepository requests,
 * resolving its single constructor argument from the scope by its declared type.
 */
package app.di

import app.plans.UserStatusesRepository
import app.userstatus2.UserStatusRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserStatusServiceDefinition : Function2<Scope, ParametersHolder, UserStatusesRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UserStatusesRepository = with(p1) {
        return UserStatusRepositoryImpl(
            get()
        )
    }
}
