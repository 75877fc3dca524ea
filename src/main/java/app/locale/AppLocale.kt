/*
 * Wraps a PlatformLocale and compares only by language tag, so locales built from different
 * platform objects with the same tag are equal and hash alike.
 */
package app.locale

class AppLocale(val platformLocale: PlatformLocale) {

  constructor(languageTag: String) : this(LocaleManager.provider.fromLanguageTag(languageTag))

  companion object {

    // This returns the first entry of the provider's current list and fails if that list is empty.
    fun current(): AppLocale {
      return LocaleManager.provider.getCurrentLocales()[0]
    }
  }

  val languageTag
    get() = platformLocale.languageTag

  override fun equals(other: Any?): Boolean {
    if (other == null) return false
    if (other !is AppLocale) return false
    if (this === other) return true
    return languageTag == other.languageTag
  }

  override fun hashCode(): Int {
    return languageTag.hashCode()
  }

  override fun toString(): String {
    return languageTag
  }
}
