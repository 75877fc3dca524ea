package app.campaign

import io.aldemex.pub.sdk.YoHe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import server.FeedbackCampaigns
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp

/** Job 112: the main screen sets the feedback-campaign SDK up, and its first request goes out. */
@RunWith(RobolectricTestRunner::class)
class YoHeTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theMainScreenSetsTheCampaignSdkUp() {
        app.start()
        val sdk = YoHe.sdk as YoHeImpl
        assertEquals("YOHE_APP_ID", sdk.appId)
        assertTrue(sdk.properties.containsKey("appsFlyerUID"))
    }

    /** Job 112: the campaigns load from the campaign service; one targeted at an event shows over the screen, and its show is counted. */
    @Test
    fun aCampaignTargetedAtAnEventShowsOverTheScreen() {
        app.start()
        val sdk = YoHe.sdk as YoHeImpl
        assertTrue(app.idleUntil { FeedbackCampaigns.EVENT in sdk.loadedCampaigns })
        sdk.startCampaign(FeedbackCampaigns.EVENT)
        assertTrue(app.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val shown = ArrayList<android.view.View>().also { ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, "How do you like the app?", android.view.View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(shown.isNotEmpty())
        assertTrue(app.idleUntil { app.server.campaigns.visits[1] == 1 })
    }
}
