/*
 * Shows the economic calendar filter screen, where three rows summarise the chosen countries,
 * categories and impacts. Tapping a row opens a dialog on this fragment's childFragmentManager.
 * The summaries are redrawn from the view model's settings flow, so an edit a dialog writes to
 * that flow shows up here. Each emission is also posted as a fragment result under "requestKey",
 * so a listener registered for that key receives the current filter.
 */
package app.economiccalendar.filter

import app.mvvm.helper.collectFlow
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.resources2.R
import app.screens.base.BaseMvvmFragment
import app.ui.binding.FragmentGarraDexFilterBinding
import economiccalendar.EventImportance

class EconomicCalendarFilterFragment : BaseMvvmFragment<EconomicCalendarFilterViewModel, FragmentGarraDexFilterBinding>(
        EconomicCalendarFilterViewModel::class,
        FragmentGarraDexFilterBinding::inflate
) {
    companion object {
        fun newInstance(settings: EconomicCalendarFilter) = EconomicCalendarFilterFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The toolbar is set up before super inflates the layout, and the safe call skips this
        // when no toolbar is present.
        toolbar?.apply {
            setNavigationMode(true)
            setTitle(getString(R.string.title_calendar_filters))
            setIconImage(null)
            setToolbarVisible()
            setOutlineEnabled(false)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // A function reference must take a View to fit setOnClickListener, which is why each
            // show method has a View parameter.
            impactLayout.setOnClickListener(::showImpactFilter)
            categoryLayout.setOnClickListener(::showCategoryFilter)
            countryLayout.setOnClickListener(::showCountryFilter)
        }

        // This runs for the initial value and for every later change. While no context is
        // attached, both the text update and the fragment result below are skipped.
        collectFlow(viewModel.settings) { settings ->
            context?.let { context ->
                with(binding) {
                    // Only sizes are compared. A list as long as FilterDefaults.allCountries reads
                    // as all, and an empty one reads as none. Anything else shows its labels
                    // joined with ", ", so two countries give "label1, label2".
                    countryText.text = when {
                        settings.countries.size == FilterDefaults.allCountries.size -> getString(R.string.event_settings_all)
                        settings.countries.isEmpty() -> getString(R.string.event_settings_none)

                        else -> settings.countries.map { it.getCountryLabel(context) }.joinToString()
                    }

                    categoryText.text = when {
                        settings.categories.size == FilterDefaults.allCategories.size -> getString(R.string.event_settings_all)
                        settings.categories.isEmpty() -> getString(R.string.event_settings_none)

                        else -> settings.categories.map { it.getCategoryLabel(context) }.joinToString()
                    }

                    impactText.text = when {
                        settings.impacts.size == FilterDefaults.allImpacts.size -> getString(R.string.event_settings_all)
                        // An empty impact set uses its own none string resource, unlike countries
                        // and categories.
                        settings.impacts.isEmpty() -> getString(R.string.event_settings_none_female)

                        else -> settings.impacts.map {
                            when (it) {
                                EventImportance.High -> getString(R.string.calendar_event_importance_high)
                                EventImportance.Medium -> getString(R.string.calendar_event_importance_medium)
                                EventImportance.Low -> getString(R.string.calendar_event_importance_low)
                                EventImportance.None -> getString(R.string.event_settings_none)

                                else -> ""
                            }
                        }.joinToString()
                    }
                }

                // bundleOf throws for values it cannot store, so EconomicCalendarFilter has to be
                // a type a Bundle accepts, such as Parcelable or Serializable.
                setFragmentResult("requestKey", bundleOf("filterSettings" to settings))
            }
        }
    }

    /**
     * The sheet is shown on childFragmentManager so that its parent fragment is this screen, where
     * it looks up the shared view model.
     */
    private fun showImpactFilter(view: View) {
        EconomicCalendarImpactFilterFragment.newInstance()
            .show(childFragmentManager, EconomicCalendarImpactFilterFragment::class.java.simpleName)
    }

    private fun showCategoryFilter(view: View) {
        EconomicCalendarCategoryFilterDialog.newInstance()
            .show(childFragmentManager, EconomicCalendarCategoryFilterDialog::class.java.simpleName)
    }

    private fun showCountryFilter(view: View) {
        EconomicCalendarCountryFilterDialog.newInstance()
            .show(childFragmentManager, EconomicCalendarCountryFilterDialog::class.java.simpleName)
    }
}
