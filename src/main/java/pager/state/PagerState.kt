/*
 * Extends Compose's PagerState so the page count comes from a provider function kept in Compose
 * state, which callers can swap at runtime; a list-based Saver persists the position and the count
 * across state restoration.
 */
package pager.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

class PagerState(
    initialPage: Int,
    initialPageOffsetFraction: Float,
    pageCountProvider: () -> Int,

) : androidx.compose.foundation.pager.PagerState(
    initialPage,
    initialPageOffsetFraction
) {

    /**
     * The lambda itself is the state value, so assigning a new provider notifies snapshot readers
     * of pageCount.
     */
    private val updatedPageCount = mutableStateOf(pageCountProvider)


    /**
     * Invokes the current provider on every read; the count is not cached here.
     */
    override val pageCount: Int
        get() = updatedPageCount.value.invoke()

    /**
     * Returns the same state object, so assigning a new lambda through it changes what pageCount
     * reports.
     */
    val updatedPageCountState : MutableState<() -> Int>
        get() = updatedPageCount


    companion object {

        /**
         * Restore reads by position in save order: for a saved [3, 0.5f, 10] it restores page 3 at
         * offset 0.5 with a provider fixed at 10.
         */
        val Saver: Saver<PagerState, *> = listSaver(
            save = {
                listOf(
                    it.currentPage,
                    it.currentPageOffsetFraction,
                    it.pageCount
                )
            },
            restore = {
                PagerState(
                    initialPage = it[0] as Int,
                    initialPageOffsetFraction = it[1] as Float,
                    pageCountProvider = { it[2] as Int }
                )
            }

        )
    }
}
