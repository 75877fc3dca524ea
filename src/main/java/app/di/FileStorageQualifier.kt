/*
 * Koin qualifier singleton whose fixed value string separates same-typed bindings.
 */
package app.di

import org.koin.core.qualifier.Qualifier

object FileStorageQualifier : Qualifier {
    override val value: String = "FileStorageQualifier"
}
