/*
 * Exposes a TradingClient as a ConnectionSession. It is wired to SocketManagers looked up under
 * the same names as in SocketPairDefinition, a connection state holder resolved by type, and a
 * socket listener and request service resolved under OtpQualifier.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import app.trading3.TradingClient
import app.socket.events2.ConnectionSession
import app.util2.SocketManager

internal object SocketRepositoryDefinition : Function2<Scope, ParametersHolder, ConnectionSession> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): ConnectionSession = TradingClient(
        socketProviderDemo = scope.get<SocketManager>(named("socketProviderDemo")),
        socketProviderReal = scope.get<SocketManager>(named("socketProviderReal")),
        connectionStateHolder = scope.get(),
        socketListener = scope.get(OtpQualifier),
        requestService = scope.get(OtpQualifier),
    )
}
