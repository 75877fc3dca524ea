/*
 * Gives Koin a fixed string key to tell same-typed bindings apart.
 */
package app.di

import org.koin.core.qualifier.Qualifier

object TradingReadyQualifier : Qualifier {
    private const val VALUE = "TradingReadyFlow"

    override val value: String = VALUE
}
