/*
 * Drives the Settings screen through its linked-profile, nickname and auto-applied bonus flows.
 * Each test signs a user in on the rule's backend, opens Settings and clicks a row, then polls
 * with idleUntil until the user record or a view shows the result. Dialogs and pages are looked up
 * only after the main looper is idled, since a row click only posts them. The nickname tests share
 * saveNickname, which opens, fills and confirms the dialog and hands it back, so a test can check
 * whether it closed.
 */
package com.lanrevex.screens.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.dialogs.BonusDialog
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.StandInApp

/** Settings' linked profiles, nickname (a taken one refused with the server's message) and auto-applied bonus (jobs 75, 76, 78). */
@RunWith(RobolectricTestRunner::class)
class SettingsCallsTest {

    @get:Rule
    val app = StandInApp()

    /**
     * Depth-first search for the first EditText under this group, taking children in index order
     * and going into nested groups before later siblings; it returns null when the subtree has
     * none, which lets saveNickname find the dialog's input without knowing its id.
     */
    private fun ViewGroup.firstEditText(): EditText? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is EditText) return child
            if (child is ViewGroup) child.firstEditText()?.let { return it }
        }
        return null
    }

    @Test
    fun aLinkedGoogleProfileShowsAndIsUnlinked() {
        val user = app.signedIn()
        // The provider is added before Settings opens, so the screen's first load already sees a
        // linked Google profile.
        user.socialProviders += "google"
        val settings = app.openSettings()
        assertEquals(settings.getString(R.string.social_provider_google), settings.binding.included.googleText.text.toString())
        val linked = settings.binding.included.googleLinked
        // The Connected label can appear only after the screen's data has loaded, so it is polled
        // rather than read at once.
        assertTrue(app.idleUntil { linked.isVisible })
        assertEquals(settings.getString(R.string.connected), linked.text.toString())

        settings.binding.included.googleRow.performClick()
        // Idling the main looper lets the navigation posted by the row click finish before the
        // single SocialProfileFragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val page = settings.supportFragmentManager.fragments.filterIsInstance<SocialProfileFragment>().single()
        // Pressing the page's back button is what unlinks here: the test then waits until the
        // provider has left the user's list and the Connected label is hidden.
        page.requireView().findViewById<View>(R.id.back_button).performClick()
        assertTrue(app.idleUntil { "google" !in user.socialProviders && !linked.isVisible })
    }

    /** The nickname row's dialog, with [nickname] typed in and saved. */
    private fun saveNickname(nickname: String): AlertDialog {
        val settings = app.openSettings()
        settings.binding.included.nicknameRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // last() takes the most recently shown AlertDialog, in case the screen has shown other
        // dialogs before this one.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()
        (dialog.window!!.decorView as ViewGroup).firstEditText()!!.setText(nickname)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        return dialog
    }

    @Test
    fun theContestNicknameIsSaved() {
        val user = app.signedIn()
        val dialog = saveNickname("annlee")
        // The stored nickname and the dialog closing are checked in one poll, because the save
        // finishes asynchronously.
        assertTrue(app.idleUntil { user.contestNickname == "annlee" && !dialog.isShowing })
    }

    @Test
    fun aTakenNicknameIsRefusedWithTheServersMessage() {
        // A second registered account already holds this nickname, so the server refuses it for
        // the signed-in user.
        app.backend.register(mapOf("email" to "bob@example.com", "password" to "secret12")).contestNickname = "marlin_77"
        val user = app.signedIn()
        val dialog = saveNickname("marlin_77")
        assertTrue(app.idleUntil { ShadowToast.getTextOfLatestToast() == "This nickname is taken" })
        // On refusal the dialog stays open for another try, and the user's nickname is still
        // unset.
        assertTrue(dialog.isShowing)
        assertEquals(null, user.contestNickname)
    }

    @Test
    fun theAutoAppliedBonusShowsAndChanges() {
        val user = app.signedIn()
        // A preset of 20 gives the row a value to show before the dialog is used.
        user.autoApplyBonusPercent = 20
        val settings = app.openSettings()
        val value = settings.binding.included.autoApplyValue
        assertTrue(app.idleUntil { value.text.toString() == "20%" })

        settings.binding.included.autoApplyRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // BonusDialog is a DialogFragment added under its simple class name as tag; its
        // AlertDialog holds the radio buttons and the confirm button.
        val dialog = (settings.supportFragmentManager.findFragmentByTag(BonusDialog::class.java.simpleName) as DialogFragment).dialog as AlertDialog
        // Each option is tagged with its percent as text, so the tag "30" picks 30%.
        dialog.window!!.decorView.findViewWithTag<RadioButton>("30").performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(app.idleUntil { user.autoApplyBonusPercent == 30 })
    }

    @Test
    fun continuingWithoutTheBonusTurnsAutoApplyOff() {
        val user = app.signedIn()
        user.autoApplyBonusPercent = 20
        val settings = app.openSettings()
        assertTrue(app.idleUntil { settings.binding.included.autoApplyValue.text.toString() == "20%" })
        settings.binding.included.autoApplyRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (settings.supportFragmentManager.findFragmentByTag(BonusDialog::class.java.simpleName) as DialogFragment).dialog as AlertDialog
        // isFloating checks that the chooser is drawn as a floating dialog window rather than over
        // the whole screen.
        assertTrue(dialog.window!!.isFloating)
        // The "0" option means going on without the bonus: confirming it clears the stored percent
        // to null instead of saving 0.
        dialog.window!!.decorView.findViewWithTag<RadioButton>("0").performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(app.idleUntil { user.autoApplyBonusPercent == null })
        // The row reads the setting again and hides its percent
        assertTrue(app.idleUntil { !settings.binding.included.autoApplyValue.isVisible })
    }
}
