/*
 * Pages the user feed forward from the repository's fetchUserPosts across the given channels. Keys
 * map to item offsets, each offset is sent to Analytics, and the fetch runs on the IO dispatcher.
 * Failures from tracking or fetching become LoadResult.Error.
 */
package feed.paging

import analytics.Analytics
import analytics.FeedEvent
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.feed3.Channel
import app.feed3.FeedPost
import app.feed4.FeedRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedPagingSource(
    private val feedRepository: FeedRepository,
    private val channels: List<Channel>,
) : PagingSource<Int, FeedPost>() {

    companion object {
        private const val PAGE_MULTIPLIER = 5
    }

    /**
     * Returning null makes every refresh reload from offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, FeedPost>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FeedPost> {
        // The key counts blocks of PAGE_MULTIPLIER items.
        val pageNumber = params.key ?: 0
        // The first load has a null key, so it starts at offset 0.
        val offset = if (params.key != null) pageNumber * PAGE_MULTIPLIER else 0
        lateinit var loadResult: LoadResult<Int, FeedPost>

        val result = withContext(Dispatchers.IO) {
            runCatching {
                Analytics.track(FeedEvent.OffsetChanged(offset))
                feedRepository.fetchUserPosts(offset, params.loadSize, channels)
            }
        }
        // loadSize is divided by 5 with integer division, so a loadSize of 7 advances the key by
        // only 1.
        result.onSuccess { posts ->
            val nextKey = if (posts.isEmpty()) null else pageNumber + params.loadSize / PAGE_MULTIPLIER
            loadResult = LoadResult.Page(
                data = posts,
                prevKey = null,
                nextKey = nextKey
            )
        }
        // The Result is either success or failure, so loadResult is always assigned before return.
        result.onFailure { loadResult = LoadResult.Error(it) }
        return loadResult
    }
}
