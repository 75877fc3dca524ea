/*
 * Used before Android N. The current list always holds one entry, the JVM default Locale, and tags
 * are parsed with Locale.forLanguageTag.
 */
package app.locale

import java.util.Locale

internal class LegacyLocaleProvider : LocaleProvider {

  override fun getCurrentLocales(): AppLocaleList {
    return listOf(AppLocale(JavaLocale(Locale.getDefault())))
        .let(::AppLocaleList)
  }

  override fun fromLanguageTag(languageTag: String): PlatformLocale {
    return JavaLocale(Locale.forLanguageTag(languageTag))
  }
}
