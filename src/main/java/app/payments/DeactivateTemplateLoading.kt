/*
 * Suspend block that only shows the payments fragment's progress indicator; its coroutine scope
 * argument is unused.
 */
package app.payments

import kotlinx.coroutines.CoroutineScope

class DeactivateTemplateLoading(private val fragment: AbstractPaymentsBankFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = with(fragment) {
        fragment.setProgressVisible(true)
    }
}
