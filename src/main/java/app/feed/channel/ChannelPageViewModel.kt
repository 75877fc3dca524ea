/*
 * Holds state for a channel page: on creation it parses channelId to an Int and fetches that
 * channel from FeedRepository on the IO dispatcher. The result is published as the channel, a load
 * outcome and a subscribe state, through read-only views of private mutable state. Callers can
 * also set the subscription state directly, and a later successful fetch overwrites it.
 */
package app.feed.channel

import app.feed3.ChannelSubscription
import app.feed4.FeedRepository
import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createMutableState
import com.lanrevex.screens.ToolbarComponent
import feed.components.SubscriptionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class ChannelPageViewModel(
    val toolbarInteractor: ToolbarComponent,
    val channelId: String,
) : BaseScreen() {


    val repository by inject<FeedRepository>()
    private val _channelInfoFlow = createMutableState<ChannelSubscription?>(null)
    val channelInfoFlow = _channelInfoFlow.asImmutableState()


    /**
     * Null until a fetch finishes, then true after success and false after failure, so it reports
     * the outcome rather than progress.
     */
    private val _channelLoadingFlow = createMutableState<Boolean?>(null)
    val loadingFlow = _channelLoadingFlow.asImmutableState()


    private val _subscriptionState = createMutableState(SubscriptionState.SUBSCRIBE)
    val subscriptionStateFlow = _subscriptionState.asImmutableState()

    init {
        // toInt throws for a non-numeric channelId, so construction fails before any fetch is
        // launched.
        loadChannelSubscription(channelId.toInt())
    }
    fun setSubscriptionState(state: SubscriptionState) {
        _subscriptionState.value = state
    }
    fun loadChannelSubscription(channelId: Int) {
        launch {
            // runCatching turns any repository exception into a failed result, so exactly one of
            // the branches below runs.
            val result = withContext(Dispatchers.IO) { runCatching { repository.fetchChannel(channelId) } }

            result.onSuccess {
                _channelInfoFlow.value = it
                _channelLoadingFlow.value = true
                // A null channel and an unsubscribed one both map to SUBSCRIBE.
                _subscriptionState.value = if(it==null||it.isSubscribed.not()) SubscriptionState.SUBSCRIBE else SubscriptionState.SUBSCRIBED
            }

            result.onFailure {
                // On failure the subscription state keeps its previous value.
                _channelLoadingFlow.value = false
                _channelInfoFlow.value = null
            }
        }
    }
}
