/*
 * Confirmation dialog for recharging the contest trading account held in eventHub. The confirm row
 * stays unclickable until the agreement checkbox is checked. Confirming calls
 * apiHelper.rechargeContest on an IO coroutine; back in the scope, success logs an analytics event
 * and dismisses the dialog, and failure passes the exception to onError. The dialog also dismisses
 * itself when paused.
 */
package app.dialogs

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import app.base.BaseDialog
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.ui.binding.CheckRowBinding
import resources.R
import analytics.Analytics

class RechargeDialog : BaseDialog(), CoroutineLauncher by DefaultCoroutineSupport() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = CheckRowBinding.inflate(layoutInflater)

        binding.apply {
            // format fills the placeholders in order, contest name then account number. A null
            // trading account prints "null" for both.
            thirdTextView.text = getString(R.string.you_are_about_to_recharge_account_balance_with_credits_for_your_contest).format(
                eventHub.tradingAccount?.contestName, eventHub.tradingAccount?.accountNumber
            )

            secondFrame.setOnClickListener {
                onCancelClick()
            }
            firstFrame.setOnClickListener {
                onConfirmClick()
            }
            secondTextView.setOnClickListener {
                // performClick toggles the checkbox and fires its change listener, so tapping the
                // label and tapping the box have the same effect.
                onRowClick(this)
            }
            checkBox.setOnCheckedChangeListener { compoundButton, value ->
                onAgreeChecked(this, compoundButton, value)
            }

            // The row starts disabled, and only onAgreeChecked makes it clickable.
            firstFrame.isClickable = false
        }

        return AlertDialog.Builder(requireActivity())
            .setView(binding.root)
            .create()
    }

    private fun onCancelClick() {
        dismiss()
    }

    private fun onConfirmClick() {
        launchIO {
            val result = apiHelper.rechargeContest(eventHub.tradingAccount?.accountNumber ?: 0)

            if (result.isSuccess) {
                // The analytics call and dismiss go through launchInScope rather than running on
                // the IO coroutine that made the request.
                launchInScope {
                    Analytics.logEvent("confirm_recharge", mapOf("accountId" to eventHub.tradingAccount.toString()))
                    dismiss()
                }
            }

            result.exceptionOrNull()?.let {
                launchInScope {
                    onError(it)
                }
            }
        }
    }

    private fun onRowClick(binding: CheckRowBinding) {
        binding.checkBox.performClick()
    }

    private fun onAgreeChecked(
        binding: CheckRowBinding,
        compoundButton: CompoundButton?,
        buttonStatus: Boolean,
    ) {
        // When checked, the confirm row becomes clickable and its text takes one color. When
        // unchecked, the row is unclickable and the text takes the other color.
        if (buttonStatus) {
            binding.firstFrame.isClickable = true
            binding.firstTextView.setTextColor(Color.parseColor("#FFFB540F"))
        } else {
            binding.firstFrame.isClickable = false
            binding.firstTextView.setTextColor(Color.parseColor("#FFCBCFD5"))
        }
    }

    private var binding: CheckRowBinding
        get() = viewBinding as CheckRowBinding
        set(value) {
            viewBinding = value
        }

    override fun onPause() {
        super.onPause()
        dismiss()
    }
}
