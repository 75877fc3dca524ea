/*
 * Called as a no-argument function, it shows the notice block and hides the notification view.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.view.View
import app.ui.binding.DepositBanksBinding

class ShowContentFunction(private val binding: DepositBanksBinding): Function0<Unit> {
    override fun invoke() { showContent() }

    fun showContent() {
        binding.noticeBinding.root.visibility = View.VISIBLE
        binding.notificationView.visibility = View.GONE
    }
}
