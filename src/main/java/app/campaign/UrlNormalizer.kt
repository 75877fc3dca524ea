package app.campaign

/**
 * Puts a server address in the form the SDK's endpoint paths are appended to: trimmed and
 * without a trailing slash; no address gives an empty string.
 */
object UrlNormalizer {
    fun normalize(url: String?): String = url?.trim()?.trimEnd('/') ?: ""
}
