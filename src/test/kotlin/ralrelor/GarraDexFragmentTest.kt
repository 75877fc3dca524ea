package ralrelor

import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import app.calendar3.CalendarEventsAdapter
import app.calendar3.Period
import app.garradex.filter.GarraDexCategoryFilterDialog
import app.garradex.filter.GarraDexFilterFragment
import calendar3.GarraDexPagerItemFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp
import testsupport.all
import testsupport.listed
import testsupport.shown
import testsupport.tap

/** Job 103: the side menu's calendar item opens the economic calendar; its filter, set by finger, filters the events. */
@RunWith(RobolectricTestRunner::class)
class GarraDexFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theSideMenuOpensTheScreen() {
        app.signedIn()
        val main = app.startAtHome()
        main.selectMenuItem(R.id.nav_drawer_calendar)
        var shown: Fragment? = null
        assertTrue(app.idleUntil { shown = main.supportFragmentManager.findFragmentById(R.id.container); shown is GarraDexFragment })
        // The period's page lists the events the backend has for it, each event a row of its own height.
        assertTrue(app.idleUntil { shown!!.childFragmentManager.fragments.any { page -> listed(page.view) > 0 } })
        val page = shown!!.childFragmentManager.fragments.filterIsInstance<GarraDexPagerItemFragment>().first { listed(it.view) > 0 }
        val list = page.binding.eventsList
        assertTrue(app.idleUntil { list.childCount > 1 && (0 until list.childCount).all { list.getChildAt(it).height in 1 until list.height } })

        // This week's page lists the week's releases, the Swiss trade balance (liquidity balance) among them.
        tap((shown as GarraDexFragment).binding.tabLayout.getTabAt(Period.THIS_WEEK.value)!!.view, main.getString(R.string.economic_calendar_filter_period_menu_this_week))
        fun week() = all(main.supportFragmentManager).filterIsInstance<GarraDexPagerItemFragment>().firstOrNull { it.view != null && it.viewModel.period == Period.THIS_WEEK }
            ?.let { (it.binding.eventsList.adapter as CalendarEventsAdapter).snapshot().filterIsInstance<GarraDexItem.EventItem>().map { item -> item.event.title } }.orEmpty()
        assertTrue(app.idleUntil { "Trade balance" in week() })
        // The bar's filter button opens the filters; a finger on the Category row (its name beside its value) offers the categories.
        val button = ArrayList<View>().also { main.window.decorView.findViewsWithText(it, main.getString(R.string.title_calendar_filters), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()
        assertTrue(button.isShown && button.width > 0)
        (button.parent as View).performClick()
        assertTrue(app.idleUntil { main.shown<GarraDexFilterFragment>()?.isResumed == true })
        val filter = main.shown<GarraDexFilterFragment>()!!.binding
        tap(filter.categoryLayout, main.getString(R.string.calendar_filter_category))
        assertTrue(app.idleUntil { main.shown<GarraDexCategoryFilterDialog>()?.binding?.recyclerView?.childCount ?: 0 > 0 })
        val sheet = main.shown<GarraDexCategoryFilterDialog>()!!
        val liquidity = ArrayList<View>().also { sheet.binding.recyclerView.findViewsWithText(it, "Liquidity balance", View.FIND_VIEWS_WITH_TEXT) }.single() as CheckBox
        tap(liquidity, "Liquidity balance")
        assertTrue(app.idleUntil { filter.categoryText.text.startsWith("Consumption and inflation") })
        // Back on the calendar, the week lists its releases but the trade balance.
        sheet.requireDialog().onBackPressed()
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.idleUntil { week().let { "Non-farm payrolls" in it && "Trade balance" !in it } })
    }
}
