/*
 * Singleton Koin qualifier used to select one binding.
 */
package app.di

import org.koin.core.qualifier.Qualifier

object RemoteInitFlowQualifier : Qualifier {

    /**
     * Two qualifiers sharing this string would collide.
     */
    override val value: String = "RemoteInitFlow"
}
