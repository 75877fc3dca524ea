/*
 * Lets the user pick a revenue-share commission of 0..50% and a trial flag, then hands the choice
 * back. The starting percent comes from the "value" argument written by create and is copied into
 * the seek bar after layout. Every progress change rewrites the labels through updateLabels. On
 * confirm the fragment pops itself and calls showCommission on listener with RevShare, the percent
 * and the switch state.
 */
package app.copytrade.commission

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import app.base.BaseFragment
import app.resources.R
import app.ui.binding.ZalmeVikSelectCommissionBinding
import com.lanrevex.network.api.models.trading_account.MasterCommissionType

class CommissionSelectFragment : BaseFragment() {
    var selectedPercent: Int = 15
    var listener: MasterProfilePresenter.View? = null
    var trialEnabled: Boolean = false

    /**
     * Typed view of the base class's viewBinding; only usable after onCreateView assigns it.
     */
    private var binding: ZalmeVikSelectCommissionBinding
        get() = viewBinding as ZalmeVikSelectCommissionBinding
        set(value) {
            viewBinding = value
        }

    // The seek bar spans 0..100 and maps onto a commission of 0..50%.
    private fun syncSeekBarProgress(binding: ZalmeVikSelectCommissionBinding) {
        // Integer math doubles the percent: 15 becomes progress 30.
        binding.seekBar.progress = (selectedPercent * 100) / 50
    }

    private fun onConfirmClick(binding: ZalmeVikSelectCommissionBinding, view: View) {
        val type = MasterCommissionType.RevShare
        // Halves progress with truncation, so progress 31 gives 15 and 100 gives 50.
        val value = (binding.seekBar.progress * 50) / 100
        val trial = binding.switchView.isChecked
        // The listener is called after the pop; with a null listener the choice is dropped.
        fragmentManager?.popBackStack()

        listener?.showCommission(type, value, trial)
    }

    private fun syncSliderProgress(binding: ZalmeVikSelectCommissionBinding) {
        // Unlike syncSeekBarProgress this adds 0.5 before rounding: 15 gives 30.5, rounded to 31,
        // which updateLabels still shows as 15%.
        binding.seekBar.progress = Math.round((selectedPercent * 100f) / 50 + 0.5).toInt()
    }

    fun updateLabels() {
        binding.labelFourth.text = "${0}%"
        binding.labelThird.text = "${50}%"

        // Same conversion as onConfirmClick, so the label shows the value that would be confirmed.
        val percent = (binding.seekBar.progress * 50) / 100
        binding.labelSecond.text = "${getString(R.string.mt_commission)} ${percent}%"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val toolbar = toolbar
        toolbar?.setNavigationMode(true)

        binding = ZalmeVikSelectCommissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both posted runs happen after this method returns, so each sees selectedPercent as read
        // from the arguments; the later post sets the final progress.
        view.post { syncSeekBarProgress(binding) }
        binding.labelFirst.text = getString(R.string.mo5_commission_desc_rev_share)
        updateLabels()
        binding.switchView.isChecked = trialEnabled

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Also fires for progress set from code, so the posted syncs refresh the labels
                // too.
                updateLabels()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
        })

        binding.button.setOnClickListener { onConfirmClick(binding, it) }

        val args = requireArguments()
        selectedPercent = args.getInt("value")

        view.post { syncSliderProgress(binding) }
    }

    companion object {
        fun create(commissionType: String, value: Int): CommissionSelectFragment {
            val fragment = CommissionSelectFragment()
            val arguments = Bundle()
            arguments.putString("commissionType", commissionType)
            arguments.putInt("value", value)
            fragment.arguments = arguments
            return fragment
        }
    }
}
