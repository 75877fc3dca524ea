package checklist2

import accounts.AccountPageType
import android.os.Looper
import android.view.View
import app.education2.EducationFragment
import app.util2.AppConfig2
import com.lanrevex.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp
import testsupport.accountsPage
import testsupport.scrollComposeList
import testsupport.tapComposeButton

/** Job 104: the getting-started checklist loads the user's steps from the backend; the Accounts tab's card opens it, and a step's link its screen. */
@RunWith(RobolectricTestRunner::class)
class ChecklistFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theChecklistShowsTheUsersSteps() {
        app.signedIn()
        val main = app.startAtHome()
        val screen = ChecklistFragment.create()
        main.openFragment(screen, AppConfig2.checklistTag)
        assertTrue(app.idleUntil { screen.isAdded && screen.viewModel.checklistFlow.value != null })
        val steps = screen.viewModel.checklistFlow.value!!.items!!
        // A new user has registered and holds an empty real account
        assertEquals(listOf("registration", "create_real_account"), steps.filter { it.isCompleted }.map { it.type })
    }

    @Test
    fun theAccountsTabsCardOpensTheChecklistWhoseBasicsStepOpensTheWebinars() {
        app.signedIn()
        val main = app.startAtHome()
        main.selectMenuItem(R.id.menu_accounts)
        val real = { accountsPage(main, AccountPageType.REAL) }
        assertTrue(app.idleUntil { real()?.binding?.cvChecklist?.visibility == View.VISIBLE })
        real()!!.binding.btnOpenChecklist.performClick()
        var screen: ChecklistFragment? = null
        assertTrue(app.idleUntil { screen = main.supportFragmentManager.findFragmentById(R.id.container) as? ChecklistFragment; screen?.isResumed == true })
        // The steps under the fold (below the toolbar's account header) show as the list scrolls.
        scrollComposeList(screen!!.requireView(), screen!!.viewModel.checklistFlow.value!!.items!!.indexOfFirst { it.name == "Learn the basics" })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        tapComposeButton(screen!!.requireView(), "Learn the basics")
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is EducationFragment })
    }
}
