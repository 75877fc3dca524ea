/*
 * Lays out one feed post as a column: a channel header, an optional headline, and the article
 * body. The header shows the channel title and a subtitle built from the publish time and the
 * author name, and a tap on it reports the channel id. The body goes to ArticleView along with the
 * expand state and callbacks from the caller. The caller decides whether the post is expanded and
 * what each tap does.
 */
package feed.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.feed3.FeedPost
import app.theme.AppTheme
import java.time.format.DateTimeFormatter
import kotlinx.collections.immutable.toPersistentList
import ui.spacer.SpacerType
import ui.spacer.spacerView
import uikit.utils.clickableNoRipple

@Composable
fun FeedPostView(
  modifier: Modifier = Modifier,
  post: FeedPost,
  isExpanded: Boolean = false,
  showTradingConditions: Boolean = true,
  trailingContent: (@Composable () -> Unit)? = null,
  onImageClick: (String) -> Unit,
  onExpandAction: () -> Unit,
  onTradeClick: () -> Unit,
  onTitleIconClick: (Int) -> Unit
) {

  Column(
    modifier.padding(vertical = AppTheme.dimensions.spacingMedium),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {

    // The subtitle joins the publish time, formatted as day, full month name, hours and minutes in
    // the default locale, with the author name after a bullet and an @ sign. trailingContent is
    // passed through as the header's content.
    TitleIconView(
      Modifier
        .padding(horizontal = AppTheme.dimensions.spacingMedium)
        .clickableNoRipple { onTitleIconClick.invoke(post.channel.id) },
      titleText = post.channel.title,
      subtitleText = "${
        post.publishedAt.format(
          DateTimeFormatter.ofPattern("dd MMMM HH:mm")
        )
      } \u2022 @${post.channel.author.name}",
      image = post.channel.icon,
      content = trailingContent
    )

    val title = post.title

    // A missing title drops both the headline and its spacer, so only one large gap separates the
    // header from the body.
    if (title != null) {
      spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingLarge))
      Text(
        modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacingMedium),
        text = title,
        style = MaterialTheme.typography.h5
      )
    }

    spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingLarge))

    // The trading action block appears only when the post has trading conditions and the caller
    // allows them. Trade taps go to onTradeClick.
    ArticleView(
      content = post.body.toPersistentList(),
      expanded = isExpanded,
      showTradingActionBlock = post.hasTradingConditions && showTradingConditions,
      onImageClick = onImageClick,
      onExpandAction = onExpandAction,
      onTransactionAction = onTradeClick
    )

  }

}
