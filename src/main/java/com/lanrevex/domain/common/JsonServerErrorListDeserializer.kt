/*
 * Turns a JSON error field into a string list. An array maps each item to its string, while any
 * other element becomes a one-element list, and a null element yields null.
 */
package com.lanrevex.domain.common

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class JsonServerErrorListDeserializer : JsonDeserializer<List<String>> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): List<String>? = json?.let {
        try {
            it.asJsonArray.map { item -> item.asString }
        } catch (exception: IllegalStateException) {
            // Reached when the element is not an array. For example, "Invalid token" becomes
            // ["Invalid token"].
            listOf(it.asString)
        }
    }
}
