/*
 * Supplies a fixed Koin qualifier string, separating one binding from others of its type.
 */
package app.di

import org.koin.core.qualifier.Qualifier

object TradingStorageQualifier : Qualifier {
    private const val VALUE = "TradingStorageQualifier"

    override val value: String = VALUE
}
