package app.di

import app.util2.AppConfig2
import app.util2.SocketManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * The real-account counterpart of ClientDefinition: the real socket URL template, with the
 * secondary shard ids made up front.
 */
internal object SocketProviderSingleDefinition : Function2<Scope, ParametersHolder, SocketManager> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): SocketManager = SocketManager(
        urlSocketTemplate = AppConfig2.realUrlFormat,
        pathSocketFacade = AppConfig2.facadePath,
        pathSocketEvents = AppConfig2.eventsPath,
        shards = AppConfig2.secondaryIds,
    )
}
