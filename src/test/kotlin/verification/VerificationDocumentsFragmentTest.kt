package verification

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.prefs.UserPreferences
import com.lanrevex.R
import com.lanrevex.customs.ToolbarLayout
import com.lanrevex.screens.settings.SettingsActivity
import com.lanrevex.screens.obvito.picker.DocumentPickerActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StandInApp
import testsupport.snackbarText
import testsupport.shows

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
        val main = openDocuments().requireActivity()
        // under the bar's title
        assertEquals(main.getString(R.string.verification_lb_document), main.findViewById<ToolbarLayout>(R.id.toolbar_layout).binding.rootToolbar.title.toString())
    }

    @Test
    fun aSubmitWithoutADocumentShowsTheRefusal() {
        val documents = openDocuments()
        documents.binding.btnSubmit.performClick()
        assertTrue(app.idleUntil { snackbarText(documents.requireView()) == "Choose a document" })
        assertTrue(app.backend.uploads.isEmpty())
    }

    /** Jobs 71 and 72: each slot's "Pick a file" opens the document picker, and what it hands back goes up with the submit. */
    @Test
    fun thePickedDocumentsAreUploaded() {
        val user = app.signedIn()
        val context = RuntimeEnvironment.getApplication()
        // The user has let the app use the camera and read images.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        // and its system knows a PDF by its extension, as a device's does.
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        val main = app.start()
        main.selectMenuItem(R.id.nav_verification_documents)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is VerificationDocumentsFragment })
        val documents = main.supportFragmentManager.findFragmentById(R.id.container) as VerificationDocumentsFragment
        fun slots(view: View): List<View> = when {
            view is android.widget.TextView && view.isShown && view.text == context.getString(R.string.camera_pick_file) -> listOf(view)
            view is ViewGroup -> view.children.flatMap { slots(it) }.toList()
            else -> emptyList()
        }
        assertTrue(app.idleUntil { slots(documents.requireView()).size == 2 })
        repeat(2) { slot ->
            generateSequence(slots(documents.requireView()).first()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            val picker = shadowOf(main).nextStartedActivityForResult
            assertEquals(DocumentPickerActivity::class.java.name, picker.intent.component?.className)
            // The picker hands back a PDF, as it does for a file picked from the device.
            val pdf = File(context.cacheDir, "document$slot.pdf").apply { writeText("%PDF-1.4") }
            shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
            assertTrue(app.idleUntil { documents.requireView().shows(pdf.name) && slots(documents.requireView()).size == 1 - slot })
        }
        documents.binding.btnSubmit.performClick()
        assertTrue(app.idleUntil { app.backend.uploads.any { it.userId == user.id } })
        assertEquals(2, app.backend.uploads.single().documents.size)
    }

    /** A slot tapped while its list is being updated is let be; the screen stays. */
    @Test
    fun aSlotTappedWhileItsListUpdatesIsLetBe() {
        val documents = openDocuments()
        val pick = documents.getString(R.string.camera_pick_file)
        fun find(view: View): View? = if (view is android.widget.TextView && view.isShown && view.text == pick) view else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        assertTrue(app.idleUntil { find(documents.requireView()) != null })
        val row = generateSequence(find(documents.requireView())) { it.parent as? View }
        (row.first { it.parent is androidx.recyclerview.widget.RecyclerView }.parent as androidx.recyclerview.widget.RecyclerView).adapter!!.notifyDataSetChanged()
        row.first { it.hasOnClickListeners() }.performClick()
        assertTrue(generateSequence { shadowOf(documents.requireActivity()).nextStartedActivityForResult }.none { it.intent.component?.className == DocumentPickerActivity::class.java.name })
    }

    /** Documents sent, the profile pending; once they are approved, the next screen the user opens checks and tells so in a dialog over itself. */
    @Test
    fun anApprovedVerificationIsToldOverTheScreenOpen() {
        val user = app.signedIn()
        app.backend.uploadDocuments(user, mapOf("identity" to "id_card"), listOf("id-card-front.jpg"))
        val main = app.start()
        assertTrue(app.idleUntil { UserPreferences.getUserProfile()?.isPending == true })
        app.backend.verifiedUsers += user.id
        main.selectMenuItem(R.id.nav_settings)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        assertTrue(app.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.shows(settings.getString(R.string.verification_success_title)))
        assertTrue(settings in generateSequence(ShadowDialog.getLatestDialog().context) { (it as? android.content.ContextWrapper)?.baseContext })
    }
}
