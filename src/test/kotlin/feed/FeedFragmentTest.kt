/*
 * Opens the feed from a signed-in start at home and drives it through its view model's content
 * source. One test opens a channel's last post by id; the other opens a channel and then presses
 * Back. The Back test compares the Compose semantics texts before and after, so leaving the
 * channel must restore exactly the texts the page first showed.
 */
package feed

import android.os.Looper
import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp
import testsupport.composeRoot
import testsupport.laidOut
import testsupport.openFeed

/** Job 107: the side menu's feed lists the channels; a channel's last post opens as a single post; Back leaves a channel. */
@RunWith(RobolectricTestRunner::class)
class FeedFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aChannelsLastPostOpens() {
        app.signedIn()
        val main = app.startAtHome()
        val viewModel = app.openFeed(main).viewModel
        // The first channel in the repository's loaded list; both tests need it to have a post id
        // and a post title.
        val channel = viewModel.feedRepository.channels.value.first()
        viewModel.contentSource.openPost(channel.postId!!)
        // postFlow stays null until the post has loaded, so it is polled before its title is read.
        assertTrue(app.idleUntil { viewModel.contentSource.postFlow.value != null })
        assertEquals(channel.postTitle, viewModel.contentSource.postFlow.value!!.title)
    }

    @Test
    fun backLeavesAChannelForThePageBelow() {
        app.signedIn()
        val main = app.startAtHome()
        val feed = app.openFeed(main)
        val channel = feed.viewModel.feedRepository.channels.value.first()
        // The texts the feed's page shows, once its frames have drawn
        val texts = {
            repeat(2) { main.window.decorView.laidOut(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
            composeRoot(feed.requireView())!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        }
        // Captured before any channel opens: these are the texts that Back must bring back.
        val below = texts()
        feed.viewModel.contentSource.openChannelById(channel.id)
        // The channel counts as open once its last post's title shows among the page's texts.
        assertTrue(app.idleUntil { channel.postTitle in texts() })
        // The Back key, pressed and let go
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { main.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        // Comparing whole lists also checks order and count, not just that the channel's texts
        // have gone.
        assertTrue(app.idleUntil { texts() == below })
    }
}
