/*
 * Turns an AppLocaleList into platform locale lists by mapping each entry, in order, to a
 * java.util.Locale, then either wrapping the result as a LocaleListCompat or setting it on a
 * TextPaint.
 */
package app.text.compat

import android.text.TextPaint as AndroidTextPaint
import androidx.core.os.LocaleListCompat.wrap as wrapLocaleList
import app.locale.AppLocaleList

internal object LocaleListConverter {

    private fun toPlatformLocaleList(vararg locales: java.util.Locale) = android.os.LocaleList(*locales)

    /**
     * Typed Any, so callers cast the wrapped LocaleListCompat.
     */
    fun toLocaleList(localeList: AppLocaleList): Any {
        val array = localeList.map { it.toJavaLocale() }.toTypedArray()
        return wrapLocaleList(toPlatformLocaleList(*array))
    }

    fun applyTextLocales(textPaint: AndroidTextPaint, localeList: AppLocaleList) {
        val array = localeList.map { it.toJavaLocale() }.toTypedArray()
        textPaint.textLocales = toPlatformLocaleList(*array)
    }
}
