/*
 * Renders a paragraph's text as HTML-annotated body text, passing the caller's modifier straight
 * through.
 */
package feed.article.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.feed3.ParagraphData
import app.theme.AppTheme
import app.ui.components.AnnotatedHtmlTextView

@Composable
fun ParagraphView(modifier: Modifier = Modifier, data: ParagraphData) {
    AnnotatedHtmlTextView(
        modifier = modifier,
        text = data.text,
        style = AppTheme.typography.body,
    )
}
