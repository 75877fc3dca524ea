/*
 * Encodes bytes as URL-safe Base64 text without padding or line breaks.
 */
package app.campaign

import android.util.Base64

fun ByteArray.encodeUrlSafe(): String = Base64.encode(this, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) .toString(Charsets.UTF_8)
