package textformat

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/** Text that the server sends as HTML, with its styling, for Compose. */
fun annotatedStringOf(html: String): AnnotatedString = AnnotatedString.fromHtml(html)
