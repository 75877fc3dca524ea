/*
 * Draws an 18 dp subscribe control whose look follows a subscription state stream: a subscribe
 * icon, a progress spinner while loading, or a subscribed icon. The caller owns both the state and
 * the click handler. This view only reads the state and forwards taps, dropping them while the
 * state is loading. Nothing is drawn when no stream is given, and any other state leaves the
 * padded box empty but still clickable.
 */
package feed.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.Res
import coil.compose.rememberAsyncImagePainter
import kotlinx.coroutines.flow.StateFlow
import ui.icons.SubscribeIcons
import uikit.utils.clickableNoRipple

@Composable
fun FeedPostSubscribeButtonView(
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {},
  state: StateFlow<SubscriptionState>?,
) {
  // Collecting the flow makes each new value recompose this view; with a null flow both values
  // stay null.
  val subscriptionState = state?.collectAsState()
  val currentState = subscriptionState?.value

  if (currentState != null) {
    // The box adds fixed padding and the tap area, while the caller's modifier goes to the icon
    // inside. The click lambda is remembered per state holder and handler. It reads the state at
    // tap time rather than the captured currentState, so a tap made after the state turns to
    // loading is dropped.
    Box(
      modifier = Modifier
        .padding(start = 11.dp, top = 8.dp, end = 11.dp, bottom = 8.dp)
        .clickableNoRipple(
          remember(subscriptionState, onClick) {
            {
              // Clicks are ignored while a subscription change is in progress
              if (subscriptionState?.value != SubscriptionState.LOADING)
                onClick()
            }
          }
        )
    ) {
      when (currentState) {
        SubscriptionState.SUBSCRIBE ->
          Image(
            modifier = modifier
              .size(18.dp),
            painter = rememberAsyncImagePainter(SubscribeIcons.subscribe),
            contentDescription = stringResource(Res.string.subscribe)
          )

        SubscriptionState.LOADING ->
          CircularProgressIndicator(
            modifier = modifier.size(18.dp),
            color = MaterialTheme.colors.primary,
          )

        SubscriptionState.SUBSCRIBED ->
          Image(
            modifier = modifier
              .size(18.dp),
            painter = rememberAsyncImagePainter(SubscribeIcons.subscribed),
            contentDescription = stringResource(Res.string.subscribed)
          )

        else -> {}
      }
    }
  }
}
