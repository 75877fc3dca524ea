/*
 * Bottom sheet that switches event impact levels on and off in the filter screen's settings. On
 * creation it finds that screen's view model through the parent fragment, ticks each checkbox from
 * the current impacts and wires the rows and checkboxes. A row tap forwards to its checkbox, and
 * the checkbox handler passes the new checked state to setImpactSelected. setImpactSelected then
 * replaces the settings, which the filter screen redraws and its view model saves. The checkboxes
 * do not follow name order: First is High, Second Low, Third Medium and Fourth None.
 */
package app.economiccalendar.filter

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.core.EventTracker
import app.resources2.R
import app.screens.base.BaseMvvmBottomSheet
import app.ui.binding.DialogGarraDexImpactFilterBinding
import app.wrapper.WrapperFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import economiccalendar.EventImportance
import java.util.EnumSet

class EconomicCalendarImpactFilterFragment : BaseMvvmBottomSheet<WrapperFragment, DialogGarraDexImpactFilterBinding>(
        WrapperFragment::class,
        DialogGarraDexImpactFilterBinding::inflate
) {

    companion object {
        fun newInstance() = EconomicCalendarImpactFilterFragment()
    }

    override val screenName: String = "screen_economic_calendar_filter_impact"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(
                requireContext(),
                R.style.BottomSheetDialogTheme
        )
    }

    /**
     * This is set in onViewCreated, and calling setImpactSelected before then throws because the
     * property is still uninitialised.
     */
    lateinit var parentViewModel: EconomicCalendarFilterViewModel

    /**
     * Edits a copy of the impact set and assigns a new settings object, so the StateFlow sees a
     * different value and emits it. For example, impacts {High, Medium} with Medium unchecked
     * become {High}. Adding an impact already present, or removing an absent one, leaves the
     * settings equal, and the flow then emits nothing.
     */
    fun setImpactSelected(impact: EventImportance, isChecked: Boolean) {
        EnumSet.copyOf(parentViewModel.settings.value.impacts)
                ?.also {
                    if (isChecked) it.add(impact) else it.remove(impact)

                    parentViewModel.settings.value = parentViewModel.settings.value.copy(impacts = it)
                }
    }

    // A tap on a row toggles its checkbox
    private fun onLowRowClick(binding: DialogGarraDexImpactFilterBinding, v: View) {
        // performClick toggles the checkbox and then runs its click listener, so the matching
        // toggled handler reads the new state.
        binding.checkBoxSecond.performClick()
    }

    private fun onMediumRowClick(binding: DialogGarraDexImpactFilterBinding, v: View) {
        binding.checkBoxThird.performClick()
    }

    private fun onHighRowClick(binding: DialogGarraDexImpactFilterBinding, v: View) {
        binding.checkBoxFirst.performClick()
    }

    private fun onNoneRowClick(binding: DialogGarraDexImpactFilterBinding, v: View) {
        binding.checkBoxFourth.performClick()
    }

    private fun onLowToggled(binding: DialogGarraDexImpactFilterBinding, v: View) {
        setImpactSelected(EventImportance.Low, binding.checkBoxSecond.isChecked)
    }

    private fun onMediumToggled(binding: DialogGarraDexImpactFilterBinding, v: View) {
        setImpactSelected(EventImportance.Medium, binding.checkBoxThird.isChecked)
    }

    private fun onHighToggled(binding: DialogGarraDexImpactFilterBinding, v: View) {
        setImpactSelected(EventImportance.High, binding.checkBoxFirst.isChecked)
    }

    private fun onNoneToggled(binding: DialogGarraDexImpactFilterBinding, v: View) {
        setImpactSelected(EventImportance.None, binding.checkBoxFourth.isChecked)
    }

    @SuppressLint("DefaultLocale")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreenEvent(screenName)

        // The sheet is shown on the filter screen's childFragmentManager, so requireParentFragment
        // returns that screen and the view model stored for it. Without such a parent it throws
        // IllegalStateException.
        parentViewModel = ViewModelProvider(requireParentFragment()).get(EconomicCalendarFilterViewModel::class.java)
        val selectedImpacts = parentViewModel.settings.value.impacts

        // Checkboxes are set before any listener is attached, and assigning isChecked does not
        // fire click listeners, so this does not write the settings.
        binding.checkBoxSecond.isChecked = selectedImpacts.contains(EventImportance.Low)
        binding.checkBoxThird.isChecked = selectedImpacts.contains(EventImportance.Medium)
        binding.checkBoxFirst.isChecked = selectedImpacts.contains(EventImportance.High)
        binding.checkBoxFourth.isChecked = selectedImpacts.contains(EventImportance.None)

        binding.layoutSecond.setOnClickListener { v -> onLowRowClick(binding, v) }
        binding.layoutThird.setOnClickListener { v -> onMediumRowClick(binding, v) }
        binding.layoutFirst.setOnClickListener { v -> onHighRowClick(binding, v) }
        binding.layoutFourth.setOnClickListener { v -> onNoneRowClick(binding, v) }
        binding.checkBoxSecond.setOnClickListener { v -> onLowToggled(binding, v) }
        binding.checkBoxThird.setOnClickListener { v -> onMediumToggled(binding, v) }
        binding.checkBoxFirst.setOnClickListener { v -> onHighToggled(binding, v) }
        binding.checkBoxFourth.setOnClickListener { v -> onNoneToggled(binding, v) }
    }
}
