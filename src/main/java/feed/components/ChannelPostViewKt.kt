/*
 * Renders one feed post as a top-aligned column: an uppercased publish timestamp, an optional
 * title, then the post body drawn by ArticleView. The caller owns expansion state, so this view
 * only reads `expanded` and reports image, expand and trade taps back through its callbacks.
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
import ui.spacer.SpacerType
import ui.spacer.spacerView
import app.ui.style.AppTheme
import app.theme.labelTextStyle
import kotlinx.collections.immutable.toImmutableList
import unnamed.textSecondary
import java.time.format.DateTimeFormatter

@Composable
internal fun ChannelPostView(
    modifier: Modifier = Modifier,
    post: FeedPost,
    expanded: Boolean = false,
    showTrading: Boolean = true,
    onImageClick: (String) -> Unit,
    onExpandAction: () -> Unit,
    onTradeClick: () -> Unit
) {
    val dimens = AppTheme.dimensions
    val colors = MaterialTheme.colors
    val style = MaterialTheme.typography

    // Only vertical padding goes on the column; horizontal padding is set on each Text, so
    // ArticleView is not inset by the column.
    Column(
        modifier
            .padding(vertical = dimens.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The pattern gives day, full month name and 24-hour time, so a post at 14:30 on 5 March
        // shows as "05 MARCH 14:30".
        Text(
            text = post.publishedAt.format(
                DateTimeFormatter.ofPattern("dd MMMM HH:mm")
            ).uppercase(),
            modifier = Modifier.padding(horizontal = dimens.contentPadding),
            color = colors.textSecondary,
            style = style.labelTextStyle
        )
        spacerView(type = SpacerType.Vertical(dimens.headerSpacing))
        // A null title skips both the title and its spacer, so the body follows the header spacer
        // directly.
        post.title?.let { title ->
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = dimens.contentPadding),
                style = style.h6
            )
            spacerView(type = SpacerType.Vertical(dimens.titleSpacing))
        }
        // The trading block needs both the post's trading conditions and the caller's
        // `showTrading`, which defaults to true; its taps go to `onTradeClick`.
        ArticleView(
            content = post.body.toImmutableList(),
            expanded = expanded,
            showTradingActionBlock = post.hasTradingConditions && showTrading,
            onImageClick = onImageClick,
            onExpandAction = onExpandAction,
            onTransactionAction = onTradeClick
        )
    }
}
