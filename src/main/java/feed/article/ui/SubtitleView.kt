/*
 * Renders a subtitle as HTML-annotated text whose heading style comes from its level.
 */
package feed.article.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.feed3.SubtitleData
import app.theme.AppTheme
import app.ui.components.AnnotatedHtmlTextView
import androidx.compose.ui.text.TextStyle

@Composable
fun SubtitleView(modifier: Modifier = Modifier, data: SubtitleData) {
    AnnotatedHtmlTextView(
        modifier = modifier,
        text = data.text,
        style = getHeaderTypographyByLevel(data.level),
    )
}

@Composable
fun getHeaderTypographyByLevel(level: Int): TextStyle {
    // Only level 1 gets h1. Level 2 and every other value, such as 0 or 3, fall back to h2.
    return when (level) {
        1 -> AppTheme.typography.h1
        2 -> AppTheme.typography.h2
        else -> AppTheme.typography.h2
    }
}
