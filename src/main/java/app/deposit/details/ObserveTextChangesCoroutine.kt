/*
 * Ignores the new text and asks the view model to update its summary text.
 */
package app.deposit.details

class ObserveTextChangesCoroutine(private val viewModel: DepositDetailsViewModel) :
    suspend (String) -> Unit {

    override suspend fun invoke(p1: String) {
        viewModel.updateSummaryText()
    }
}
