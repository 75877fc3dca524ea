/*
 * Koin qualifier that separates the base URL binding from other definitions of the same type.
 */
package app.koin

import org.koin.core.qualifier.Qualifier
object BaseUrlQualifier : Qualifier {

    override val value: String = "BaseUrl"
}
