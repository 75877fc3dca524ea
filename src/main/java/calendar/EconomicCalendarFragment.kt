/*
 * Shows the economic calendar as six swipeable, tabbed period pages with a filter action in the
 * toolbar. The ViewModel holds the current filter and the selected period. The pager opens on that
 * period, and later swipes write the new period back. The filter action opens the filter screen
 * with the current settings. The chosen filter comes back as a fragment result, which updates the
 * ViewModel, preferences and analytics, and shows the badge only for a non-default filter.
 */
package calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.viewpager2.widget.ViewPager2
import com.lanrevex.databinding.FragmentGarraDexBinding
import app.screens.base.BaseMvvmFragment
import app.calendar3.Period
import app.prefs.UserPreferences
import app.resources2.R
import app.util2.InteractionEvent
import app.util2.ElementType
import app.economiccalendar.filter.EconomicCalendarFilter
import app.economiccalendar.filter.FilterDefaults
import app.economiccalendar.filter.EconomicCalendarFilterFragment
import analytics.Analytics
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson

class EconomicCalendarFragment : BaseMvvmFragment<EconomicCalendarViewModel, FragmentGarraDexBinding>(
    EconomicCalendarViewModel::class, FragmentGarraDexBinding::inflate
) {
    /**
     * Set in onPrepareOptionsMenu and null until then, so the fragment-result handler updates the
     * badge only once the menu has been prepared.
     */
    private var filterBadge: ImageView? = null
    /**
     * Lets the first onPageSelected pass without changing selectedPeriod, so only later selections
     * overwrite the saved period.
     */
    private var userSwiped = false

    override var menuRes: Int? = R.menu.menu_economic_calendar
    fun hasToolbarMenu() = true

    /**
     * True only when impacts, categories and countries all equal FilterDefaults, so a change in
     * any one of them makes the badge visible.
     */
    private fun isDefaultFilter(filterSettings: EconomicCalendarFilter): Boolean =
        filterSettings.impacts == FilterDefaults.defaultImpacts &&
                filterSettings.categories == FilterDefaults.defaultCategories &&
                filterSettings.countries == FilterDefaults.defaultCountries

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        toolbar?.run {
            setBackButtonVisible(false)
            setTitle(getString(R.string.economic_calendar_events))
            setIconImage(null)
            showDivider()
            setOutlineEnabled(false)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.filterItem) {
            // Passes the current filter so the filter screen opens showing it; the chosen filter
            // returns through the result listener registered in onViewCreated.
            val filterFragment = EconomicCalendarFilterFragment.newInstance(viewModel.filterSettings.value)
            baseActivity?.let {
                it.openFragment(filterFragment, viewModel.screenName)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.filterItem) ?: return
        // The filter item uses a custom layout that holds the badge, and that layout takes the
        // clicks itself, so the listener below sends them back to onOptionsItemSelected.
        val actionView = item.actionView as RelativeLayout
        val badge: ImageView? = actionView.findViewById(R.id.filterButtonBadge)
        filterBadge = badge
        badge!!.visibility = if (isDefaultFilter(viewModel.filterSettings.value)) View.GONE else View.VISIBLE
        actionView.setOnClickListener { onOptionsItemSelected(item) }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.apply {
            adapter = EconomicCalendarPagerAdapter(this@EconomicCalendarFragment)
            // Posted so the jump runs after the pager is attached and laid out; a fresh ViewModel
            // starts at TODAY.
            post { binding.viewPager.setCurrentItem(viewModel.selectedPeriod.value, true) }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The first selection comes from restoring the saved page, not from the user
                    if (userSwiped) {
                        viewModel.selectedPeriod = Period.fromValue(position)
                    } else {
                        userSwiped = true
                    }

                    // Logged for every selection, the first restored one included, under the
                    // Period name for that position.
                    analytics.trackUiEvent(
                        viewModel.screenName,
                        InteractionEvent.CLICK_OR_SWIPE,
                        ElementType.VIEW,
                        Period.fromValue(position).name
                    )

                }
            })
        }

        // Indexed by tab position, so the order and the count of six must match the pages of
        // EconomicCalendarPagerAdapter.
        val titles = arrayOf(
            getString(R.string.economic_calendar_filter_period_menu_previous_week),
            getString(R.string.economic_calendar_filter_period_menu_yesterday),
            getString(R.string.economic_calendar_filter_period_menu_today),
            getString(R.string.economic_calendar_filter_period_menu_tomorrow),
            getString(R.string.economic_calendar_filter_period_menu_this_week),
            getString(R.string.economic_calendar_filter_period_menu_next_week),
        )

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()

        // A bundle without a "filterSettings" parcelable changes nothing.
        setFragmentResultListener("requestKey") { _, bundle ->
            bundle.getParcelable<EconomicCalendarFilter>("filterSettings")?.let { filterSettings ->
                viewModel.filterSettings.value = filterSettings
                // The ViewModel's collector also writes each new filter value to preferences.
                UserPreferences.economicCalendarFilterSettings = filterSettings
                Analytics.logEvent("economic_calendar_filters_applied",
                    mapOf("filters" to Gson().toJson(filterSettings)))
                filterBadge?.visibility =
                    if (isDefaultFilter(filterSettings)) View.GONE else View.VISIBLE
            }
        }

    }

    companion object {
        fun create(): EconomicCalendarFragment = EconomicCalendarFragment()
    }
}
