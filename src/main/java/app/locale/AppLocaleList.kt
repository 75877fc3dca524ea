/*
 * Exposes the provider's ordered locales as a read-only Collection. Every member delegates to the
 * wrapped list. Data-class equality compares that list element by element, using AppLocale's
 * tag-based equals.
 */
package app.locale

data class AppLocaleList(val localeList: List<AppLocale>) : Collection<AppLocale> {

  override val size = localeList.size

  override fun contains(element: AppLocale): Boolean {
    return localeList.contains(element)
  }

  override fun containsAll(elements: Collection<AppLocale>): Boolean {
    return localeList.containsAll(elements)
  }

  override fun isEmpty(): Boolean {
    return localeList.isEmpty()
  }

  override fun iterator(): Iterator<AppLocale> {
    return localeList.iterator()
  }

  /**
   * This is a positional lookup; an out-of-range index fails as the underlying List does.
   */
  operator fun get(index: Int): AppLocale {
    return localeList[index]
  }

  /**
   * This replaces the data-class default so the output reads "LocaleList(...)".
   */
  override fun toString(): String {
    return "LocaleList(localeList=$localeList)"
  }

  companion object {
    fun current(): AppLocaleList {
      return LocaleManager.provider.getCurrentLocales()
    }
  }
}
