/*
 * Builds a deposit checkout request and sends it through the view model's API. Callers add values
 * with putExtra and then call submitCheckout. buildCheckoutRequest merges those extras over four
 * base fields. launchCheckout runs the call inside launchIO, sets loadingFlag on main, and either
 * emits the answer to checkoutEvents or passes the error to onError.
 */
package app.payments.deposit

import androidx.lifecycle.viewModelScope
import app.deposit.details.DepositDetailsViewModel
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import com.lanrevex.model.deposits.DepositField
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class InstantWithInstructionBanksUseCase(
    override val viewModel: DepositDetailsViewModel
) : BanksUseCase, KoinComponent, CoroutineLauncher by DefaultCoroutineSupport() {

    private val extraFields = HashMap<String, Any?>()
    val depositFields: List<DepositField>

    init {
        // Empty when settings or its fields are null.
        depositFields = viewModel.depositPaymentsAnswer.settings?.fields ?: emptyList()
    }

    fun buildCheckoutRequest(): HashMap<String, Any?> {
        val bankTransferCheckoutRequest = hashMapOf<String, Any?>(
            "currency" to viewModel.selectedCurrency?.name,
            "amount" to viewModel.parseAmount(),
            "paysystemCode" to viewModel.depositPaymentsAnswer.code,
            "billingAddress" to viewModel.billingAddress,
        )
        // Extras go in last, so an extra keyed "amount" replaces the parsed amount.
        bankTransferCheckoutRequest.putAll(extraFields)
        return bankTransferCheckoutRequest
    }

    fun submitCheckout() {

        viewModel.launchCheckout(buildCheckoutRequest())
    }

    private fun DepositDetailsViewModel.launchCheckout(checkoutRequest: HashMap<String, Any?>) {
        launchIO {
            try {
                launchOnMain { loadingFlag.value = true }
                val checkoutAnswer = baseApi.depositCheckout(checkoutRequest).getOrThrow()
                viewModelScope.launch { checkoutEvents.emit(checkoutAnswer) }
            } catch (e: Throwable) {
                launchOnMain { onError(e) }
            } finally {
                // Runs after success or failure, so loading is switched off either way.
                launchOnMain { loadingFlag.value = false }
            }
        }
    }

    fun putExtra(key: String, value: Any?) {
        extraFields[key] = value
    }
}
