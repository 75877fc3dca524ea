/*
 * Converts Compose colors to and from hex strings, and turns HTML text into a Compose
 * AnnotatedString. Before parsing, parseHtmlToAnnotatedString replaces the theme-color
 * placeholders with hex values and turns escaped or real newlines into <br />, then parses with
 * HtmlCompat.
 */
package app.util2

import android.graphics.Color as AndroidColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.AnnotatedString
import androidx.core.text.HtmlCompat
import app.theme.AppTheme
import app.ui.components.toAnnotatedString
import unnamed.textPrimary
import unnamed.textSecondary
import java.util.Locale

/**
 * The mask drops alpha, so 0x80FF0000 gives "#FF0000". Locale.US keeps the digits ASCII.
 */
fun colorToHex(composeColor: Color): String {
    return String.format(Locale.US, "#%06X", (0xFFFFFF and composeColor.toArgb()))
}

/**
 * Color.parseColor throws IllegalArgumentException for strings it can't parse.
 */
fun parseColorHex(colorHex: String): Color {
    return Color(
        AndroidColor.parseColor(colorHex)
    )
}

@Composable
fun String.parseHtmlToAnnotatedString(color: Color = AppTheme.colors.background): AnnotatedString {

    // Blends each theme color with the given color into an opaque hex value for HTML
    val themeColorToHex = remember(color) {
        { themeColor: Color ->
            val replaceColor = color.toArgb()
            // Alpha is dropped from the blend result before formatting, so the HTML gets a
            // six-digit opaque value.
            val baseColor = themeColor.toArgb()
            String.format("#%06X", (0xFFFFFF and blend(baseColor, replaceColor)))
        }
    }

    // The longest escape is replaced first. Otherwise the "\n" rule would match the tail of a
    // double-backslash sequence and leave a stray backslash.
    return HtmlCompat.fromHtml(
        this
            .replace("\$primary\$", themeColorToHex(AppTheme.colors.primary))
            .replace("\$textPrimary\$", themeColorToHex(AppTheme.colors.textPrimary))
            .replace("\$textSecondary\$", themeColorToHex(AppTheme.colors.textSecondary))
            .replace("\\\\n", "<br />")
            .replace("\\n", "<br />")
            .replace("\n", "<br />"),
        HtmlCompat.FROM_HTML_MODE_COMPACT
    ).toAnnotatedString()
}

object ComposeColorUtils {
    /** The theme's primary text colour. */
    fun textColor(colors: Colors): Color = colors.textPrimary
}

/** The text's HTML markup as a styled string for Compose text. */
@Composable
fun annotatedText(html: String): AnnotatedString =
    HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toAnnotatedString()

