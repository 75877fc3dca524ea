/*
 * Declares a read-only delegate that supplies a Koin Scope to a LifecycleOwner property, and holds
 * a Koin instance, an optional scope initializer and a nullable scope field.
 */
package di.scope

import androidx.lifecycle.LifecycleOwner
import org.koin.core.Koin
import org.koin.core.scope.Scope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ScopeViewModelFactory : ReadOnlyProperty<LifecycleOwner, Scope> {
    private val koinInstance: Koin = TODO()
    private val initializer: (Scope.() -> Any?)? = TODO()
    private var scope: Scope? = null

    override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): Scope = TODO()
}
