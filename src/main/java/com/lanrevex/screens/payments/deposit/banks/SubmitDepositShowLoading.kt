/*
 * Shows the progress indicator of the fragment reached through the LocalNotifyView.
 */
package com.lanrevex.screens.payments.deposit.banks

class SubmitDepositShowLoading(private val buttonItem: LocalNotifyView) {

    suspend operator fun invoke() {
        buttonItem.fragment.setProgressVisible(true)
    }
}
