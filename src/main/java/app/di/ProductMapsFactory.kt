/*
 * Builds the single OtpMergedListener from name-keyed maps of response handlers, a list of
 * connection state reporters and four flows. The first map passed is an empty LinkedHashMap, and
 * each of the other three starts with one handler. errorResponsesFlow and connectionStatesFlow go
 * both to their emitters and to the listener.
 */
package app.di

import app.socket.events.ConnectionStateReporter
import app.socket.events.FlowConnectionStateReporter
import app.socket.events.OtpErrorResponseHandler
import app.socket.events.OtpMergedListener
import app.socket.events.SocketConnectionEventLogger
import app.socket.events.SocketFacadeLogger
import app.socket.events2.ResponseHandler
import app.trading3.ConnectionStateHolder
import app.util2.JsonRpcResponse
import app.search.NotifyMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

val otpMergedListenerModule: Module = module {
	single { ProductMapsFactory() }
}

/**
 * A Scope extension, so that get() can resolve the ConnectionStateHolder that both loggers take.
 */
internal fun Scope.ProductMapsFactory(): OtpMergedListener {
	run {
		val errorResponsesFlow = MutableSharedFlow<NotifyMessage>()
		val messagesFlow = MutableSharedFlow<NotifyMessage>()
		val connectionStatesFlow = MutableSharedFlow<NotifyMessage>()
		val protocolEventsFlow = MutableSharedFlow<JsonRpcResponse>()
		// handlers are keyed by the name of their class
		val facadeLoggers = mutableMapOf<String, ResponseHandler>(
			SocketFacadeLogger::class.simpleName.toString() to SocketFacadeLogger(get<ConnectionStateHolder>())
		)
		// simpleName is nullable, and toString() turns a null into the text "null" instead of
		// failing, so the key is always a String.
		val connectionEventLoggers = mutableMapOf<String, ResponseHandler>(
			SocketConnectionEventLogger::class.simpleName.toString() to SocketConnectionEventLogger(get<ConnectionStateHolder>())
		)
		// Because keys are class names, putting a second handler of the same class into one map
		// replaces the first instead of adding another.
		val errorResponseHandlers = mutableMapOf<String, ResponseHandler>(
			OtpErrorResponseHandler::class.simpleName.toString() to OtpErrorResponseHandler(errorResponsesFlow)
		)
		// Like the maps beside it, this list is mutable.
		val stateReporters = mutableListOf<ConnectionStateReporter>(FlowConnectionStateReporter(connectionStatesFlow))
		// Argument order matters here: the empty LinkedHashMap comes first, and the error handler
		// map is passed before the connection event logger map even though it is built after it.
		return OtpMergedListener(
			LinkedHashMap<String, ResponseHandler>(),
			facadeLoggers,
			errorResponseHandlers,
			connectionEventLoggers,
			stateReporters,
			messagesFlow,
			errorResponsesFlow,
			connectionStatesFlow,
			protocolEventsFlow
		)
	}
}
