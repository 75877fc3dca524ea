/*
 * Shows the confirmation screen for an internal transfer and submits it through
 * InternalTransferConfirmViewModel. newInstance packs the bonuses to cancel and the
 * TransferConfirmation into the arguments. onViewCreated reads them back, fills the labels, passes
 * the confirmation to the view model and builds one row per bonus. With bonuses, the action button
 * stays disabled until the agreement checkbox is ticked; without them, that section is hidden and
 * the button is enabled at once. The confirmEvent observer disables the button and starts the
 * request, and confirmFlow's callbacks then show a result dialog, an error or the progress
 * indicator.
 */
package ui.internaltransfer

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.bonuses2.BonusRulesFragment
import app.model.ApiResult
import app.resources2.ColorIds
import app.resources2.DimenIds
import app.resources2.ResourceIds2
import app.transfer.model.TransferConfirmation
import app.util2.formatAmount
import app.util2.setVisibilityAll
import app.ui.binding.ConfirmationDialogBinding
import com.lanrevex.model.CancelBonusModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class InternalTransferConfirmFragment : BaseFragment() {

    private val confirmViewModel: InternalTransferConfirmViewModel by viewModel()

    /**
     * Read once, on first access; a missing arguments bundle or key gives an empty list, which
     * selects the no-bonus layout in onViewCreated.
     */
    private val bonusesToCancel: List<CancelBonusModel> by lazy {
        arguments?.getParcelableArrayList<CancelBonusModel>(EXTRA_BONUSES).orEmpty()
    }

    /**
     * Typed view of the base class's viewBinding; each read casts it to ConfirmationDialogBinding,
     * so it must not be read before onCreateView stores the inflated binding.
     */
    private var binding: ConfirmationDialogBinding
        get() = viewBinding as ConfirmationDialogBinding
        set(value) {
            viewBinding = value
        }

    companion object Factory {
        private const val EXTRA_BONUSES = "bonusesToCancel"
        private const val EXTRA_CONFIRM_DATA = "confirmationData"

        fun newInstance(
            bonusesToCancel: List<CancelBonusModel>,
            confirmationData: TransferConfirmation
        ): InternalTransferConfirmFragment {
            val fragment = InternalTransferConfirmFragment()

            val args = Bundle()
            // The cast needs the caller's list to be an ArrayList at runtime; any other List
            // implementation throws ClassCastException here.
            args.putParcelableArrayList(EXTRA_BONUSES, bonusesToCancel as ArrayList<CancelBonusModel>)
            args.putParcelable(EXTRA_CONFIRM_DATA, confirmationData)

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ConfirmationDialogBinding.inflate(inflater, container, false)
        binding = view
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ticking the agreement enables the button and unticking disables it again, so the bonus
        // case cannot be confirmed without agreement.
        binding.optionCheckBox.setOnCheckedChangeListener { _, isChecked ->
            binding.actionButton.isEnabled = isChecked
        }

        // Extends the checkbox's touch area across the whole agreement row
        binding.sectionThird.post {
            // Runs after layout so the widths are measured. getHitRect gives the checkbox bounds
            // in its parent's coordinates, and the right edge grows by the row's extra width: a
            // 360 px row and a 48 px checkbox widen the rect by 312 px.
            val checkBoxRect = Rect()
            binding.optionCheckBox.getHitRect(checkBoxRect)
            checkBoxRect.right += binding.sectionThird.width - binding.optionCheckBox.width
            binding.sectionThird.touchDelegate = TouchDelegate(checkBoxRect, binding.optionCheckBox)
        }
        binding.actionButton.setOnClickListener {
            // This click only acts on confirmEvent; the observer registered in observeViewModel is
            // what disables the button and calls confirmTransfer.
            confirmViewModel.confirmEvent.clear()
        }

        toolbar?.apply {
            setDefaultVisible()
            setTitle(getString(ResourceIds2.internal_transfer_confirm_title))
            setOutlineEnabled(true)
            setNavigationMode(true)
        }

        observeViewModel()

        if (bonusesToCancel.isNotEmpty()) {
            // Underlines the whole existing body text, from index 0 to its length, and the click
            // listener below makes it open the bonus rules.
            val buttonText = SpannableString(binding.bodyText.text).apply {
                setSpan(UnderlineSpan(), 0, binding.bodyText.text.toString().length, 0)
            }

            binding.bodyText.text = buttonText
            binding.bodyText.setOnClickListener {
                val fragment = BonusRulesFragment.newInstance()
                openFragment(fragment, BonusRulesFragment::class.java.simpleName)
            }

            // Adds up every bonus's points while adding its row, so 10.5 and 4.25 give 14.75.
            var bonusesAmount = 0.0
            bonusesToCancel.forEach { boonus ->
                bonusesAmount += boonus.points
                addBonusRow(boonus, binding.sectionSecond)
            }

            // Formats with two decimals in the default locale and takes the currency from the
            // first bonus only, so 14.75 with EUR on the first entry shows "14.75 EUR"; first()
            // cannot throw because this branch needs a non-empty list.
            binding.labelTwo.text = "${String.format("%.2f", bonusesAmount)} ${bonusesToCancel.first().currency}"
        } else {
            // With no bonuses there is nothing to agree to, so the checkbox section is hidden and
            // the button is enabled directly.
            setVisibilityAll(View.GONE, binding.sectionFirst, binding.sectionThird)
            binding.actionButton.isEnabled = true
        }

        arguments?.let { arguments ->
            val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(EXTRA_CONFIRM_DATA, TransferConfirmation::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable(EXTRA_CONFIRM_DATA) as? TransferConfirmation
            }
            // If the confirmation is missing, confirmationData stays uninitialised and the labels
            // keep their layout text; a later confirmTransfer then throws on the lateinit
            // property.
            data?.let {
                confirmViewModel.confirmationData = it

                binding.captionText.text = it.from
                binding.labelOne.text = it.to
                binding.labelThree.text = "${it.transferCurrency} ${it.transferAmount.formatAmount()}"
                binding.headingText.text = "${it.converseCurrency} ${it.conversedAmount.formatAmount()}"
            }
        }
    }

    /**
     * Appends two children to container for each bonus. The first is a fixed-height row with the
     * deposit id at the start and the points with their currency at the end, each label weighted 1
     * so they share the width equally. The second is a separator line. The height lookup throws if
     * the fragment has no context.
     */
    private fun addBonusRow(bonusModel: CancelBonusModel, container: ViewGroup) {
        val row = LinearLayout(context)
        row.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            row.context?.resources?.getDimension(DimenIds.bonus_row_height)?.toInt()!!
        )
        val depositLabel = TextView(row.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                weight = 1f
            }
            text = bonusModel.depositId.toString()
            gravity = Gravity.START
            setTextColor(ContextCompat.getColor(requireContext(), ColorIds.bonus_item_text))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        }

        val amountLabel = TextView(row.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1f
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
            gravity = Gravity.END
            setTextColor(ContextCompat.getColor(requireContext(), ColorIds.bonus_info_text_or_amount))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            text = "${bonusModel.points} ${bonusModel.currency}"
        }

        row.addView(depositLabel)
        row.addView(amountLabel)

        val separator = FrameLayout(requireContext()).apply {
            val height = context!!.resources.getDimension(DimenIds.separator_line).toInt()
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height).apply {
                gravity = Gravity.BOTTOM
            }
            setBackgroundColor(ContextCompat.getColor(requireContext(), ColorIds.line_color_bottom))
        }

        container.addView(row)
        container.addView(separator)
    }

    /**
     * Both confirmFlow outcomes remove confirmObserver, so once a result or an error has arrived,
     * later confirm events no longer start a transfer; the third argument routes progress to
     * setProgressVisible.
     */
    private fun observeViewModel() {
        val confirmObserver = Observer<Unit?> {
            binding.actionButton.isEnabled = false
            confirmViewModel.confirmTransfer()
        }
        confirmViewModel.confirmEvent.observe(viewLifecycleOwner, confirmObserver)

        confirmViewModel.confirmFlow.observe(
            viewLifecycleOwner,
            { data ->
                confirmViewModel.confirmEvent.removeObserver(confirmObserver)
                // Status 1 is passed when the transfer is auto-approved and 2 otherwise; the error
                // path below uses 3.
                val status = if (data.autoApprove) {
                    1
                } else {
                    2
                }

                val resultDialog = InternalTransferResultDialog.newInstance(
                    status,
                    data.message
                )
                resultDialog.show(
                    requireFragmentManager(),
                    InternalTransferResultDialog::class.java.simpleName
                )
                // Leaves this screen at once, so the activity is kept before it goes. On dismiss
                // the whole back stack is popped, the transfer's form with it, and home opens as
                // the root screen.
                val host = appActivity
                activity?.supportFragmentManager?.popBackStack()
                resultDialog.setOnDismissListener {
                    host?.popBackStackIfResumed()
                    setContentFragment(this)
                    navigationHost.openHome()
                }
            },
            { error ->
                confirmViewModel.confirmEvent.removeObserver(confirmObserver)
                // ApiResult.Status2 errors go to the base showError and leave the screen as it is;
                // any other error opens the result dialog with status 3 and an empty message.
                if (error is ApiResult.Status2) {
                    showError(error)
                } else {
                    val resultDialog = InternalTransferResultDialog.newInstance(
                        3,
                        ""
                    )
                    // Retry goes back to the transfer form: popBackStack with flags 0 pops every
                    // entry above the one named InternalTransferFragment and keeps that entry.
                    resultDialog.setOnRetryListener {
                        toolbar?.setNavigationMode(false)
                        setContentFragment(this)
                        appActivity?.supportFragmentManager?.popBackStack(
                            InternalTransferFragment::class.java.simpleName,
                            0
                        )
                        resultDialog.dismiss()
                    }
                    // Cancel re-enables the action button and replays its click before closing the
                    // dialog.
                    resultDialog.setOnCancelListener {
                        binding.actionButton.isEnabled = true
                        binding.actionButton.callOnClick()
                        resultDialog.dismiss()
                    }
                    resultDialog.show(
                        requireFragmentManager(),
                        InternalTransferResultDialog::class.java.simpleName
                    )
                }
            },
            ::setProgressVisible
        )
    }
}
