/*
 * Task that hides the fragment's progress indicator when run, via setProgressVisible(false).
 */
package app.payments

import kotlinx.coroutines.CoroutineScope

class WalletDepApiFinish internal constructor(private val fragment: AbstractPaymentsBankFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        fragment.setProgressVisible(false)
    }
}
