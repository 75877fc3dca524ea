/*
 * Task that passes a caught throwable to the fragment's showError when run.
 */
package app.payments

import kotlinx.coroutines.CoroutineScope

class WalletRefactorError internal constructor(
    private val fragment: AbstractPaymentsBankFragment,
    private val e: Throwable,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        fragment.showError(e)
    }
}
