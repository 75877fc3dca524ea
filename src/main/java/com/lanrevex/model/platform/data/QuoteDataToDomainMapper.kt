/*
 * Turns a raw array into a domain Quote. Element 0 becomes the first argument as text, and element
 * 1 must be a JSONArray whose indexes 1 to 3 give two Doubles and a Long.
 */
package com.lanrevex.model.platform.data

import com.lanrevex.model.platform.Quote
import org.json.JSONArray
import org.json.JSONException

@Throws(JSONException::class)
fun mapQuoteFromData(data: Array<Any>): Quote {
    // Index 0 of the inner array is never read. Each value goes through toString, so ["S", [x,
    // "1.5", 2, 7]] gives Quote("S", 1.5, 2.0, 7). A short inner array throws JSONException, and a
    // wrong type throws ClassCastException or NumberFormatException.
    return Quote(
        data[0].toString(),
        (data[1] as JSONArray)[1].toString().toDouble(),
        (data[1] as JSONArray)[2].toString().toDouble(),
        (data[1] as JSONArray)[3].toString().toLong()
    )
}
