/*
 * Adapts java.util.Locale to PlatformLocale, taking the tag from toLanguageTag().
 */
package app.locale

import java.util.Locale

internal class JavaLocale(val javaLocale: Locale) : PlatformLocale {
  override val languageTag: String
    get() = javaLocale.toLanguageTag()
}
