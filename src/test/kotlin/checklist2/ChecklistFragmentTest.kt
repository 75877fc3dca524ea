package checklist2

import app.util2.AppConfig2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp

/** Job 104: the getting-started checklist loads the user's steps from the backend. */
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
}
