package feed.setup

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.lanrevex.screens.AppActivityImpl
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.R
import testsupport.StandInApp
import testsupport.laidOut
import testsupport.openFeed
import testsupport.tapComposeButton

/**
 * Job 106: a new reader's feed opens on its setup: the onboarding slides, the symbols, then the
 * patterns; Get started completes the setup and the feed lists its channels. A channel's set-up
 * button opens the same setup.
 */
@RunWith(RobolectricTestRunner::class)
// A phone's screen, as build/start.sh shows it: the pages lie under the app bar with its account header
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class SetupScreenTest {

    @get:Rule
    val app = StandInApp()

    /** The screen's frames for a second (its navigation animates), twice. */
    private fun frames(main: AppActivityImpl) {
        app.idleUntil { true }
        repeat(2) {
            main.window.decorView.laidOut()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }

    /** The texts a screen's ComposeView shows. */
    private fun texts(view: View): List<String> =
        ((view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** The screen's frames until it shows [label]: its pages load from the stand-in, and a user waits for them. */
    private fun framesUntilShown(main: AppActivityImpl, view: View, label: String) =
        assertTrue(app.idleUntil { frames(main); texts(view).any { it.equals(label, ignoreCase = true) } })

    /** Where the screen's ComposeView shows [label] (in any case), the first such node. */
    private fun bounds(view: View, label: String) =
        ((view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(label, ignoreCase = true) }
        }.boundsInRoot

    /** The page's button lies below the rows given, inside the page. */
    private fun assertButtonBelow(view: View, button: String, vararg rows: String) {
        val below = bounds(view, button)
        assertTrue(rows.all { bounds(view, it).bottom <= below.top } && below.bottom <= view.height)
    }

    @Test
    fun theSetupPagesCompleteTheSetupAndTheFeedListsItsChannels() {
        val user = app.signedIn()
        val main = app.startAtHome()
        val feed = app.openFeed(main)
        val view = feed.requireView()
        // The three onboarding slides, then the symbols page
        repeat(3) {
            framesUntilShown(main, view, "Next")
            tapComposeButton(view, "Next")
        }
        framesUntilShown(main, view, "EURUSD")
        assertButtonBelow(view, "Next", "Symbols", "USDJPY")
        // Ticks under Popular (EURUSD, GBPUSD) and in the category rows (USDJPY, XAUUSD); GBPUSD unticked again
        listOf("EURUSD", "GBPUSD", "USDJPY", "XAUUSD", "GBPUSD").forEach {
            tapComposeButton(view, it)
            frames(main)
        }
        tapComposeButton(view, "Next")
        framesUntilShown(main, view, "Breakout")
        // The picks reach the stand-in: v1/user-symbols before the patterns page, then v1/user-market-patterns
        assertEquals(listOf("EURUSD", "USDJPY", "XAUUSD"), app.server.feed.picks(user.id).first)
        assertButtonBelow(view, main.getString(R.string.button_get_started), "Breakout")
        tapComposeButton(view, "Breakout")
        tapComposeButton(view, main.getString(R.string.button_get_started))
        assertTrue(app.idleUntil { app.server.feed.picks(user.id).second == listOf("Breakout") })
        // The feed then lists its channels, as they load
        assertTrue(app.idleUntil { frames(main); texts(view).containsAll(feed.viewModel.feedRepository.channels.value.map { it.title }) })
        assertTrue(feed.viewModel.isFeedEnabled())
    }

    @Test
    fun eachSlideScrollsOnItsOwn() {
        app.signedIn()
        val main = app.startAtHome()
        val view = app.openFeed(main).requireView()
        framesUntilShown(main, view, "Next")
        // The three slides' scroll areas (all composed at once): a swipe up on the first moves it alone
        val slides = ((view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .filter { SemanticsProperties.VerticalScrollAxisRange in it.config }
        slides.first().config[SemanticsActions.ScrollBy].action!!.invoke(0f, 200f)
        frames(main)
        assertEquals(listOf(200f, 0f, 0f), slides.map { it.config[SemanticsProperties.VerticalScrollAxisRange].value() })
    }

    @Test
    fun aChannelsSetUpButtonOpensTheSetup() {
        app.signedIn()
        val main = app.startAtHome()
        val feed = app.openFeed(main)
        val channel = feed.viewModel.feedRepository.channels.value.first()
        feed.viewModel.contentSource.openChannelById(channel.id)
        framesUntilShown(main, feed.requireView(), channel.postTitle!!)
        tapComposeButton(feed.requireView(), main.getString(R.string.feed_setup_banner_button))
        frames(main)
        assertTrue("NEXT" in texts(feed.requireView()))
        // The rule then closes the main screen with the setup showing: its pages still set the
        // main screen's bars as they leave.
    }
}
