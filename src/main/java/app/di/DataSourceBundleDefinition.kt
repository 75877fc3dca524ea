/*
 * Assembles a ConnectionFactory from the account repository and two parallel sets of transport
 * connection, request service and trading data source. One set is resolved under OtrQualifier and
 * the other under OtpQualifier.
 */
package app.di

import app.trading.socket2.ConnectionFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object DataSourceBundleDefinition : Function2<Scope, ParametersHolder, ConnectionFactory> {
    /**
     * Each otr argument must use OtrQualifier and each otp argument OtpQualifier.
     */
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): ConnectionFactory = ConnectionFactory(
        accountRepository = scope.get(),
        otrTransportConnection = scope.get(OtrQualifier),
        otrRequestService = scope.get(OtrQualifier),
        otrTradingDataSource = scope.get(OtrQualifier),
        otpTransportConnection = scope.get(OtpQualifier),
        otpRequestService = scope.get(OtpQualifier),
        otpTradingDataSource = scope.get(OtpQualifier),
    )
}
