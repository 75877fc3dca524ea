/*
 * Builds a TradingSocketManager from two SocketManager instances, one demo and one real. Because
 * both share one type, only the named qualifiers socketProviderDemo and socketProviderReal tell
 * them apart.
 */
package app.di

import app.trading.socket.TradingSocketManager
import app.util2.SocketManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object SocketPairDefinition : Function2<Scope, ParametersHolder, TradingSocketManager> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): TradingSocketManager = TradingSocketManager(
        socketProviderDemo = scope.get<SocketManager>(named("socketProviderDemo")),
        socketProviderReal = scope.get<SocketManager>(named("socketProviderReal")),
    )
}
