package app.di

import app.util2.AppConfig
import app.util2.SocketManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Settings come from AppConfig, not from the scope, and baseUrl takes the demo URL format.
 */
internal object ClientDefinition : Function2<Scope, ParametersHolder, SocketManager> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): SocketManager = SocketManager(
        baseUrl = AppConfig.demoUrlFormat,
        facadePath = AppConfig.facadePath,
        eventsPath = AppConfig.eventsPath,
        platformIds = AppConfig.primaryIds,
    )
}
