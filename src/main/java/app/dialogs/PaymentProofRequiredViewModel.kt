/*
 * Holds whether the deposit method named by a slug needs proof of payment.
 * checkPaymentProofRequired runs the use case through proofRequiredState, and a successful Boolean
 * result is stored for isPaymentProofRequired. Until then it reads false.
 */
package app.dialogs

import app.base.ScopedViewModel
import app.deposit4.DepositSlugCheckUseCase
import app.mapper.IdentityMapper
import app.ui.ViewModelAction
import kotlinx.coroutines.launch

class PaymentProofRequiredViewModel(paymentProofRequiredUseCase: DepositSlugCheckUseCase) : ScopedViewModel() {

    private var paymentProofRequired = false

    val proofRequiredState =
        ViewModelAction(paymentProofRequiredUseCase, IdentityMapper<Boolean>()).apply {
            setOnSuccess { setPaymentProofRequired(it) }
        }

    fun checkPaymentProofRequired(slug: String) {
        // While a check is loading, further calls do nothing, even for a different slug.
        if (proofRequiredState.isLoading()) return

        launch {
            proofRequiredState.execute(slug)
        }
    }

    fun setPaymentProofRequired(value: Boolean) {
        paymentProofRequired = value
    }

    fun isPaymentProofRequired() = paymentProofRequired
}
