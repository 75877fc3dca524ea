/*
 * Tests two campaign helpers under Robolectric: QueueCache, whose queued requests come back first
 * in, first out, both normally and after switchToFallback, and PageNavigator, which moves between
 * survey pages by id.
 */
package app.campaign

import org.robolectric.RuntimeEnvironment
import io.aldemex.sdk.api.network.entities.Page
import io.aldemex.sdk.api.network.entities.PageType
import io.aldemex.sdk.api.network.entities.QueueData
import io.aldemex.sdk.api.network.entities.RequestType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SurveyQueueAndPagesTest {

    @Test
    fun queuedRequestsComeOutInOrderFromTheDatabase() {
        val queue = QueueCache(RuntimeEnvironment.getApplication())
        assertTrue(queue.isEmpty())

        queue.enqueue(QueueData.from(RequestType.POST_VISITS, 42))
        queue.enqueue(QueueData(RequestType.GET_CAMPAIGNS, null))

        assertFalse(queue.isLast())
        // QueueData.from turned the number 42 into the string "42", and the entry enqueued first
        // is the one peeked.
        assertEquals(QueueData(RequestType.POST_VISITS, "42"), queue.peekFirst())
        queue.removeFirst()
        // With one entry left, isLast turns true. After the second removeFirst the queue is empty.
        assertTrue(queue.isLast())
        assertEquals(RequestType.GET_CAMPAIGNS, queue.peekFirst()?.requestType)
        queue.removeFirst()
        assertTrue(queue.isEmpty())
    }

    @Test
    fun aBrokenDatabaseFallsBackToMemory() {
        val queue = QueueCache(RuntimeEnvironment.getApplication())
        queue.switchToFallback()

        queue.enqueue(QueueData(RequestType.POST_ANSWERS, "{}"))
        assertEquals(RequestType.POST_ANSWERS, queue.peekFirst()?.requestType)
        queue.removeFirst()
        // An emptied queue answers null from peekFirst instead of throwing.
        assertNull(queue.peekFirst())
    }

    @Test
    fun pagesMoveOnByIdOrToTheNextOne() {
        fun page(id: String) = Page(id, PageType.REGULAR, emptyList(), emptyList())
        val navigator = PageNavigator(arrayOf(page("a"), page("b"), page("c")))

        // An empty id moves to the following page, from the first page at index 0 to "b".
        navigator.setCurrentPage("")
        assertEquals("b", navigator.getCurrentPage().id)
        navigator.setCurrentPage("a")
        assertEquals(0, navigator.getCurrentIndex())
        // An unknown id leaves the current index where it was, here 0, and the page count stays 3.
        navigator.setCurrentPage("missing")
        assertEquals(0, navigator.getCurrentIndex())
        assertEquals(3, navigator.getPageCount())
    }
}
