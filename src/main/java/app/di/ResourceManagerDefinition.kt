/*
 * Builds a NotificationDeeplinkHandler from an account repository and a factory, both resolved by
 * type from the Koin scope, so each must have a binding there.
 */
package app.di

import app.platform.NotificationDeeplinkHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object ResourceManagerDefinition : Function2<Scope, ParametersHolder, NotificationDeeplinkHandler> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): NotificationDeeplinkHandler = NotificationDeeplinkHandler(
        accountRepository = scope.get(),
        factory = scope.get(),
    )
}
