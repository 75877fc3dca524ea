package pager.state

import androidx.compose.foundation.pager.PagerSnapDistance
import kotlin.ranges.coerceIn

/**
 * A [PageSnapStrategy] that limits how many pages a snap can move.
 *
 * The calculated target page will be within ± [pagesLimit] pages from the starting page.
 *
 * @param pagesLimit Maximum number of pages allowed for change.
 */
class PageLimitSnap(
    val pagesLimit : Int
) : PagerSnapDistance{
    /**
     * Only startPage and pagesLimit shape the result; velocity and sizes are ignored. Example:
     * start 5, limit 2, suggested 9 gives 7.
     */
    override fun calculateTargetPage(
        startPage: Int,
        suggestedTargetPage: Int,
        velocity: Float,
        pageSize: Int,
        pageSpacing: Int
    ): Int {
        // A negative pagesLimit makes min exceed max, and coerceIn then throws.
        val min = startPage - pagesLimit
        val max = startPage + pagesLimit
        return suggestedTargetPage.coerceIn(min, max)
    }

    /**
     * Instances with the same limit compare equal and share a hash code.
     */
    override fun equals(other: Any?): Boolean =
        other is PageLimitSnap && pagesLimit == other.pagesLimit

    override fun hashCode(): Int = pagesLimit
}
