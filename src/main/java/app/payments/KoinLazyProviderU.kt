package app.payments

import android.content.ComponentCallbacks
import app.tradingaccount.CaltaNexStore
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Supplies CaltaNexStore from Koin; every invoke repeats the lookup, so wrap it in lazy to
 * resolve once.
 */
internal class KoinLazyProviderU(
    val ComponentCallbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> CaltaNexStore {
    override fun invoke() = ComponentCallbacks.get<CaltaNexStore>(qualifier, parameters)
}
