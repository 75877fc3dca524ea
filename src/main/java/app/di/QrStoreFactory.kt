/*
 * Binds OtpRequestService as a RequestSender singleton with no qualifier.
 */
package app.di

import app.socket.events2.RequestSender
import com.lanrevex.data.network.otp.updated.request.OtpRequestService
import org.koin.core.module.Module
import org.koin.dsl.module

val logErrorAdapter: Module = module {
    single<RequestSender> { OtpRequestService() }
}
