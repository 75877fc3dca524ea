/*
 * A component that provides a Koin Scope through getSource().
 */
package datasource

import org.koin.core.scope.Scope

interface DataSource {

    fun getSource(): Scope
}
