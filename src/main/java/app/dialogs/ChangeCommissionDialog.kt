/*
 * Shows a dialog where a master picks a commission on a seek bar and sets a trial switch, then
 * sends the choice to a result listener. newInstance stores the commission type, current value,
 * trial flag and listener as plain fields. onCreateDialog inflates the binding and wires the
 * panel. The seek bar holds a percentage of a per-type maximum, so values are converted both ways
 * with integer scaling, and the confirm button turns the position back into a whole value.
 */
package app.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.widget.SeekBar

import androidx.appcompat.app.AlertDialog

import app.base.BaseDialog
import app.base.DialogResultListener
import app.resources2.ResourceIds2
import app.ui.binding.DialogChangeCommissionBinding

import com.lanrevex.network.api.models.trading_account.MasterCommissionType

import kotlin.math.roundToInt

class ChangeCommissionDialog : BaseDialog() {

    /**
     * Typed view of the base class binding; the getter casts, so reading it before onCreateDialog
     * assigns it fails.
     */
    private var dialogBinding: DialogChangeCommissionBinding
        get() = binding as DialogChangeCommissionBinding
        set(value) {
            binding = value
        }

    /**
     * Must be set through newInstance before onCreateDialog runs, because initializePanel reads it
     * and reading an unassigned lateinit throws.
     */
    lateinit var currentCommissionType: String
    var commissionValue = 0
    var trialEnabled = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogBinding = DialogChangeCommissionBinding.inflate(layoutInflater)
        initializePanel()

        return AlertDialog.Builder(requireActivity())
            .setView(dialogBinding.root)
            .create()
    }

    // The seek bar runs from 0 to 100 percent of the maximum: $15 per lot or 50% revenue share
    private fun initializePanel() = with(dialogBinding) {
        val layout = root

        if (currentCommissionType == MasterCommissionType.PerLot.type) {
            titleText.text = getString(ResourceIds2.commissionTitle)
            descriptionText.text = getString(ResourceIds2.perLotDescription)

            layout.post {
                // Converts a per-lot value to a percent, e.g. 7 gives 7*100/15 = 46.67, plus 0.5
                // is 47.17, rounding to 47; confirm turns 47 back into 47*15/100 = 7. The post
                // runs after the listener below is registered, so the change reaches
                // onProgressChanged, which fills the labels.
                seekBar.progress = (commissionValue * 100f / 15 + 0.5).roundToInt()
            }
        } else if (currentCommissionType == MasterCommissionType.RevShare.type) {
            titleText.text = getString(ResourceIds2.commissionTitle)
            descriptionText.text = getString(ResourceIds2.revShareDescription)

            layout.post {
                // Integer scaling, e.g. 25 gives 25*100/50 = 50, and confirm maps 50 back to
                // 50*50/100 = 25.
                seekBar.progress = commissionValue * 100 / 50
            }
        }

        // Here layout is the binding's view of that name, not the root captured above; tapping it
        // dismisses without sending a result.
        this.layout.setOnClickListener { dismiss() }

        confirmButton.setOnClickListener {
            // The result map holds "trial" as a Boolean and "value" as an Int in the selected
            // type's units.
            val list = HashMap<String, Any>()
            list["trial"] = switchCompat.isChecked

            when (currentCommissionType) {
                MasterCommissionType.PerLot.type -> {
                    list["value"] = ((seekBar.progress * 15) / 100)
                }

                MasterCommissionType.RevShare.type -> {
                    list["value"] = ((seekBar.progress * 50) / 100)
                }

                else -> {
                    // Any other commission type reports a fixed value of 1.
                    list["value"] = 1
                }
            }

            // The dialog is dismissed before the listener receives the map; with a null listener
            // the result is dropped.
            dismiss()
            listener?.onResult(list)
        }

        switchCompat.isChecked = trialEnabled

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                when (currentCommissionType) {
                    MasterCommissionType.PerLot.type -> {
                        minValueText.text = "$0"
                        maxValueText.text = "$15"
                        // Integer division truncates, e.g. progress 47 shows $7, the same value
                        // confirm would send.
                        valueText.text = "$${((seekBar.progress * 15) / 100)} / ${getString(ResourceIds2.perLotUnit)}"
                    }

                    MasterCommissionType.RevShare.type -> {
                        minValueText.text = "0%"
                        maxValueText.text = "50%"
                        valueText.text = "${getString(ResourceIds2.revShareLabel)} ${((seekBar.progress * 50) / 100)}%"
                    }

                    else -> {}
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /**
     * Any pause of the fragment dismisses the dialog.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    companion object {

        fun newInstance(
            commissionType: String,
            commissionValue: Int,
            trialEnabled: Boolean,
            listener: DialogResultListener?
        ) : ChangeCommissionDialog {
            return ChangeCommissionDialog().apply {
                this.currentCommissionType = commissionType
                this.commissionValue = commissionValue
                this.listener = listener
                this.trialEnabled = trialEnabled
            }
        }
    }
}
