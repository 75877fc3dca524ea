/*
 * Runs the deposit slug check use case for a given slug in the view model's coroutine scope,
 * ignoring its result.
 */
package app.deposit3

import app.base.ScopedViewModel
import kotlinx.coroutines.launch
import app.deposit4.DepositSlugCheckUseCase

class PaymentProofViewModel(
    private val paymentProofRequiredUseCase: DepositSlugCheckUseCase
) : ScopedViewModel() {

    fun initAB(slug: String) {
        launch {
            paymentProofRequiredUseCase.execute(slug)
        }
    }
}
