/*
 * Holds fixed composable lambdas for a lazy list. One is a header block that puts a medium
 * vertical spacer above a body1 label in the secondary text colour, read from a string resource.
 * The other is a full-width strip of medium height whose bottom corners are rounded by the same
 * spacing. Because they are stored as object properties, every call receives the same instance.
 */
package feed.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources2.Res
import app.theme.AppTheme
import ui.spacer.SpacerType
import ui.spacer.spacerView
import unnamed.textSecondary

/**
 * A cache of the generated instances of the lambdas below. This will help
 * avoid recomposition by offering up a stable, singleton instance.
 *
 * @suppress
 */
internal object ChannelsListViewSingletons {
  val lambda1: @Composable LazyItemScope.() -> Unit = {
    spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingMedium))
    val text = stringResource(Res.string.your_channels)
    Text(
      text = text,
      style = MaterialTheme.typography.body1,
      color = MaterialTheme.colors.textSecondary
    )
  }

  /**
   * Empty content for the strip in lambda3, kept as a property so the same instance is passed each
   * time.
   */
  val lambda2: @Composable () -> Unit = {}

  /**
   * The surface holds no content, so only its shape and background show, which gives the list a
   * rounded bottom edge.
   */
  val lambda3: @Composable LazyItemScope.() -> Unit = {
    Surface(
      modifier = Modifier
        .fillMaxWidth()
        .height(AppTheme.dimensions.spacingMedium),
      shape = RoundedCornerShape(
        bottomStart = AppTheme.dimensions.spacingMedium,
        bottomEnd = AppTheme.dimensions.spacingMedium
      ),
      content = lambda2
    )
  }
}
