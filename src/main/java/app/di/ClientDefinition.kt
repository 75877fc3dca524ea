package app.di

import app.util2.AppConfig2
import app.util2.SocketManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Settings come from AppConfig2, not from the scope, and the socket URL template is the demo one.
 */
internal object ClientDefinition : Function2<Scope, ParametersHolder, SocketManager> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): SocketManager = SocketManager(
        urlSocketTemplate = AppConfig2.demoUrlFormat,
        pathSocketFacade = AppConfig2.facadePath,
        pathSocketEvents = AppConfig2.eventsPath,
        shards = AppConfig2.primaryIds,
    )
}
