package app.deposit.details

import android.content.Intent

import kotlinx.coroutines.CoroutineScope

/**
 * The scope argument is ignored; only the held intent decides launch or error dialog.
 */
class BankIntentCoroutine(private val intent : Intent?, private val fragment : DepositDetailsFragment) :
    suspend (CoroutineScope) -> Unit {

    // Opens the bank intent, or shows the error dialog when there is none
    override suspend fun invoke(p1: CoroutineScope) {
        intent?.let {
            fragment.resultLauncher.launch(intent)
        } ?: fragment.showNoInternetError()
    }
}
