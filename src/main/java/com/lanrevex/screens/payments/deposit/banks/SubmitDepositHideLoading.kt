/*
 * Hides the progress indicator of the fragment reached through the LocalNotifyView.
 */
package com.lanrevex.screens.payments.deposit.banks

class SubmitDepositHideLoading(private val buttonItem: LocalNotifyView) {

    suspend operator fun invoke() {
        buttonItem.fragment.setProgressVisible(false)
    }
}
