/*
 * Builds the single OtrMergedListener from fixed groups of response handlers and socket-state
 * listeners, plus four flows. The module only delegates to the Scope extension below, so
 * dependencies are resolved when the listener is first requested. requestErrorsFlow and
 * socketStatesFlow go both to their emitters and to the listener, so whatever the emitters publish
 * lands on flows the listener also holds.
 */
package app.di

import app.otr.events.ErrorResponseLogger
import app.otr.events.OtrMergedListener
import app.otr.events.ProtocolErrorTracker
import app.otr.events.ProtocolInitRequester
import app.otr.events.ProtocolInitTracker
import app.otr.events.RequestErrorEmitter
import app.otr.events.SocketMessageLogger
import app.otr.events.SocketMessageProcessor
import app.otr.events.SocketStateAnalyticsTracker
import app.otr.events.SocketStateEventEmitter
import app.otr.events.SocketStateListener
import app.platform.AccountAnalytics
import app.socket.events2.RequestSender
import app.socket.events2.ResponseHandler
import app.util2.JsonRpcResponse
import app.search.NotifyMessage
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

val otrMergedListenerModule: Module = module {
	single { OtrMergedListenerFactory() }
}

/**
 * A Scope extension lets get() resolve AccountAnalytics and the qualified RequestSender, while run
 * only confines the locals.
 */
internal fun Scope.OtrMergedListenerFactory(): OtrMergedListener {
	run {
		// Each flow is created with no replay or buffer, so emit suspends until every subscriber
		// takes the value, and the value is dropped when there are no subscribers.
		val requestErrorsFlow = MutableSharedFlow<NotifyMessage>()
		val messagesFlow = MutableSharedFlow<NotifyMessage>()
		val socketStatesFlow = MutableSharedFlow<NotifyMessage>()
		val protocolEventsFlow = MutableSharedFlow<JsonRpcResponse>()
		// The first and third handler groups are CopyOnWriteArrayLists, so whoever holds them can
		// modify them without disturbing an ongoing iteration. The other two groups are read-only
		// lists.
		return OtrMergedListener(
			CopyOnWriteArrayList(listOf(SocketMessageProcessor())),
			listOf<ResponseHandler>(
				ErrorResponseLogger(),
				RequestErrorEmitter(requestErrorsFlow),
				ProtocolErrorTracker(get<AccountAnalytics>())
			),
			CopyOnWriteArrayList(
				listOf<ResponseHandler>(
					SocketMessageLogger(),
					// the OTR request sender is registered under its own qualifier
					ProtocolInitRequester(get<RequestSender>(OtrQualifier)),
					ProtocolInitTracker(get<AccountAnalytics>())
				)
			),
			listOf<SocketStateListener>(
				SocketStateEventEmitter(socketStatesFlow),
				SocketStateAnalyticsTracker(get<AccountAnalytics>())
			),
			messagesFlow,
			requestErrorsFlow,
			socketStatesFlow,
			protocolEventsFlow
		)
	}
}
