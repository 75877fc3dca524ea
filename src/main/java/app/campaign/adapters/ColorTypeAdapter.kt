/*
 * Converts a YoHeColor to and from a JSON string for Gson. Reading parses the text with Android's
 * Color.parseColor and wraps the resulting color int through fromInt. Writing emits the color's
 * hexString.
 */
package app.campaign.adapters

import android.graphics.Color

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import io.aldemex.pub.sdk.YoHeColor

import java.lang.reflect.Type

internal class ColorTypeAdapter : JsonDeserializer<YoHeColor>,
    JsonSerializer<YoHeColor> {
    override fun deserialize(
        json: JsonElement, type: Type, context: JsonDeserializationContext
    ): YoHeColor {
        // An empty string, or text that parseColor rejects, falls back to the color int 0 instead
        // of failing the whole parse.
        val value = if (json.asString != null && json.asString.length > 0) {
            try {
                Color.parseColor(json.asString)
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        } else {
            0
        }
        return YoHeColor.fromInt(value)
    }

    override fun serialize(
        src: YoHeColor, srcType: Type, context: JsonSerializationContext
    ): JsonElement {
        return JsonPrimitive(src.hexString)
    }
}
