/*
 * Builds an AccountSocketSelector from three unqualified lookups in the given scope: the
 * TradingAccountsStore, plus TradingSocketManager as webSocketManagerOtp and OtrWebSocketManager
 * as webSocketManagerOtr.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.trading2.AccountSocketSelector
import app.tradingaccount.TradingAccountsStore
import app.trading.socket.TradingSocketManager
import otr.websocket.OtrWebSocketManager

internal val AccountSocketSelectorDefinition: Function2<Scope, ParametersHolder, AccountSocketSelector> =
    { single, _ ->
        AccountSocketSelector(
            accountRepository = single.get(TradingAccountsStore::class, null, null),
            webSocketManagerOtp = single.get(TradingSocketManager::class, null, null),
            webSocketManagerOtr = single.get(OtrWebSocketManager::class, null, null),
        )
    }
