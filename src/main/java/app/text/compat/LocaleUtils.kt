package app.text.compat

import app.locale.AppLocale as Locale
import app.locale.JavaLocale as AndroidLocale

/**
 * Unchecked cast: a platformLocale that is not an AndroidLocale throws ClassCastException.
 */
internal fun Locale.toJavaLocale() = (platformLocale as AndroidLocale).javaLocale
