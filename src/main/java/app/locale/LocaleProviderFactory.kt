/*
 * Chooses LocaleListProvider on API 24 (N) and later, where android.os.LocaleList exists, and
 * LegacyLocaleProvider otherwise.
 */
package app.locale

import android.os.Build

internal object LocaleProviderFactory {

  fun createLocaleProvider(): LocaleProvider {
    return when {
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
        LocaleListProvider()
      }
      else -> {
        LegacyLocaleProvider()
      }
    }
  }
}
