/*
 * Pages a channel's posts forward only. Each load turns its key into an item offset and records it
 * with Analytics. It then fetches on the IO dispatcher and maps success to a Page and any thrown
 * error to LoadResult.Error.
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

class ChannelFeedPagingSource(
    private val feedRepository: FeedRepository,
    private val channels: List<Channel>,
    private val channelId: Int,
) : PagingSource<Int, FeedPost>() {

    companion object {
        private const val PAGE_MULTIPLIER = 5
    }

    /**
     * A refresh always restarts from a null key, which load reads as offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, FeedPost>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FeedPost> {
        // The key counts blocks of PAGE_MULTIPLIER items.
        val pageNumber = params.key ?: 0
        // Example: key 2 gives offset 10.
        val offset = if (params.key != null) pageNumber * PAGE_MULTIPLIER else 0
        // Set by exactly one of the onSuccess or onFailure callbacks below.
        lateinit var loadResult: LoadResult<Int, FeedPost>

        val result = withContext(Dispatchers.IO) {
            runCatching {
                Analytics.track(FeedEvent.OffsetChanged(offset))
                feedRepository.fetchChannelPosts(offset, params.loadSize, channels, channelId)
            }
        }
        // Example: key 2 with loadSize 20 gives nextKey 6, which is offset 30. An empty list ends
        // paging.
        result.onSuccess { posts ->
            val nextKey = if (posts.isEmpty()) null else pageNumber + params.loadSize / PAGE_MULTIPLIER
            loadResult = LoadResult.Page(
                data = posts,
                prevKey = null,
                nextKey = nextKey
            )
        }
        result.onFailure { loadResult = LoadResult.Error(it) }
        return loadResult
    }
}
