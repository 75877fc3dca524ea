package app.text.compat

import app.locale.AndroidLocale
import app.locale.Locale

/**
 * Unchecked cast: a platformLocale that is not an AndroidLocale throws ClassCastException.
 */
internal actual fun Locale.toJavaLocale() = (platformLocale as AndroidLocale).javaLocale
