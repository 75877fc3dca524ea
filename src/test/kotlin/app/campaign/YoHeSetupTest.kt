/*
 * Exercises YoHe.setup and CampaignSession under Robolectric. Setup builds the SDK with its theme
 * and its app-scoped helpers, and a CampaignSession made for an activity shows a campaign's page
 * in a dialog. Each campaign test calls setup, builds the campaign data by hand and copies the SDK
 * theme onto it. It then idles the main looper so the dialog's posted work runs before
 * ShadowDialog is read. The last test drives a real touch on the NPS slider and a click on Send,
 * then checks that the form closes.
 */
package app.campaign

import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import io.aldemex.pub.sdk.YoHe
import io.aldemex.sdk.api.network.entities.Button
import io.aldemex.sdk.api.network.entities.ButtonType
import io.aldemex.sdk.api.network.entities.Campaign
import io.aldemex.sdk.api.network.entities.CampaignType
import io.aldemex.sdk.api.network.entities.Field
import io.aldemex.sdk.api.network.entities.FieldButtons
import io.aldemex.sdk.api.network.entities.FieldType
import io.aldemex.sdk.api.network.entities.Option
import io.aldemex.sdk.api.network.entities.Smile
import io.aldemex.sdk.api.network.entities.Smiles
import io.aldemex.sdk.api.network.entities.Page
import io.aldemex.sdk.api.network.entities.PageType
import io.aldemex.sdk.api.network.entities.Targeting
import io.aldemex.sdk.api.network.entities.TargetingType
import java.lang.ref.WeakReference
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class YoHeSetupTest {

    @Test
    fun setupWiresTheSdkThroughItsComponent() {
        YoHe.setup(RuntimeEnvironment.getApplication(), "app-id")
        // sdk is nullable, and the !! fails the test if setup left it unset.
        val sdk = YoHe.sdk!!

        // The default theme is read from the DefaultTheme style.
        assertEquals(0xFF2F6FED.toInt(), sdk.theme.btnBgColor.intValue)
        assertEquals(16, sdk.theme.fontBtn.size.dpValue)

        // The component handed the SDK its app-scoped helpers: the properties the app sets are the
        // ones attached to answers, and the settings are the component's.
        val component = YoHeSdk.get()
        val properties = component.serviceProvider.get()
        // Before the app writes any property, the provider reports null, not an empty map.
        assertNull(properties.propertiesOrNull)
        // A write through sdk.properties shows up at once in the provider's map, so both read the
        // same data.
        sdk.properties["appsFlyerUID"] = "uid"
        assertEquals(mapOf("appsFlyerUID" to "uid"), properties.propertiesOrNull)
        // assertSame checks identity: the SDK holds the component's own settings object.
        assertSame(component.getSettings(), sdk.settings)
    }

    @Test
    fun aCampaignShowsItsPageInAPopup() {
        YoHe.setup(RuntimeEnvironment.getApplication(), "app-id")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A Material Components theme is set on the activity before any campaign views are
        // inflated from it.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val question = Field("q", FieldType.TEXT, "How was it?", null, null, null, false, null, null, null, null)
        val page = Page("p1", PageType.LAST, listOf(question), listOf(Button("b", ButtonType.BUTTON, "Send")))
        val campaign = Campaign(
            7, 1, CampaignType.POPUP, listOf(Targeting(TargetingType.TRIGGER, "event", true, null, null)),
            arrayOf(page), null, 0, true, null
        )
        // The theme is copied onto the campaign from the SDK before the session builds its views.
        campaign.theme = YoHe.sdk!!.theme

        // Creating the session is enough to start showing the campaign. The session is not kept,
        // and the activity is reached only through a WeakReference.
        CampaignSession(WeakReference(activity), campaign)
        // Runs the work posted to the main looper, so the dialog is showing before it is looked
        // up.
        ShadowLooper.idleMainLooper()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val content = dialog.window!!.decorView
        assertTrue(content.findViewsWithText("How was it?").isNotEmpty())
        assertTrue(content.findViewsWithText("Send").isNotEmpty())
    }

    @Test
    fun aSlideInCampaignBuildsEveryKindOfField() {
        YoHe.setup(RuntimeEnvironment.getApplication(), "app-id")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val options = listOf(Option("o1", "First"), Option("o2", "Second"))
        val smiles = Smiles(Smile(0), Smile(1), Smile(2), Smile(3), Smile(4))
        // Makes one field per FieldType value, each with options, five smiles and attach buttons,
        // so every type has the data it might read. The label is the type's name plus " question",
        // so the NPS field reads "NPS question".
        val fields = FieldType.values().map { type ->
            Field(type.name, type, "${type.name} question", null, null, null, false, 5, options, smiles, FieldButtons("Attach", "Take"))
        }
        val page = Page("p1", PageType.REGULAR, fields, listOf(Button("b", ButtonType.BUTTON, "Next")))
        val campaign = Campaign(
            8, 1, CampaignType.BOTTOM_SHEET, listOf(Targeting(TargetingType.TRIGGER, "event", true, null, null)),
            arrayOf(page), null, 0, true, null
        )
        campaign.theme = YoHe.sdk!!.theme

        CampaignSession(WeakReference(activity), campaign)
        ShadowLooper.idleMainLooper()

        val content = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(content.findViewsWithText("NPS question").isNotEmpty())
        assertTrue(content.findViewsWithText("Next").isNotEmpty())
    }

    /** A required NPS question answered with 5, the middle of the slider where it starts, lets the form send. */
    @Test
    fun aRequiredNpsQuestionAnsweredWithTheMiddleScoreSends() {
        YoHe.setup(RuntimeEnvironment.getApplication(), "app-id")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        // A required NPS field. "Pick a score" is the text the test later expects to be absent.
        val question = Field("nps", FieldType.NPS, "Would you recommend us?", null, null, "Pick a score", true, null, null, null, null)
        val page = Page("p1", PageType.LAST, listOf(question), listOf(Button("b", ButtonType.BUTTON, "Send")))
        val campaign = Campaign(
            9, 1, CampaignType.POPUP, listOf(Targeting(TargetingType.TRIGGER, "event", true, null, null)),
            arrayOf(page), null, 0, true, null
        )
        campaign.theme = YoHe.sdk!!.theme

        CampaignSession(WeakReference(activity), campaign)
        ShadowLooper.idleMainLooper()

        val dialog = ShadowDialog.getLatestDialog()
        val content = dialog.window!!.decorView
        // A finger taps the slider at its middle, the score 5, and then Send.
        val slider = content.findViewById<SeekBar>(com.lanrevex.R.id.screen_progress_bar)
        // x is the middle of the slider's track between its paddings. With a width of 200 and
        // paddings of 10 each, x = 10 + 180 / 2 = 100.
        val x = slider.paddingLeft + (slider.width - slider.paddingLeft - slider.paddingRight) / 2f
        // This guards against a slider that was never laid out. At width 0 with paddings of 10, x
        // would be 10 + (0 - 20) / 2 = 0, which is not past the left padding, so the test fails
        // instead of tapping the edge.
        assertTrue(slider.isShown && x > slider.paddingLeft)
        // A press and a release at the same x, halfway down the slider's height. Down time, event
        // time and meta state are all 0.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, slider.height / 2f, 0)) }
        // single() also fails unless exactly one view reads "Send".
        content.findViewsWithText("Send").single().performClick()
        ShadowLooper.idleMainLooper()
        // After Send, no view reads "Pick a score", and because the page is LAST the dialog has
        // closed.
        assertTrue(content.findViewsWithText("Pick a score").isEmpty())
        assertTrue(!dialog.isShowing)
    }

    /**
     * Collects into a new list the views under this one whose text matches. The list is empty if
     * none match.
     */
    private fun View.findViewsWithText(text: String): List<View> =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
}
