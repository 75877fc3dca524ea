/*
 * Backs a feed screen's post list. It builds a paged post stream that restarts whenever the
 * parent's channel set changes, and it keeps the scroll position and the selected indices.
 * Visibility callbacks feed two trackers: impressions become saved "seen" posts once a post stays
 * visible for more than 5000 ms, with `sentPostIds` keeping each id from being saved twice. Dwell
 * spans in `visibleSince` are reported when a post leaves the screen's vertical middle, or when
 * `flushDwellTimes` or `pauseTracking` runs. The channel list is also mirrored into suggestion
 * entries that carry subscription-button state.
 */
package app.feed.main

import analytics.Analytics
import analytics.FeedEvent
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.core.EventTracker
import app.feed3.FeedPost
import app.feed4.FeedRepository
import app.screen.UiEventHost
import app.util.createEmptyStateFlow
import app.util.createMutableState
import app.util.asImmutableState
import app.util2.ElementType
import app.util2.InteractionEvent
import com.lanrevex.App
import feed.components.SubscriptionState
import feed.screen.FeedScreenViewModel
import feed.paging.FeedPagingSource
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools
import kotlin.coroutines.CoroutineContext

class PostsComponent(
    override val coroutineContext: CoroutineContext,
    private val parentViewModel: FeedScreenViewModel,
    private val analytics: EventTracker
) : UiEventHost {



    /**
     * Resolved from Koin on first access. The paging source and seen-post saves use this instance,
     * while channel changes are read from the parent's repository.
     */
    private val repository by lazy(KoinPlatformTools.defaultLazyMode()) {
        get<FeedRepository>()
    }

    /**
     * Only stored and returned here; restoring the list position is left to whoever reads these
     * getters.
     */
    private var firstVisibleIndex = 0
    private var scrollOffset = 0

    fun onSubscribePost(post: FeedPost) {
        parentViewModel.deepLinkHandler.startTrading(post)

    }

    fun openPostImage(imageUrl: String, slug: String) {
        parentViewModel.openImage(imageUrl, slug)
    }

    /**
     * Fire-and-forget: launched in the component's context and moved to IO, so callers never wait
     * for the save.
     */
    private fun saveSeenPosts(postIds: List<String>) {
        launch {
            withContext(Dispatchers.IO) {
                repository.saveSeenPosts(postIds)
            }
        }
    }

    fun scrollToTop() {
        launch {
            refreshEvents.value = Unit
        }
    }

    /**
     * Indices are appended in click order, and a repeated click adds the same index again.
     */
    private val selectedIndex =
        createMutableState<PersistentList<Int>>(persistentListOf())
    val selectedIndexFlow = selectedIndex.asImmutableState()


    fun setFirstVisibleIndex(index: Int) {
        firstVisibleIndex = index
    }

    fun setScrollOffset(offset: Int) {
        scrollOffset = offset
    }

    fun getFirstVisibleIndex(): Int = firstVisibleIndex

    fun getScrollOffset(): Int = scrollOffset

    val refreshEvents = createEmptyStateFlow<Unit>()

    // Reusable paging configuration - single source of truth for page size
    private val pagingConfig = PagingConfig(
        pageSize = 5,
        enablePlaceholders = false
    )

    // Paging 3 data flow built from the channel state
    val postsPagingFlow: Flow<PagingData<FeedPost>> = parentViewModel.feedRepository.channels
        .flatMapLatest {
            // flatMapLatest drops the previous Pager on each channel emission, and the new paging
            // source is built for that channel set. cachedIn keeps loaded pages in the parent's
            // scope, so a recollecting UI reuses them.
            val channels = it
            Pager(
                config = pagingConfig,
                pagingSourceFactory = { FeedPagingSource(repository, channels) }
            ).flow
        }
        .cachedIn(parentViewModel)

    fun logReadMore(slug: String, tradingConditions: String) {
        analytics.trackUiEvent(
            screenName = "feed_screen",
            action = InteractionEvent.CLICK,
            viewType = ElementType.BUTTON,
            viewName = "read_more",
            state = mapOf(
                "slug" to slug,
                "trading_conditions" to tradingConditions
            )
        )
    }

    fun logScreenView() {
        analytics.trackScreenEvent("feed_screen")
    }

    /**
     * Stores the index and logs a read_more click for the same post.
     */
    fun onFeedItemSelected(index: Int, feedPost: FeedPost) {
        selectedIndex.value = selectedIndex.value.add(index)
        logReadMore(feedPost.slug, feedPost.tradingConditions.toString())

    }

    // ── Analytics tracking ──
    private val visibleSince = ConcurrentHashMap<String, Long>()
    /**
     * Holds the time of the last processed dwell check per post, used as a 30 ms throttle rather
     * than as a dwell start.
     */
    private var dwellStarts = ConcurrentHashMap<String, Long>()
    private val impressions = ConcurrentHashMap<String, Long>()
    private val sentPostIds = Collections.synchronizedSet(mutableSetOf<String>())
    /**
     * Computed once on first use and cached. On Android 11+ it reads the current activity's
     * display; if there is no activity, the point stays (0,0) and the half height is 0.
     */
    private val screenHalfHeightLazy = lazy {
        val point = Point()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // For Android 11 and above
            val display = App.currentActivity?.display
            display?.getSize(point)
        } else {
            val displayMetrics =
                App.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            displayMetrics.defaultDisplay.getSize(point)
        }
        // For example, a 2400 px tall display gives 1200.
        point.y / 2
    }

    /**
     * Posts whose timer started more than 5000 ms ago and that are not yet sent are saved
     * together. All other entries are cleared too, so their timers restart on the next visibility
     * callback. For example, 6000 ms is saved, while 3000 ms is dropped.
     */
    fun flushImpressions() {
        val toFlush = mutableListOf<String>()
        impressions.forEach { (postId, startTime) ->
            if (System.currentTimeMillis() - startTime > 5000L && sentPostIds.add(postId)) {
                toFlush.add(postId)
            }
        }
        impressions.clear()
        if (toFlush.isNotEmpty()) {
            saveSeenPosts(toFlush)
        }
    }

    fun flushDwellTimes() {
        val now = System.currentTimeMillis()
        // Every open span ends at the same `now`. Removing entries inside forEach is allowed on
        // ConcurrentHashMap because its iterators are weakly consistent.
        visibleSince.forEach { (postId, startTime) ->
            visibleSince.remove(postId)
            recordDwell(postId, startTime, now)
        }
    }

    private fun markSeen(postId: String) {
        // add returns false for an id already recorded, so each post is saved at most once per
        // component.
        if (sentPostIds.add(postId)) {
            saveSeenPosts(listOf(postId))
        }
    }

    /**
     * A null item means the post is no longer on screen. The two jobs below track impressions and
     * dwell independently of each other.
     */
    fun onPostVisibilityChanged(postId: String, item: LayoutCoordinates?) {
        launch {
            withContext(Dispatchers.IO) {
                val startTime = impressions[postId]
                if (item == null) {
                    if (startTime != null) {
                        impressions.remove(postId)
                        val elapsed = System.currentTimeMillis() - startTime
                        if (elapsed > 5000L) markSeen(postId)
                    }
                } else {
                    // The first visible callback starts the timer. A later one after more than
                    // 5000 ms promotes the post without waiting for it to leave the screen.
                    if (startTime == null) {
                        impressions[postId] = System.currentTimeMillis()
                    } else {
                        val elapsed = System.currentTimeMillis() - startTime
                        if (elapsed > 5000L) {
                            // Already visible enough — promote to seen
                            impressions.remove(postId)
                            markSeen(postId)
                        }
                    }
                }
            }
        }
        // Runs in a fresh IO scope, so this job is not cancelled along with the component's
        // coroutine context.
        CoroutineScope(Dispatchers.IO).launch {
            val visibleStart = visibleSince[postId]
            if (item == null) {
                if (visibleStart != null) {
                    visibleSince.remove(postId)
                    recordDwell(postId, visibleStart, System.currentTimeMillis())
                }
                return@launch
            }

            // A missing entry defaults to 0, so the first update always passes. With last 1000 ms,
            // an update at 1020 is skipped and one at 1031 is processed.
            val lastUpdate = dwellStarts.getOrDefault(postId, 0L)
            val now = System.currentTimeMillis()
            val throttleInterval = 30

            if (lastUpdate + throttleInterval > now) return@launch

            dwellStarts[postId] = now

            val itemTop = item.positionInRoot().y
            val itemHeight = item.size.height

            // Post is "being read" if the center of the screen (y = 0.5) is within bounds.
            val isBeingRead = itemTop < screenHalfHeightLazy.value && (itemTop + itemHeight) > screenHalfHeightLazy.value

            // Example: with a half height of 1200, top 1000 and height 500 give 1000 < 1200 and
            // 1500 > 1200, so the post is being read.
            if (isBeingRead) {
                // An already running span is kept, so repeated in-center updates do not reset the
                // start.
                if (visibleStart == null) visibleSince[postId] = System.currentTimeMillis()
            } else {
                if (visibleStart != null) {
                    visibleSince.remove(postId)
                    recordDwell(postId, visibleStart, System.currentTimeMillis())
                }
            }
        }
    }

    fun pauseTracking() {
        flushDwellTimes()
    }

    /**
     * Spans under 100 ms are dropped. For example, 80 ms is not sent, while 250 ms is sent as
     * ReadPostTime.
     */
    private fun recordDwell(postId: String, startTime: Long, latestTime: Long) {
        val timeSpent = latestTime - startTime
        if (timeSpent >= 100) {
            Analytics.track(FeedEvent.ReadPostTime(postId, timeSpent))
        }
    }

    // Channel suggestions state
    private val suggestionsState = createMutableState<List<PostChannelsData>>(emptyList())
    val suggestions: StateFlow<List<PostChannelsData>> = suggestionsState.asImmutableState()

    init {
        // Observe channel state changes and update suggestions list
        launch {
            // Each emission rebuilds the whole list. Every channel is copied and given a new
            // button state from isSubscribed, which replaces any earlier button state.
            parentViewModel.feedRepository.channels.collectLatest { channels ->
                suggestionsState.value = channels.map { channel ->
                    PostChannelsData(
                        channel = channel.copy(),
                        buttonState = MutableStateFlow(
                            if (channel.isSubscribed) SubscriptionState.SUBSCRIBED
                            else SubscriptionState.SUBSCRIBE
                        )
                    )
                }
            }
        }
    }



}
