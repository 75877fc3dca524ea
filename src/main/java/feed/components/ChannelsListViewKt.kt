/*
 * Shows a pull-to-refresh list of channels: subscribed channels first, then the ones not
 * subscribed, each read from state flows on the channels component. On first composition it asks
 * the component to rebuild its filtered lists. The component's loading flow drives both the pull
 * gesture and the indicator. One-shot events from the component either scroll the list to the top
 * or show an error toast. Tapping any row tells the component first and then opens that channel's
 * posts through the controller; rows not yet subscribed can also toggle their subscription.
 */
package feed.components

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.feed.channel.ChannelPostsController
import app.theme.AppTheme
import ui.spacer.SpacerType
import ui.spacer.SpacerView
import ui.spacer.spacerView
import unnamed.dividerColor
import feed.channels.ChannelsComponent
import feed.channels.ScreenType
import kotlinx.coroutines.launch
import app.util.handleEvent

@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun ChannelsListView(
  modifier: Modifier = Modifier,
  channelsComponent: ChannelsComponent,
  channelPostsController: ChannelPostsController,
  header: (@Composable () -> Unit)? = null
) {
  val subscribed = channelsComponent.subscribed.collectAsState()
  val unsubscribed = channelsComponent.unsubscribed.collectAsState()
  val scope = rememberCoroutineScope()
  val lazyListState = rememberLazyListState()

  // The Unit key makes this run once each time the view enters composition, not on every
  // recomposition.
  LaunchedEffect(Unit) { channelsComponent.updateFilteredLists() }

  val loadingState = channelsComponent.loading.collectAsState()
  val loadingStateValue by loadingState
  // The indicator stays visible until the component's loading flow turns false; onRefresh only
  // forwards to pullRefresh and sets no state here.
  val pullState =
      rememberPullRefreshState(
          refreshing = loadingStateValue,
          onRefresh = channelsComponent::pullRefresh
      )
  // animateScrollToItem suspends, so it runs in the remembered scope. Index 0 is the header when
  // one is given, otherwise the first subscribed row.
  handleEvent(eventFlow = channelsComponent.scrollToTopEvent, onHandleEvent = {
    scope.launch { lazyListState.animateScrollToItem(0) }
  })

  // The context is read here, during composition, because the toast lambda runs later, outside any
  // composable scope.
  val context = LocalContext.current
  handleEvent(eventFlow = channelsComponent.errorMessage, onHandleEvent = { message ->
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
  })

  Column(modifier = modifier.fillMaxSize().pullRefresh(pullState)) {
    // The weight gives this box all of the column's remaining height, which the list and its
    // overlaid indicator then share.
    Box(modifier = Modifier.weight(1F)) {
      LazyColumn(
          modifier = Modifier.fillMaxSize(),
          state = lazyListState,
          contentPadding = PaddingValues(horizontal = AppTheme.dimensions.pageHorizontal)
      ) {
        header?.let { item(key = 0) { it() } }
        itemsIndexed(
            items = subscribed.value,
            key = { _, channel -> channel.id },
            contentType = { _, _ -> null },
        ) { index, channel ->
          SpacerView(SpacerType.Vertical(AppTheme.dimensions.itemSpacing))
          // Dividers go only between rows: the first row gets just the top spacing, so three rows
          // give two dividers.
          if (index != 0) {
            Divider(color = MaterialTheme.colors.dividerColor)
            SpacerView(SpacerType.Vertical(AppTheme.dimensions.itemSpacing))
          }
          SubscribedChannelView(
              channel = channel,
              onClick = {
                channelsComponent.onChannelClick(channel)
                channelPostsController.openPosts(channel.id)
              },
          )
        }

        // The section gap is added only when a second section follows it.
        if (unsubscribed.value.isNotEmpty()) {
          item { spacerView(SpacerType.Vertical(AppTheme.dimensions.sectionSpacing)) }
        }

        itemsIndexed(
            items = unsubscribed.value,
            key = { _, item -> item.id },
            contentType = { _, _ -> null },
        ) { index, channel ->
          SpacerView(SpacerType.Vertical(AppTheme.dimensions.itemSpacing))
          if (index != 0) {
            Divider(color = MaterialTheme.colors.dividerColor)
            SpacerView(SpacerType.Vertical(AppTheme.dimensions.itemSpacing))
          }
          NotSubscribedChannelView(
              channel = channel,
              onClick = {
                channelsComponent.onChannelClick(channel)
                channelPostsController.openPosts(channel.id)
              },
              onSetEnabled = { id, enabled ->
                channelsComponent.toggleChannelSubscription(id, ScreenType.Channels)
              }
          )
        }

        // A trailing gap is always added, so the last row never sits flush against the bottom
        // edge.
        item { spacerView(SpacerType.Vertical(AppTheme.dimensions.sectionSpacing)) }
      }
      // It is placed after the LazyColumn in the Box, so it draws on top of the list, centred at
      // the top.
      PullRefreshIndicator(
          refreshing = loadingStateValue,
          state = pullState,
          modifier = Modifier
              .align(Alignment.TopCenter)
              .size(AppTheme.dimensions.indicatorSize)
      )
    }
  }
}
