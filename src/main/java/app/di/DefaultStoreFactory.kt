/*
 * Binds OtrSocketFacade as a RequestSender singleton with no qualifier.
 */
package app.di

import app.socket.events2.RequestSender
import org.koin.core.module.Module
import org.koin.dsl.module
import otr.socket.OtrSocketFacade

val otrSocketFacadeModule: Module = module {
    single<RequestSender> { OtrSocketFacade() }
}
