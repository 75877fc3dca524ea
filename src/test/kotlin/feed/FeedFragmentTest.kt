package feed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.openFeed

/** Job 107: the side menu's feed lists the channels; a channel's last post opens as a single post. */
@RunWith(RobolectricTestRunner::class)
class FeedFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aChannelsLastPostOpens() {
        app.signedIn()
        val main = app.startAtHome()
        val viewModel = app.openFeed(main).viewModel
        val channel = viewModel.feedRepository.channels.value.first()
        viewModel.contentSource.openPost(channel.postId!!)
        assertTrue(app.idleUntil { viewModel.contentSource.postFlow.value != null })
        assertEquals(channel.postTitle, viewModel.contentSource.postFlow.value!!.title)
    }
}
