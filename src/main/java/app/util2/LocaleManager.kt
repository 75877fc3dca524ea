package app.util2

import android.content.Context
import android.content.ContextWrapper
import com.lanrevex.model.UserLocale

class LocaleManager : BaseDepositView() {
    
    companion object Settings2 {
        
        /**
         * Locales offered in the app. Some entries pass extra UserLocale arguments.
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
         * Each member passes through to BaseDepositView.
         */
        fun getLanguageCode(): String {
            return BaseDepositView.getLanguageCode()
        }
        
        fun wrapWithLocale(base: Context): ContextWrapper {
            return BaseDepositView.wrapWithLocale(base)
        }
        
        fun getCurrentLocale(): UserLocale? {
            return BaseDepositView.getCurrentLocale()
        }
        
        fun getCountryCode(): String {
            return BaseDepositView.getCountryCode()
        }
    }
}
