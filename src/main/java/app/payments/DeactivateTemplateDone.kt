/*
 * Suspend block that only hides the payments fragment's progress indicator; its coroutine scope
 * argument is unused.
 */
package app.payments

import kotlinx.coroutines.CoroutineScope

class DeactivateTemplateDone(private val fragment: AbstractPaymentsBankFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = with(fragment) {
        fragment.setProgressVisible(false)
    }
}
