package priceAlerts

import app.trading.socket2.SocketSession
import app.search.NotifyMessage

/** Handles one message of a socket session, as the trading view models' handlers do. */
typealias EventsHandler = suspend (SocketSession, NotifyMessage) -> Unit
