/*
 * Ignores the emitted Int and asks the view model to refresh everything.
 */
package app.deposit.details

class ObserveIntChangesCoroutine(private val viewModel: DepositDetailsViewModel) :
    suspend (Int) -> Unit {
    override suspend fun invoke(value: Int) {
        viewModel.refreshAll()
    }
}
