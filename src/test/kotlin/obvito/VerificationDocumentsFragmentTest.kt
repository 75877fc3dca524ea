package obvito

import com.lanrevex.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.snackbarText

/** Job 71: the side menu's verification item shows the document slots the backend asks for; a submit without a document shows the backend's refusal. */
@RunWith(RobolectricTestRunner::class)
class VerificationDocumentsFragmentTest {

    @get:Rule
    val app = StandInApp()

    private fun openDocuments(): VerificationDocumentsFragment {
        app.signedIn()
        val main = app.start()
        main.selectMenuItem(R.id.nav_verification_documents)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is VerificationDocumentsFragment })
        val documents = main.supportFragmentManager.findFragmentById(R.id.container) as VerificationDocumentsFragment
        assertTrue(app.idleUntil { (documents.binding.rcDocumentsContainer.adapter?.itemCount ?: 0) > 0 })
        return documents
    }

    @Test
    fun theVerificationItemShowsTheDocumentSlots() {
        openDocuments()
    }

    @Test
    fun aSubmitWithoutADocumentShowsTheRefusal() {
        val documents = openDocuments()
        documents.binding.btnSubmit.performClick()
        assertTrue(app.idleUntil { snackbarText(documents.requireView()) == "Choose a document" })
        assertTrue(app.backend.uploads.isEmpty())
    }
}
