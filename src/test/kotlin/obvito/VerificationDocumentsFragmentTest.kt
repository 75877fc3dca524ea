package obvito

import com.lanrevex.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp

/** Job 71: the side menu's verification item shows the document slots the backend asks for. */
@RunWith(RobolectricTestRunner::class)
class VerificationDocumentsFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theVerificationItemShowsTheDocumentSlots() {
        app.signedIn()
        val main = app.start()
        main.selectMenuItem(R.id.nav_verification_documents)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is VerificationDocumentsFragment })
        val documents = main.supportFragmentManager.findFragmentById(R.id.container) as VerificationDocumentsFragment
        assertTrue(app.idleUntil { (documents.binding.rcDocumentsContainer.adapter?.itemCount ?: 0) > 0 })
    }
}
