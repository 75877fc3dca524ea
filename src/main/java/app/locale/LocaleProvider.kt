/*
 * This is the contract behind LocaleManager.provider: current locales and tag parsing.
 */
package app.locale

internal interface LocaleProvider {
  fun getCurrentLocales(): AppLocaleList
  fun fromLanguageTag(languageTag: String): PlatformLocale
}
