package app.text.compat

import app.locale.LocaleList
import x2.AndroidTextPaint

internal object LocaleListConverter {

    fun toLocaleList(localeList: LocaleList): Any {
        val array = localeList.map { it.toJavaLocale() }.toTypedArray()
        return wrapLocaleList(toPlatformLocaleList(*array))
    }

    /**
     * Locale order is kept, so the first entry stays the paint's preferred locale.
     */
    fun applyTextLocales(textPaint: AndroidTextPaint, localeList: LocaleList) {
        val array = localeList.map { it.toJavaLocale() }.toTypedArray()
        textPaint.textLocales = toPlatformLocaleList(*array)
    }
}
