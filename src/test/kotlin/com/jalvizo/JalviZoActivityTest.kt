package com.jalvizo

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.jalvizo.ratingbar.ProperRatingBar
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import survey.WidgetConfig

@RunWith(RobolectricTestRunner::class)
class JalviZoActivityTest {

    @get:Rule
    val app = StandInApp()

    /** Job 111: a due survey opens the survey screen with the survey service's widget, and the rating reaches the service, dated with the user's registration. */
    @Test
    fun aDueSurveyOpensAndItsRatingIsRecorded() {
        val user = app.signedIn()
        app.backend.npsSurveyDue += user.id
        app.remoteConfig(mapOf("rate_us_toggle" to "true", "rate_us_show_satismetr" to """{"default":true,"countriesExclude":[]}"""))
        // The user registered at 19:xx local time, an hour that a 12-hour clock would misread
        val zone = java.util.TimeZone.getDefault()
        // Picks a zone whose offset puts the registration at local 19:xx. registeredAt is in
        // seconds, so registeredAt / 3600 % 24 is its UTC hour. For hour 12 the offset is 19 - 12
        // = 7, giving GMT+07:00, and mod(24) keeps a negative difference within 0..23.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+%02d:00".format((19 - user.registeredAt / 3600 % 24).mod(24))))
        // The default zone is global to the JVM, so it is restored even when an assertion fails.
        try { surveyDatedWithRegistration(user) } finally { java.util.TimeZone.setDefault(zone) }
    }

    private fun surveyDatedWithRegistration(user: server.Backend.User) {
        app.start()
        var intent: Intent? = null
        // The survey check follows the start's promo check; the survey screen starts once the service has answered
        assertTrue(app.idleUntil {
            // Each nextStartedActivity call takes one recorded start off the queue, and the
            // sequence ends at null, so starts of other screens are dropped. Once the intent is
            // found, the elvis keeps it through later idle rounds.
            intent = intent ?: generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.component?.className == JalviZoActivity::class.java.name }
            intent != null
        })
        // Robolectric only records the start, so the test builds the survey activity itself from
        // that intent.
        val survey = Robolectric.buildActivity(JalviZoActivity::class.java, intent).setup().get()
        assertEquals("How likely are you to recommend us to a friend?", survey.findViewById<TextView>(R.id.title_text).text.toString())
        survey.findViewById<ProperRatingBar>(R.id.rating_bar).getChildAt(7).performClick()
        survey.findViewById<View>(R.id.submit_button).performClick()
        // The thanks, then the screen closes by itself and sends the response
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(survey.isFinishing)
        assertTrue(app.idleUntil { app.server.surveys.responses[user.id.toString()].orEmpty().any { it.has("rating") } })
        // The response is dated with the time the user registered
        val registered = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).format(java.util.Date(user.registeredAt * 1000))
        assertTrue(app.server.surveys.responses[user.id.toString()]!!.last().getAsJsonObject("traits")["createdAt"].asString.startsWith(registered))
    }

    /**
     * Its texts are the ones the promoter test reads back from the screen.
     */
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
        // setup() takes the activity through create, start and resume, so the views are ready for
        // clicks.
        return Robolectric.buildActivity(JalviZoActivity::class.java, intent).setup().get()
    }

    @Test
    fun aPromoterGetsTheFollowUpAndOthersTheThanks() {
        val promoter = open()
        val bar = promoter.findViewById<ProperRatingBar>(R.id.rating_bar)
        // Here child 9 counts as a promoter's pick and child 7 below as not. The form shows right
        // after the pick, before submit.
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

    /** Started without its extras, the screen reports an error and closes instead of crashing. */
    @Test
    fun withoutExtrasTheScreenCloses() {
        val bare = Robolectric.buildActivity(JalviZoActivity::class.java, Intent(RuntimeEnvironment.getApplication(), JalviZoActivity::class.java)).setup().get()
        assertTrue(bare.isFinishing)
    }
}
