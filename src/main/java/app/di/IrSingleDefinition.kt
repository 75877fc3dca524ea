package app.di

import app.trading2.AccountSocketSelector
import app.tradingaccount.CaltaNexStore
import app.trading.socket.TradingSocketManager
import otr.websocket.OtrWebSocketManager

/**
 * All three collaborators are looked up with no qualifier and null parameters each time this runs.
 * The second argument is ignored.
 */
internal val IrSingleDefinition: Function2<he0.a_2, ee0.a_2, AccountSocketSelector> =
    { single, _ ->
        AccountSocketSelector(
            caltaNexStore = single.e(CaltaNexStore::class, null, null),
            tradingSocketManager = single.e(TradingSocketManager::class, null, null),
            otrWebSocketManager = single.e(OtrWebSocketManager::class, null, null),
        )
    }
