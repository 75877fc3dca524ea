/*
 * A no-argument action that sets the sender bank layout's error to an empty string.
 */
package com.lanrevex.screens.payments.deposit.banks

import app.ui.binding.BankFormBinding

class ClearThirdFieldErrorAction(
    private val binding: BankFormBinding
) : () -> Unit {
    override fun invoke() {
        binding.tilSenderBank.error = ""
    }
}
