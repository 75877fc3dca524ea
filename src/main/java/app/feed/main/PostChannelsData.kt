/*
 * Pairs a channel with an observable, mutable subscription button state.
 */
package app.feed.main

import app.feed3.Channel
import feed.components.SubscriptionState
import kotlinx.coroutines.flow.MutableStateFlow

data class PostChannelsData(val channel: Channel, val buttonState: MutableStateFlow<SubscriptionState>)
