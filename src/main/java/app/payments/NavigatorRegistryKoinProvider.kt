/*
 * Module-internal function object that resolves NavigatorRegistry from Koin through the held
 * ComponentCallbacks on every invoke. It passes on the nullable qualifier and parameters as given.
 */
package app.payments

import android.content.ComponentCallbacks
import com.lanrevex.screens.NavigatorRegistry
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class NavigatorRegistryKoinProvider(
    val ComponentCallbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> NavigatorRegistry {
    override fun invoke() = ComponentCallbacks.get<NavigatorRegistry>(qualifier, parameters)
}
