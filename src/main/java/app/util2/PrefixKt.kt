package app.util2

fun String?.prependBaseUrl(): String {
    return LocaleManager.getSupportedLocales() + this
}

/**
 * A null receiver is appended as the literal text "null".
 */
fun String?.prependApiUrl(): String {
    return LocaleManager.getApiUrl() + this

}
