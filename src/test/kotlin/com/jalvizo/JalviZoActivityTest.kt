package com.jalvizo

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.jalvizo.ratingbar.ProperRatingBar
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import survey.WidgetConfig

@RunWith(RobolectricTestRunner::class)
class JalviZoActivityTest {

    private fun widget() = WidgetConfig().apply {
        primaryColor = "#1565C0"
        backgroundColor = "#FFFFFF"
        foregroundColor = "#212121"
        showNumbers = true
        translation = WidgetConfig.Translations().apply {
            howLikelyUs = "How likely are you to recommend us?"
            thanks = "Thank you"
            thanksPromoter = "Glad you like us"
            promotionTextPromoter = "Rate us"
            promotionLinkPromoter = "https://example.org/rate"
            submit = "Submit"
        }
    }

    private fun open(): JalviZoActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), JalviZoActivity::class.java)
            .putExtra("widget", widget())
            .putExtra("writeKey", "key")
            .putExtra("userId", "user-1")
            .putExtra("traits", HashMap<String, Any>())
        return Robolectric.buildActivity(JalviZoActivity::class.java, intent).setup().get()
    }

    @Test
    fun aPromoterGetsTheFollowUpAndOthersTheThanks() {
        val promoter = open()
        val bar = promoter.findViewById<ProperRatingBar>(R.id.rating_bar)
        bar.getChildAt(9).performClick()
        assertEquals(View.VISIBLE, promoter.findViewById<LinearLayout>(R.id.form_layout).visibility)
        promoter.findViewById<View>(R.id.submit_button).performClick()
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, promoter.findViewById<LinearLayout>(R.id.completion_layout).visibility)
        assertEquals("Glad you like us", promoter.findViewById<TextView>(R.id.result_message).text.toString())

        val passive = open()
        passive.findViewById<ProperRatingBar>(R.id.rating_bar).getChildAt(7).performClick()
        passive.findViewById<View>(R.id.submit_button).performClick()
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, passive.findViewById<LinearLayout>(R.id.fallback_layout).visibility)
        assertEquals("Thank you", passive.findViewById<TextView>(R.id.tertiary_text).text.toString())
    }
}
