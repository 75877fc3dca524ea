package com.lanrevex.screens.settings

import android.Manifest
import android.app.Activity
import android.os.Looper
import app.base.WebViewFragment
import app.dialogs.BonusDialog
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import app.prefs.UserPreferences
import app.util2.LocaleManager
import com.lanrevex.R
import com.lanrevex.domain.tradingaccounts.model.TradingApp
import com.lanrevex.network.api.models.trading_accounts.Platform
import java.util.Locale
import language.LanguageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testsupport.StandInApp
import testsupport.fingerTap

/** Settings, opened from the side menu of a signed-in start (jobs 27, 74, 77, 79). */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theSettingsPageShowsTheVerifyStatus() {
        app.signedIn().phone = "+447700900123"
        val settings = app.openSettings()
        assertEquals(settings.getString(R.string.notVerified), settings.binding.included.verifyStatusText.text.toString())
        assertTrue(settings.binding.included.verifyRow.isClickable)
        // The phone, email and birthday rows each read under their caption
        with(settings.binding.included) {
            assertEquals(listOf(R.string.edit_field_phone, R.string.str_email, R.string.date_of_birth).map(settings::getString),
                listOf(phoneText, emailText, birthdayText).map { ((it.parent as ViewGroup).getChildAt(0) as TextView).text.toString() })
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun theDefaultTradingAppIsChosen() {
        app.signedIn()
        val settings = app.openSettings()
        dragUp(settings.binding.included.scrollView)
        fingerTap(settings.binding.included.tradingAppRow)
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = settings.supportFragmentManager.fragments.filterIsInstance<TradingAppChooserFragment>().single()
        // Drawn over the settings list on a background of its own
        assertNotNull(settings.binding.contentFrame.background)
        fingerTap(chooser.requireView().findViewWithTag<RadioButton>(TradingApp.MT5_APP.label))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TradingApp.MT5_APP, UserPreferences.platformStore.getAppFor(Platform.MT5))
        // The Back key closes the page: the list reads again, the page's empty frame no longer drawn over its rows
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { settings.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.supportFragmentManager.fragments.none { it is TradingAppChooserFragment })
        assertFalse("the empty page frame covers the list", settings.binding.contentFrame.isShown)
        // and a finger reaches the Language row's page from it
        dragUp(settings.binding.included.scrollView)
        fingerTap(settings.binding.included.languageItem)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.binding.contentFrame.isShown && settings.supportFragmentManager.fragments.any { it is LanguageFragment && it.view != null })
    }

    /** Drags [view]'s content up by half its height, as a finger does, resting before it lifts (no fling). */
    private fun dragUp(view: View) {
        val at = IntArray(2).also(view::getLocationInWindow)
        val x = at[0] + view.width / 2f
        val ys = listOf(0.8f, 0.65f, 0.5f, 0.35f, 0.3f, 0.3f).map { at[1] + view.height * it }
        ys.forEachIndexed { i, y ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; ys.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, i * 50L + if (i == ys.lastIndex) 300 else 0, action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A device region without a three-letter code (Latin American Spanish, es-419) still opens Settings in the language the user chose. */
    @Test
    fun theChosenLanguageHoldsOnADeviceRegionWithoutAThreeLetterCode() {
        app.signedIn()
        val device = Locale.getDefault()
        try {
            Locale.setDefault(Locale("es", "419"))
            UserPreferences.setPreferenceLocale(LocaleManager.supportedLocales.first { it.codeLocal == "tr" })
            val settings = app.openSettings()
            assertEquals("tr", settings.resources.configuration.locales[0].language)
        } finally {
            Locale.setDefault(device)
        }
    }

    @Test
    fun anUploadedAvatarIsConfirmed() {
        val user = app.signedIn()
        val settings = app.openSettings()
        shadowOf(settings.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        // The avatar's button shows an image and says what it does
        assertEquals(settings.getString(R.string.change_profile_picture), settings.binding.fab.contentDescription)
        assertNotNull(settings.binding.fab.drawable)
        settings.binding.fab.performClick()
        val camera = shadowOf(settings).nextStartedActivityForResult
        shadowOf(settings).receiveResult(camera.intent, Activity.RESULT_OK, null)
        assertTrue(app.idleUntil { user.avatar != null && ShadowToast.getTextOfLatestToast() == settings.getString(R.string.purchaseCreated_profilePicture_msg) })
        // The picture is drawn at an avatar's size, not as wide as the screen
        assertTrue(settings.binding.logo.width < settings.window.decorView.width / 2)
    }

    @Test
    fun theAutoApplyRowWithoutAnAnswerOpensNothing() {
        app.signedIn()
        val settings = app.openSettings()
        assertTrue(app.idleUntil { settings.binding.included.autoApplyRow.hasOnClickListeners() })
        settings.showAutoApplyBonus(null)
        settings.binding.included.autoApplyRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.supportFragmentManager.fragments.none { it is BonusDialog })
    }

    @Test
    fun helpOpensTheDeleteProfilePage() {
        app.signedIn()
        val settings = app.openSettings()
        settings.binding.included.helpButton.performClick()
        assertTrue(app.idleUntil { settings.supportFragmentManager.fragments.any { it is WebViewFragment && it.view != null } })
    }
}
