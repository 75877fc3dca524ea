/*
 * Shows a dialog asking the user to confirm a recharge of the contest trading account held by the
 * event hub. The confirm button stays unclickable until the checkbox is checked, and tapping the
 * whole checkbox row toggles the box. Confirming sends the recharge request in an IO coroutine. On
 * success it logs an analytics event and dismisses the dialog on the main thread; on failure it
 * hands the error to `onError` on the main thread. The dialog is also dismissed whenever the
 * fragment pauses.
 */
package app.dialogs

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import analytics.Analytics
import app.base.BaseDialog
import app.resources.ColorIds
import app.resources.StringIds
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.ui.binding.DialogCampaignContestRechargeBinding
import androidx.core.content.ContextCompat

class RechargeContestDialog() : BaseDialog(), CoroutineLauncher by DefaultCoroutineSupport() {
    /**
     * The cast requires that the binding stored in `BaseDialog` is this type, so this is only
     * usable after `setContestBinding` has run in `onCreateDialog`.
     */
    fun getContestBinding(): DialogCampaignContestRechargeBinding = (super.getBinding() as DialogCampaignContestRechargeBinding)

    fun setContestBinding(value: DialogCampaignContestRechargeBinding) = super.setBinding(value)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // This must come before `getContestBinding`, which reads back what is stored here.
        setContestBinding(DialogCampaignContestRechargeBinding.inflate(layoutInflater))

        val binding = getContestBinding()
        // When there is no trading account, both arguments are null and the format receives null
        // for each.
        binding.message.text = String.format(
            getString(StringIds.rechargeContestMessage),
            getEventHub().tradingAccount?.contestName,
            getEventHub().tradingAccount?.accountNumber
        )


        binding.cancelButton.setOnClickListener(dialog_onCancelClicked@{ _: View ->
            this@RechargeContestDialog.dismissDialog()
        })

        binding.confirmButton.setOnClickListener(dialog_onConfirmClicked@{ it ->
            launchIO {
                // With no account, the request is still sent, using `0L` and an empty code as
                // fallbacks.
                val result = getApiHelper().rechargeCampaignContestAccount(
                    getEventHub().tradingAccount?.accountNumber ?: 0L,
                    getEventHub().tradingAccount?.contestCode ?: ""
                )

                // Analytics and dismissal run on the main thread because dismissing touches the
                // UI.
                if (result.isSuccess) {
                    this@RechargeContestDialog.launchOnMain {
                        Analytics.logEvent(
                            "confirm_recharge",
                            mapOf("accountId" to getEventHub().tradingAccount.toString())
                        )
                        this@RechargeContestDialog.dismissDialog()
                    }
                }
                // `onFailure` runs only for a failed result, so exactly one of the two branches
                // runs.
                result.onFailure {
                    launchOnMain { this@RechargeContestDialog.onError(it) }
                }
            }
        })

        // `performClick` toggles the checkbox, which fires the checked-change listener below, so
        // the row and the box behave the same.
        binding.checkboxRow.setOnClickListener(dialog_onCheckboxRowClicked@{ _: View ->
            binding.checkbox.performClick()
        })

        // Checking makes confirm clickable and gives the label the resource color; unchecking
        // reverses both, using a fixed color for the label.
        binding.checkbox.setOnCheckedChangeListener(dialog_onCheckedChanged@{ _: CompoundButton?, checked: Boolean ->
            if (checked) {
                binding.confirmButton.setClickable(true)
                binding.label.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorIds.checkedLabelColor
                    )
                )
            } else {
                binding.confirmButton.setClickable(false)
                binding.label.setTextColor(Color.parseColor("#FFCBCFD5"))
            }
        })
        // Confirm starts unclickable because the change listener only fires when the checkbox
        // state changes.
        binding.confirmButton.setClickable(false)
        return AlertDialog.Builder(requireActivity())
            .setView(getContestBinding().root)
            .create()
    }

    /**
     * Dismissing on pause means the dialog does not stay open after the screen goes to the
     * background.
     */
    public override fun onPause() {
        super.onPause()
        dismissDialog()
    }
}
