package com.lanrevex.screens.payments.deposit.banks

/**
 * Turns on the fragment's progress indicator; SubmitDepositHideLoading turns it off again.
 */
class SubmitDepositShowLoading(private val buttonItem: ButtonItem) {

    suspend operator fun invoke() {
        buttonItem.getFragment().setProgressVisible(true)
    }
}
