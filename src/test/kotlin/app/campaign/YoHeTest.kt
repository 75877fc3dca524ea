package app.campaign

import io.aldemex.pub.sdk.YoHe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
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
}
