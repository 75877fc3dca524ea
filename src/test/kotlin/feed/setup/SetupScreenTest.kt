package feed.setup

import androidx.fragment.app.Fragment
import feed.FeedFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp

/**
 * Job 106: the feed's setup wizard, with the view model its search destination makes from the
 * feed's config: the symbols chosen, then the patterns, complete the setup.
 */
@RunWith(RobolectricTestRunner::class)
class SetupScreenTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun choosingSymbolsAndPatternsCompletesTheSetup() {
        app.signedIn()
        val main = app.startAtHome()
        main.selectMenuItem(R.id.nav_feed)
        var shown: Fragment? = null
        assertTrue(app.idleUntil { shown = main.supportFragmentManager.findFragmentById(R.id.container); (shown as? FeedFragment)?.viewModel?.feedRepository?.channels?.value?.isNotEmpty() == true })
        val feed = (shown as FeedFragment).viewModel
        val setup = SetupScreenViewModel(feed.config)
        assertTrue(app.idleUntil { setup.stepFlow.value != null && setup.symbolCatalogFlow.value != null })
        setup.symbolCatalogFlow.value!!.symbols.first().isChecked.value = true
        setup.saveUserSymbols()
        assertTrue(app.idleUntil { setup.stepFlow.value == 2 })
        setup.saveUserPatterns(feed)
        assertTrue(app.idleUntil { feed.onboardingShownFlow.value })
    }
}
