/*
 * Converts a YoHeDimen to and from JSON for Gson. Reading takes the element as an Int and builds
 * the dimension with fromDp. Writing emits dpValue as a string.
 */
package app.campaign.adapters

import campaign.defaultInt

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import io.aldemex.pub.sdk.YoHeDimen

import java.lang.reflect.Type

internal class DimenTypeAdapter : JsonDeserializer<YoHeDimen>, JsonSerializer<YoHeDimen> {
    override fun deserialize(
        json: JsonElement, type: Type, context: JsonDeserializationContext
    ): YoHeDimen {
        Int.defaultInt()
        // Empty text, or a value that asInt cannot turn into an int, falls back to 0 dp.
        val value = if (json.asString != null && json.asString.length > 0) {
            try {
                json.asInt
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        } else {
            0
        }
        return YoHeDimen.fromDp(value)
    }

    override fun serialize(
        src: YoHeDimen, srcType: Type, context: JsonSerializationContext
    ): JsonElement {
        // Written as a string; deserialize reads it back through asInt, which parses string
        // primitives such as "16".
        return JsonPrimitive(src.dpValue.toString())
    }
}
