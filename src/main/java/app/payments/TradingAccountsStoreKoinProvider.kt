/*
 * Module-internal provider that fetches TradingAccountsStore from Koin through the held
 * ComponentCallbacks each time it is invoked. Pass it to lazy when a single lookup should be kept.
 */
package app.payments

import android.content.ComponentCallbacks
import app.tradingaccount.TradingAccountsStore
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class TradingAccountsStoreKoinProvider(
    val ComponentCallbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> TradingAccountsStore {
    override fun invoke() = ComponentCallbacks.get<TradingAccountsStore>(qualifier, parameters)
}
