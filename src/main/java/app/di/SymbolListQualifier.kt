/*
 * Koin qualifier object distinguishing definitions of one type.
 */
package app.di

import org.koin.core.qualifier.Qualifier

object SymbolListQualifier : Qualifier {

    /**
     * Lookups match on this string, not the object.
     */
    override val value: String = "SymbolListQualifier"
}
