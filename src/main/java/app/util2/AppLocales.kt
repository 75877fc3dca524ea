/*
 * Picks the app's display language from a fixed list of supported locales and applies it to a
 * Context. A locale saved in UserPreferences takes priority. Otherwise the device's default
 * language is matched against the list, falling back to the list's first entry. wrapContext passes
 * the chosen locale's language and country codes to LocaleContextWrapper. The companion also
 * exposes the app and site domains from AppConfig2.
 */
package app.util2

import android.content.Context
import android.content.ContextWrapper
import app.prefs.UserPreferences
import com.lanrevex.model.UserLocale
import java.util.Locale

abstract class AppLocales {
    companion object {
        /**
         * Order matters: the first entry, English, is what findLocale returns when no entry
         * matches.
         */
        private val SUPPORTED_LOCALES = arrayOf(
            UserLocale("en", "English"),
            UserLocale("id", "Bahasa Indonesia", "in"),
            UserLocale("zh", "中文", cCode = "cn"),

            UserLocale("ms", "Bahasa Melayu"),
            UserLocale("pt", "Português Brasileiro"),
            UserLocale("es", "Español"),

            UserLocale("th", "ภาษาไทย"),
            UserLocale("bn", "বাংলা ভাষা", region = "IN"),
            UserLocale("hi", "हिन्दी"),

            UserLocale("vi", "Việt Nam", cCode = "vn"),
            UserLocale("tr", "Türkçe")
        )

        fun getAppDomain() = AppConfig2.domainMap.appDomain()
        fun getSiteDomain() = AppConfig2.domainMap.siteDomain()

        fun getCurrentLocale(): UserLocale? {
            return if (UserPreferences.getPreferenceLocale() != null) {
                UserPreferences.getPreferenceLocale()
            } else {
                val code = Locale.getDefault().language
                findLocale(code)
            }
        }

        fun getSupportedLocales() = SUPPORTED_LOCALES

        /**
         * Compares each entry's androidLanguageCode with the given code and never returns null.
         * For example, a device language of "fr" matches nothing and yields the English entry.
         */
        fun findLocale(langCode: String): UserLocale {
            val locale: UserLocale = getSupportedLocales().firstOrNull {
                it.androidLanguageCode == langCode
            } ?: getSupportedLocales()[0]
            return locale
        }

        fun wrapContext(base: Context): ContextWrapper {
            val locale = getCurrentLocale()
            return LocaleContextWrapper.wrapContext(
                base, "${locale?.androidLanguageCode}", "${getCurrentLocale()?.codeCountry}"
            )
        }
    }
}
