/*
 * Reads a JSON object of error messages into a map from each key to a string list. Each value is
 * either an array of strings or a single value wrapped in a one-element list.
 */
package com.lanrevex.domain.common

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class JsonServerErrorMapDeserializer : JsonDeserializer<Map<String, List<String>>> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): Map<String, List<String>>? {
        // A null element yields null rather than an empty map.
        val jsonObject = json?.asJsonObject ?: return null
        return jsonObject.entrySet().associate { entry ->
            entry.key to try {
                entry.value.asJsonArray.map { item -> item.asString }
            } catch (exception: IllegalStateException) {
                // A non-array value lands here. For example, {"email": "taken"} becomes
                // {email=[taken]}.
                listOf(entry.value.asString)
            }
        }
    }
}
