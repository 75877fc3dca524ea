/*
 * Koin qualifier singleton separating same-typed definitions.
 */
package app.di

import org.koin.core.qualifier.Qualifier

object ProductListQualifier : Qualifier {

    /**
     * Koin keys the definition by this string.
     */
    override val value: String = "ProductListQualifier"
}
