package feed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp

/** Job 107: the side menu's feed lists the channels; a channel's last post opens as a single post. */
@RunWith(RobolectricTestRunner::class)
class FeedFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aChannelsLastPostOpens() {
        app.signedIn()
        val main = app.start()
        main.selectMenuItem(R.id.nav_feed)
        var feed: FeedFragment? = null
        assertTrue(app.idleUntil {
            feed = main.supportFragmentManager.findFragmentById(R.id.container) as? FeedFragment
            feed?.isResumed == true && feed!!.viewModel.feedRepository.channels.value.isNotEmpty()
        })
        val viewModel = feed!!.viewModel
        val channel = viewModel.feedRepository.channels.value.first()
        viewModel.contentSource.openPost(channel.postId!!)
        assertTrue(app.idleUntil { viewModel.contentSource.postFlow.value != null })
        assertEquals(channel.postTitle, viewModel.contentSource.postFlow.value!!.title)
    }
}
