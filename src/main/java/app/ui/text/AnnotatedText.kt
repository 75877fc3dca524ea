package app.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.core.text.HtmlCompat
import app.ui.components.toAnnotatedString

/** An HTML string as styled text for Compose: bold, italic, underline and links keep their style. */
@Composable
fun annotatedText(html: String): AnnotatedString =
    HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toAnnotatedString()
