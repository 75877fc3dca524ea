/*
 * Shows a bottom sheet for choosing which countries the economic calendar filter keeps, editing
 * the countries in settings held by a view model from the parent fragment. Row toggles and three
 * chips (all, default preset, none) each write a new set through updateCountries. A collector
 * bound to the view lifecycle sets the chips on every emission and refreshes the list only when
 * the selection changed, so the settings flow is what the sheet is redrawn from.
 */
package app.economiccalendar.filter

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.resources2.DrawableIds
import app.resources2.StyleRes
import app.screens.base.BaseMvvmBottomSheet
import app.ui.binding.DialogGarraDexCountryFilterBinding
import app.util2.SpacingItemDecoration
import app.wrapper.WrapperFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import economiccalendar.EconomicCalendarCountry
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.EnumSet

internal class EconomicCalendarCountryFilterDialog :
    BaseMvvmBottomSheet<WrapperFragment, DialogGarraDexCountryFilterBinding>(
        WrapperFragment::class,
        inflateBinding = DialogGarraDexCountryFilterBinding::inflate,
    ) {
    lateinit var parentViewModel: EconomicCalendarFilterViewModel

    override val screenName: String = "screen_economic_calendar_filter_country"

    companion object {
        internal fun newInstance() = EconomicCalendarCountryFilterDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), StyleRes.bottomSheetDialogTheme)
        dialog.behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        return dialog
    }

    private fun onSelectAllClick(view: View) {
        // Copies the defaults, so later edits never share a set object with FilterDefaults.
        updateCountries(EnumSet.copyOf(FilterDefaults.allCountries))
    }

    private fun onClearAllClick(view: View) {
        updateCountries(EnumSet.noneOf(EconomicCalendarCountry::class.java))
    }

    private fun onPresetClick(view: View) {
        // Applies the preset country set, again as a separate copy.
        updateCountries(EnumSet.copyOf(FilterDefaults.defaultCountries))
    }

    private fun onCheckedChangeListener(country: EconomicCalendarCountry, checked: Boolean) {
        // Copies rather than edits in place: the adapter keeps the same set object that settings
        // hold, so an in-place change would make the comparison in the collector equal and skip
        // the redraw.
        val countries = EnumSet.copyOf(parentViewModel.settings.value.countries)
        if (checked) {
            countries.add(country)
        } else {
            countries.remove(country)
        }
        updateCountries(countries)
    }

    private fun updateCountries(countries: EnumSet<EconomicCalendarCountry>) {
        // Assigning a new settings value through copy keeps the other filter fields and is what
        // triggers the collector below.
        parentViewModel.settings.value =
            parentViewModel.settings.value.copy(
                countries = countries,
            )
    }

    @SuppressLint("DefaultLocale")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreenEvent(screenName)

        // Resolved from the parent fragment's store, so this sheet changes the parent's view model
        // instance; the click handlers and the collector both need this assignment first.
        parentViewModel = ViewModelProvider(requireParentFragment()).get(EconomicCalendarFilterViewModel::class.java)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration()
                .setSpacing(DrawableIds.itemSpacing)
                .setBottomMargin(DrawableIds.bottomMargin)
                .setOrientation(SpacingItemDecoration.Orientation.VERTICAL),
        )

        // The list always holds every country; which rows are ticked comes only from
        // selectedCountries.
        val countriesAdapter =
            CountryAdapter(
                countries = FilterDefaults.allCountries,
                onCheckedChangeListener = ::onCheckedChangeListener,
            )

        // update ui when selected countries change
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view lifecycle scope, so collection stops when the view is destroyed and
            // binding is not touched afterwards.
            parentViewModel.settings.collectLatest { settings ->
                val countries = settings.countries
                // Chips are set on every emission; a selection equal to defaultCountries checks
                // chipSecond, and a partial selection that matches no preset leaves all three
                // unchecked.
                binding.chipFirst.isChecked = countries == FilterDefaults.allCountries
                binding.chipThird.isChecked = countries.isEmpty()
                binding.chipSecond.isChecked = countries == FilterDefaults.defaultCountries
                // Skips the full redraw when the adapter already holds an equal set.
                if (countriesAdapter.selectedCountries != countries) {
                    countriesAdapter.selectedCountries = countries
                    countriesAdapter.notifyDataSetChanged()
                }
            }
        }
        binding.recyclerView.adapter = countriesAdapter

        // Each chip replaces the whole selection rather than toggling it.
        binding.chipFirst.setOnClickListener(::onSelectAllClick)
        binding.chipThird.setOnClickListener(::onClearAllClick)
        binding.chipSecond.setOnClickListener(::onPresetClick)
    }

}
