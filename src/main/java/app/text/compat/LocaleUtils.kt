package app.text.compat

import app.locale.AppLocale
import app.locale.JavaLocale

/**
 * Unchecked cast: a platformLocale that is not a JavaLocale throws ClassCastException.
 */
internal fun AppLocale.toJavaLocale() = (platformLocale as JavaLocale).javaLocale
