/*
 * Turns android.os.LocaleList.getDefault() into an AppLocaleList and caches the result. While the
 * platform returns the same list object, callers get the same AppLocaleList. Both cache fields are
 * read and written only inside the lock.
 */
package app.locale

import android.os.LocaleList

import java.util.ArrayList
import java.util.Locale

import app.sync.LockProvider

internal class LocaleListProvider : LocaleProvider {

  private var lastLocaleList: LocaleList? = null
  private var cachedLocales: AppLocaleList? = null
  private val lock = LockProvider.createLock()

  override fun getCurrentLocales(): AppLocaleList {
    // This is read before locking; the identity check below decides whether this snapshot replaces
    // the cached one.
    val localeList = LocaleList.getDefault()
    synchronized(lock) {
      val existing = cachedLocales
      // The cache is rebuilt only when the platform hands out a different LocaleList instance.
      if (existing == null || localeList !== lastLocaleList) {
        val size = localeList.size()
        val locales = ArrayList<AppLocale>(size)
        for (index in 0 until size) {
          locales.add(AppLocale(JavaLocale(localeList.get(index))))
        }
        val new = AppLocaleList(locales)
        // Both fields are set together so that cachedLocales always matches lastLocaleList.
        lastLocaleList = localeList
        cachedLocales = new
        return new
      } else {
        return existing
      }
    }
  }

  override fun fromLanguageTag(languageTag: String): PlatformLocale {
    return JavaLocale(Locale.forLanguageTag(languageTag))
  }
}
