/*
 * Holds the fixed list of supported UserLocale values and forwards current-locale lookups and
 * context wrapping to AppLocales. Several companion members are aliases that return the same
 * getCurrentLocale or wrapWithLocale result.
 */
package app.util2

import android.content.Context
import android.content.ContextWrapper
import com.lanrevex.model.UserLocale

class LocaleManager : AppLocales() {
    
    companion object Settings2 {
        
        /**
         * Order matters: index 0 is the fallback in getLanguageCode.
         */
        val supportedLocales = arrayOf(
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
        
        /**
         * Each member passes through to AppLocales.
         */
        fun getLanguageCode(): String {
            // With no current locale, the code of the first supported entry is returned.
            return getCurrentLocale()?.codeLocal ?: supportedLocales[0].codeLocal
        }
        
        fun wrapWithLocale(base: Context): ContextWrapper {
            return AppLocales.wrapContext(base)
        }
        
        fun getCurrentLocale(): UserLocale? {
            return AppLocales.getCurrentLocale()
        }
        
        fun getCountryCode(): String {
            // Gives an empty string when there is no current locale.
            return getCurrentLocale()?.codeCountry.orEmpty()
        }

        /** The same AppLocales settings, under the names the screens call them by. */
        fun getUserLocale(): UserLocale? = getCurrentLocale()

        fun currentLocale(): UserLocale? = getCurrentLocale()

        /**
         * The property getter would otherwise compile to the same JVM signature as
         * getCurrentLocale(), so it is renamed.
         */
        val currentLocale: UserLocale?
            @JvmName("currentLocaleValue") get() = getCurrentLocale()

        /**
         * Returns the shared array itself, so writes through it change the list for all callers.
         */
        fun getAvailableLocales(): Array<UserLocale> = supportedLocales

        fun wrapContext(base: Context): ContextWrapper = wrapWithLocale(base)

        /**
         * Same result as wrapContext.
         */
        fun createConfigurationContext(base: Context): ContextWrapper = wrapWithLocale(base)
    }
}
