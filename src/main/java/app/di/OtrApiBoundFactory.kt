/*
 * Binds OtrTransportConnection as the single ConnectionSession and wires it to the
 * OtrSocket.Listener registered under OtrQualifier, plus OtrApi and SessionStore. Resolution fails
 * unless all three are registered.
 */
package app.di

import app.core.SessionStore
import app.network.errors.OtrSocket
import app.socket.events2.ConnectionSession
import app.transport.OtrTransportConnection
import com.lanrevex.network.api.OtrApi
import org.koin.core.module.Module
import org.koin.dsl.module

val otrTransportConnectionModule: Module = module {
    single<ConnectionSession> { OtrTransportConnection(get<OtrSocket.Listener>(OtrQualifier), get<OtrApi>(), get<SessionStore>()) }
}
