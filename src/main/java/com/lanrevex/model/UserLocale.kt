package com.lanrevex.model

/**
 * A language the app offers: its code for the server, its own name, the code Android knows it by
 * (Indonesian is "in" there), a country code for its flag where it differs from the language
 * code, and a region for the Android locale where one is needed.
 */
data class UserLocale(
    val codeLocal: String,
    val languageTitle: String,
    val androidLanguageCode: String = codeLocal,
    val cCode: String = codeLocal,
    val region: String? = null
) {
    /** The country part of the Android locale; empty for a language-only locale. */
    val codeCountry: String
        get() = region ?: ""
}
