/*
 * Maps a UriValue to and from a plain JSON string for Gson. Reading passes the element's string to
 * the UriValue constructor, and writing emits whatever UriValue's toString returns.
 */
package app.campaign.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import app.model.UriValue

import java.lang.reflect.Type

internal class UriTypeAdapter : JsonDeserializer<UriValue>,
    JsonSerializer<UriValue> {
    override fun deserialize(
        json: JsonElement, type: Type?, context: JsonDeserializationContext?
    ): UriValue {
        return UriValue(json.asString)
    }

    override fun serialize(
        src: UriValue, typeOfSrc: Type?, context: JsonSerializationContext?
    ): JsonElement {
        return JsonPrimitive(src.toString())
    }
}
