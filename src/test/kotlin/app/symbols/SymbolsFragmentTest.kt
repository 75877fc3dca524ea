package app.symbols

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import app.platform.MainPlatformFragment
import app.resources2.ResourceIds
import app.search.SearchInstrumentFragment
import com.lanrevex.R
import com.lanrevex.screens.AppActivityImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testsupport.StandInApp
import testsupport.laidOut
import testsupport.Trading

/** The trading tab's instrument lists, a page a group (job 40), and the instrument search over them (job 41). */
@RunWith(RobolectricTestRunner::class)
class SymbolsFragmentTest {

    @get:Rule
    val app = StandInApp()

    private lateinit var main: AppActivityImpl

    private fun openInstrumentLists(): SymbolsFragment {
        main = Trading(app).main
        main.binding.bottomNavigation.selectedItemId = R.id.bottom_trading
        var symbols: SymbolsFragment? = null
        assertTrue(app.idleUntil {
            symbols = main.supportFragmentManager.fragments.filterIsInstance<MainPlatformFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<SymbolsFragment>()?.firstOrNull()
            symbols?.view != null && symbols!!.viewModel.groupNamesFlow.value.size > 1
        })
        return symbols!!
    }

    /** The instrument names the rows of a list show. */
    private fun rowNames(list: androidx.recyclerview.widget.RecyclerView): List<String> {
        main.window.decorView.laidOut()
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(ResourceIds.shimmerAmountText)?.text?.toString() }
    }

    @Test
    fun aGroupsTabListsItsInstruments() {
        val symbols = openInstrumentLists()
        val tabs = symbols.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == "Forex" }.select()
        // The pager scrolls to the page (its animation runs on the clock)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val page = {
            symbols.childFragmentManager.fragments.filterIsInstance<SymbolsListFragment>()
                .firstOrNull { it.isResumed && it.arguments?.getString("title") == "Forex" }
        }
        assertTrue(app.idleUntil { page()?.let { rowNames(it.binding.recyclerView).size == 3 } == true })
        assertEquals(listOf("EURUSD", "GBPUSD", "USDJPY"), rowNames(page()!!.binding.recyclerView))

        // A row reads: the name, then bid, spread and ask side by side
        val row = page()!!.binding.recyclerView.getChildAt(0)
        val texts = listOf(ResourceIds.shimmerAmountText, ResourceIds.shimmerSubtitleText, ResourceIds.dateText, ResourceIds.shimmerTitleText).map { row.findViewById<TextView>(it) }
        assertTrue(texts.all { it.text.isNotEmpty() } && texts.zipWithNext().all { (a, b) -> a.right <= b.left })
        // The header's account number, balance and equity stand apart, under the toolbar's own row
        val (number, balance, equity) = listOf(R.id.tv_toolbar_account_number, R.id.tv_toolbar_menu_balance, R.id.tv_toolbar_menu_equity).map { span(main.findViewById(it)) }
        assertTrue(number.second < balance.first && balance.second < equity.first)
        assertTrue(span(main.findViewById(R.id.toolbar_account)).third >= span(main.findViewById(R.id.toolbar)).let { it.third } + main.findViewById<View>(R.id.toolbar).height)
    }

    /** Where the view starts and ends across the window, and its top. */
    private fun span(view: View) = IntArray(2).also(view::getLocationInWindow).let { Triple(it[0], it[0] + view.width, it[1]) }

    /** Types the query into the search field and waits out the field's debounce. */
    private fun type(item: android.view.MenuItem, query: String) {
        (item.actionView as SearchView).setQuery(query, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    @Test
    fun theSearchFieldFiltersTheInstruments() {
        openInstrumentLists()
        // The toolbar's search item opens the search screen over the lists
        val item = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.actionViewItem)
        item.expandActionView()
        main.window.decorView.laidOut()
        val platform = main.supportFragmentManager.fragments.filterIsInstance<MainPlatformFragment>().first()
        var search: SearchInstrumentFragment? = null
        assertTrue(app.idleUntil {
            search = platform.childFragmentManager.fragments.filterIsInstance<SearchInstrumentFragment>().firstOrNull { it.isResumed }
            search != null
        })
        type(item, "usd")
        assertTrue(app.idleUntil { rowNames(search!!.binding.recyclerList).size == 5 })
        type(item, "jp")
        assertTrue(app.idleUntil { rowNames(search!!.binding.recyclerList) == listOf("USDJPY") })
        // A query that no instrument matches empties the list and shows the empty view
        type(item, "zzz")
        assertTrue(app.idleUntil { search!!.binding.llEmptyList.visibility == View.VISIBLE })
        // Closing the search takes the search screen away
        item.collapseActionView()
        assertTrue(app.idleUntil { platform.childFragmentManager.fragments.none { it is SearchInstrumentFragment } })
    }
}
