/*
 * Cancels every Updatable registered in Koin whose subscriptions contain the received cleaner
 * policy. The list is fetched from Koin once, on the first callback, and reused after that.
 */
package app.util2

import app.cleanup.CleanerPolicy
import app.cleanup.CleanerPolicyCallback
import app.core.Updatable
import org.koin.core.component.KoinComponent

internal class CleanerManager : CleanerPolicyCallback, KoinComponent {

    private val cleaners: List<Updatable<*>> by lazy {
        getKoin()
            .getAll<Updatable<*>>()
    }

    override fun onCleanerPolicy(cleanerPolicy: CleanerPolicy) {
        cleaners
            .filter { cleaner -> cleanerPolicy in cleaner.subscriptions }
            .forEach {
                it.cancel()
            }
    }
}
