/*
 * Two string helpers: a 32-character random token drawn from a fixed charset, and decoding of
 * URL-safe Base64 sent without padding or line wraps.
 */
package app.campaign

import android.util.Base64

import kotlin.random.Random

fun Random.Default.generateRandomString(): String {
    val charset = "ABCDEFGHIJKLMNOPQRSTUVWXTZabcdefghiklmnopqrstuvwxyz0123456789"
    return List(32) { charset.random(Random) }.joinToString("")
}

fun String.decodeUrlSafeBase64(): ByteArray {
    val output = Base64.decode(this, Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
    return output
}
