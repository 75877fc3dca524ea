/*
 * Shows a bonus as a bottom sheet, lets the user pick one of its options and reports apply,
 * discard or dismissal to the listener passed in the constructor. onViewCreated fills the labels,
 * builds one PromoBonusRadioItem per option when there are several, and keeps the chosen slug in
 * selectedSlug, which the radio callback updates and the apply button reads. The sheet opens fully
 * expanded, and any pause dismisses it, so onDestroyView and listener.onDismissed follow.
 * Analytics go through two Koin-injected objects.
 */
package promo.bonuses

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton

import app.analytics.AnalyticsListener
import app.analytics.events.AnalyticsEventFactory
import app.base.BaseBottomSheetFragment
import app.resources2.DimenIds
import app.resources2.ResourceIds
import app.resources2.StyleRes
import databinding.DialogPromoBonusSelectBinding
import androidx.core.content.ContextCompat.getColorStateList

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PromoBonusDialog(
    private val promoBonus: PromoBonusItem,
    private val listener: PromoBonusDialogListener
) : BaseBottomSheetFragment(), KoinComponent {

    private val binding: DialogPromoBonusSelectBinding get() = viewBinding as DialogPromoBonusSelectBinding
    private val viewModel: AnalyticsListener by inject()
    private val sourceRepository: AnalyticsEventFactory by inject()
    /**
     * Slug sent by apply; empty means apply does nothing. It starts as the bonus's own slug, or,
     * with several options, the stored selection or the first option.
     */
    private var selectedSlug = ""
    /**
     * Kept in step with the radio group so onSlugSelected can uncheck every other option.
     */
    private var optionViews = ArrayList<PromoBonusRadioItem>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), StyleRes.BottomSheetDialog)
        // Behavior is set once the sheet is shown, because the bottom_sheet frame is looked up
        // only then; skipCollapsed makes hiding skip the collapsed state.
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog2 = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog2.findViewById<FrameLayout>(ResourceIds.bottom_sheet)
            bottomSheet?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
                BottomSheetBehavior.from(it).skipCollapsed = true
                BottomSheetBehavior.from(it).isHideable = true
            }
        }
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DialogPromoBonusSelectBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every teardown, including the one after apply or discard, so the listener gets
        // onDismissed after onApply or onDiscard.
        listener.onDismissed()
    }

    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onEvent(sourceRepository.depositNotificationDismissed())

        selectedSlug = promoBonus.slug

        binding.secondLabel.text = promoBonus.itemName
        binding.firstLabel.text = promoBonus.itemDescription
        // Cleared first so a second onViewCreated does not add duplicate options.
        binding.radioGroup.removeAllViews()
        optionViews.clear()

        if (promoBonus.hasMultipleOptions()) {
            // A null stored selection becomes empty, which the loop below reads as "pick the first
            // option".
            selectedSlug = promoBonus.selectedSlug ?: ""
            val slugListener = object : PromoBonusRadioItem.BonusOptionSelectListener {
                override fun onSlugSelected(bonusSlug: String) {
                    // Each radio button sits in its own container, so the others are unchecked by hand
                    for (optionView in optionViews) {
                        if (optionView.getBonusSlug() != bonusSlug) {
                            binding.radioGroup.clearCheck()
                            optionView.uncheck()
                        }
                    }
                    selectedSlug = bonusSlug
                }
            }

            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            for (option in promoBonus.options) {
                val promoBonusView = PromoBonusRadioItem(context, option, slugListener)
                promoBonusView.layoutParams = params
                optionViews.add(promoBonusView)

                // getRootView inflates a new binding on each call, so it is called once per item;
                // uncheck acts on that last binding.
                val rootView = promoBonusView.getRootView()
                binding.radioGroup.addView(rootView)

                // Check the previously selected option, or the first one when nothing is selected
                if (selectedSlug == option.slug || selectedSlug.isEmpty()) {
                    selectedSlug = option.slug
                    // Checking fires onSlugSelected, which also sets selectedSlug. For example,
                    // with options a and b and nothing stored, a matches the empty slug and is
                    // checked, then b no longer matches "a".
                    rootView.findViewById<RadioButton>(ResourceIds.radio_button).isChecked = true
                }
            }
        }

        // Apply is highlighted when nothing is selected yet, otherwise discard is.
        if (!promoBonus.hasSelection()) {
            tintButton(binding.btnApplyBonus)
        } else {
            tintButton(binding.btnDiscardBonus)
        }

        binding.btnApplyBonus.setOnClickListener {
            // With one option, selectedSlug is the bonus's own slug, so an empty slug makes apply
            // a no-op.
            if (selectedSlug.isNotEmpty()) {
                listener.onApply(selectedSlug)
                dismiss()
            }
        }

        binding.btnDiscardBonus.setOnClickListener {
            listener.onDiscard()
            dismiss()
        }
    }

    private fun tintButton(button: MaterialButton) {
        button.backgroundTintList = getColorStateList(requireContext(), DimenIds.highlighted_button_background)
        button.setTextColor(getColorStateList(requireContext(), DimenIds.highlighted_button_text))
    }

    interface PromoBonusDialogListener {
        fun onDiscard()
        fun onApply(promoBonusSlug: String)
        fun onDismissed()
    }
}
