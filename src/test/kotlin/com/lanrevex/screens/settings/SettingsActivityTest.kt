package com.lanrevex.screens.settings

import android.Manifest
import android.app.Activity
import android.os.Looper
import app.base.WebViewFragment
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import app.prefs.UserPreferences
import com.lanrevex.R
import com.lanrevex.domain.caltanex.model.TradingApp
import com.lanrevex.network.api.models.trading_accounts.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.StandInApp

/** Settings, opened from the side menu of a signed-in start (jobs 74, 77, 79). */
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
    fun theDefaultTradingAppIsChosen() {
        app.signedIn()
        val settings = app.openSettings()
        settings.binding.included.tradingAppRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = settings.supportFragmentManager.fragments.filterIsInstance<TradingAppChooserFragment>().single()
        // Drawn over the settings list on a background of its own
        assertNotNull(settings.binding.contentFrame.background)
        chooser.requireView().findViewWithTag<RadioButton>(TradingApp.MT5_APP.label).performClick()
        assertEquals(TradingApp.MT5_APP, UserPreferences.platformStore.getAppFor(Platform.MT5))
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
    fun helpOpensTheDeleteProfilePage() {
        app.signedIn()
        val settings = app.openSettings()
        settings.binding.included.helpButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.supportFragmentManager.fragments.any { it is WebViewFragment && it.view != null })
    }
}
