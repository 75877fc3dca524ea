package app.deposit.text

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * The server's HTML text (e.g. a transfer type header with <br> or <b>) as styled text.
 */
fun String.toSpanned(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
