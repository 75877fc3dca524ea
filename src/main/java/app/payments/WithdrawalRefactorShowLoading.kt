/*
 * Task that shows the fragment's progress indicator when run, via setProgressVisible(true).
 */
package app.payments

import kotlinx.coroutines.CoroutineScope

class WithdrawalRefactorShowLoading internal constructor(private val fragment: AbstractPaymentsBankFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        fragment.setProgressVisible(true)
    }
}
