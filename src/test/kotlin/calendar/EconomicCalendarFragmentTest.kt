package calendar

import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import app.calendar3.CalendarEventsAdapter
import app.calendar3.Period
import app.economiccalendar.filter.EconomicCalendarCategoryFilterDialog
import app.economiccalendar.filter.EconomicCalendarFilterFragment
import app.economiccalendar.filter.EconomicCalendarImpactFilterFragment
import calendar3.EconomicCalendarPagerItemFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp
import testsupport.all
import testsupport.shown
import testsupport.tap
import testsupport.fingerTap

/** Job 103: the side menu's calendar item opens the economic calendar; its filter's sheets, set by finger, filter the events. */
@RunWith(RobolectricTestRunner::class)
class EconomicCalendarFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theSideMenuOpensTheScreen() {
        app.signedIn()
        val main = app.startAtHome()
        main.selectMenuItem(R.id.nav_drawer_calendar)
        var shown: Fragment? = null
        assertTrue(app.idleUntil { shown = main.supportFragmentManager.findFragmentById(R.id.container); shown is EconomicCalendarFragment })

        // This week's page lists the week's releases, the Swiss trade balance (liquidity balance, low), British retail sales (economic activity) and US payrolls (high) among them,
        // each event a row of its own height (the page shown: the pages off the screen lay out no rows, and today's page has none at a weekend).
        tap((shown as EconomicCalendarFragment).binding.tabLayout.getTabAt(Period.THIS_WEEK.value)!!.view, main.getString(R.string.economic_calendar_filter_period_menu_this_week))
        fun page() = all(main.supportFragmentManager).filterIsInstance<EconomicCalendarPagerItemFragment>().firstOrNull { it.view != null && it.viewModel.period == Period.THIS_WEEK }
        fun week() = page()?.let { (it.binding.eventsList.adapter as CalendarEventsAdapter).snapshot().filterIsInstance<EconomicCalendarItem.EventItem>().map { item -> item.event.title } }.orEmpty()
        assertTrue(app.idleUntil { week().containsAll(listOf("Trade balance", "Retail sales", "Non-farm payrolls")) })
        val list = page()!!.binding.eventsList
        assertTrue(app.idleUntil { list.isShown && list.childCount > 1 && (0 until list.childCount).all { list.getChildAt(it).height in 1 until list.height } })
        // The bar's filter button opens the filters; a finger on the Category row (its name beside its value) offers the categories.
        val button = ArrayList<View>().also { main.window.decorView.findViewsWithText(it, main.getString(R.string.title_calendar_filters), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()
        assertTrue(button.isShown && button.width > 0)
        (button.parent as View).performClick()
        assertTrue(app.idleUntil { main.shown<EconomicCalendarFilterFragment>()?.isResumed == true })
        val filter = main.shown<EconomicCalendarFilterFragment>()!!.binding
        tap(filter.categoryLayout, main.getString(R.string.calendar_filter_category))
        assertTrue(app.idleUntil { main.shown<EconomicCalendarCategoryFilterDialog>()?.binding?.recyclerView?.childCount ?: 0 > 0 })
        val sheet = main.shown<EconomicCalendarCategoryFilterDialog>()!!
        // The half-open sheet shows the rows under the first, each its own height: a finger unticks the third.
        val activity = ArrayList<View>().also { sheet.binding.recyclerView.findViewsWithText(it, "Economic activity", View.FIND_VIEWS_WITH_TEXT) }.single() as CheckBox
        fingerTap(activity)
        assertTrue(app.idleUntil { filter.categoryText.text.startsWith("Liquidity balance, Consumption and inflation, Central banks") })
        sheet.requireDialog().onBackPressed()
        // The Impact row's sheet names its choices: a finger unticks High.
        tap(filter.impactLayout, main.getString(R.string.calendar_filter_impact))
        assertTrue(app.idleUntil { main.shown<EconomicCalendarImpactFilterFragment>()?.isResumed == true })
        val impacts = main.shown<EconomicCalendarImpactFilterFragment>()!!
        val high = impacts.binding.checkBoxFirst
        assertEquals(main.getString(R.string.calendar_event_importance_high), high.text.toString())
        fingerTap(high)
        assertTrue(app.idleUntil { filter.impactText.text.toString() == "None, Low, Medium" })
        impacts.requireDialog().onBackPressed()
        // Back on the calendar, the week lists its low releases but no economic activity and nothing high.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.idleUntil { week().let { "Trade balance" in it && "Retail sales" !in it && "Non-farm payrolls" !in it } })
    }
}
