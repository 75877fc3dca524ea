/*
 * Renders a feed post's blocks in a column and cuts them at the first read-more block while
 * collapsed. It then adds the expand and trade buttons as the flags ask.
 */
package feed.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.feed3.FeedBlock
import app.theme.AppTheme
import feed.R
import feed.article.ui.ImageView
import feed.article.ui.ItemsListView
import feed.article.ui.ParagraphView
import feed.article.ui.SubtitleView
import kotlinx.collections.immutable.ImmutableList

/**
 * A post's body, block by block. Collapsed, it stops at the first read-more mark and offers to
 * expand; expanded, it shows every block. The trade action follows the body when asked for.
 */
@Composable
fun ArticleView(
    modifier: Modifier = Modifier,
    content: ImmutableList<FeedBlock>,
    expanded: Boolean,
    showTradingActionBlock: Boolean,
    onImageClick: (String) -> Unit,
    onExpandAction: () -> Unit,
    onTransactionAction: () -> Unit,
) {
    val padding = Modifier.padding(horizontal = AppTheme.dimensions.contentPadding)
    // This is -1 when the post has no read-more block, which the checks below treat as nothing to
    // cut.
    val readMoreAt = content.indexOfFirst { it is FeedBlock.ReadMore }
    // Take [Paragraph, Paragraph, ReadMore, Image]: collapsed, readMoreAt is 2 and only the two
    // paragraphs show. Expanded, all four go through, and the ReadMore block itself draws nothing.
    // A mark at index 0 leaves the collapsed body empty apart from the button.
    val shown = if (expanded || readMoreAt < 0) content else content.subList(0, readMoreAt)
    Column(modifier.fillMaxWidth()) {
        // Images get no horizontal padding, unlike the text blocks, so they span the column's
        // width.
        shown.forEach { block ->
            when (block) {
                is FeedBlock.Paragraph -> ParagraphView(padding, block.data)
                is FeedBlock.Subtitle -> SubtitleView(padding, block.data)
                is FeedBlock.Image -> ImageView(data = block.data, onImageClick = onImageClick)
                is FeedBlock.ItemsList -> ItemsListView(padding, block.data)
                is FeedBlock.ReadMore -> Unit
            }
        }
        // Same condition that cut the list above, so the button appears exactly when the body was
        // cut.
        if (!expanded && readMoreAt >= 0) {
            TextButton(onClick = onExpandAction, modifier = padding) {
                Text(stringResource(R.string.feed_read_more))
            }
        }
        // Independent of expansion, so the trade button shows under a collapsed body too.
        if (showTradingActionBlock) {
            TextButton(onClick = onTransactionAction, modifier = padding) {
                Text(stringResource(R.string.feed_trade))
            }
        }
    }
}
