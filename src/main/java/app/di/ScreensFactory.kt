/*
 * Supplies an internal NavigatorRegistry created with no arguments and no dependencies from scope.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.lanrevex.screens.NavigatorRegistry
import kotlin.jvm.functions.Function2

internal object ScreensFactory: Function2<Scope, ParametersHolder, NavigatorRegistry> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): NavigatorRegistry {
        return NavigatorRegistry()
    }
}
