package app.util2

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

// -----------------------------------------------------------------------------
// JSON Conversion Extensions
// -----------------------------------------------------------------------------

/**
 * Converts a list of mixed values into a JsonArray.
 */
fun List<*>.listToJson(): JsonArray {
    // Null elements are dropped, so [1, null, "a"] becomes [1, "a"] and indices can shift.
    val elements = mapNotNull { value ->
        value?.toJsonElement()
    }
    return JsonArray(elements)
}

/**
 * Converts an array of mixed values into a JsonArray.
 */
fun Array<*>.arrayToJson(): JsonArray {
    val elements = mapNotNull { value ->
        value?.toJsonElement()
    }
    return JsonArray(elements)
}

/**
 * Converts any value to its corresponding JsonElement.
 */
fun Any.toJsonElement(): JsonElement = when (this) {
    is Number -> JsonPrimitive(this)
    is Boolean -> JsonPrimitive(this)
    is String -> JsonPrimitive(this)
    is Array<*> -> arrayToJson()
    is List<*> -> listToJson()
    is Map<*, *> -> mapToJson()
    is JsonElement -> this
    else -> error("Unsupported type: ${this::class.simpleName}")
}

/**
 * Converts a Map into a JsonObject.
 */
fun Map<*, *>.mapToJson(): JsonObject {
    // Entries with non-String keys or null values are skipped. A HashMap does not keep the source
    // key order.
    val map = HashMap<String, JsonElement>()
    entries.forEach { entry ->
        if (entry.key is String && entry.value != null) {
            val key = entry.key as String
            val value = entry.value!!.toJsonElement()
            map[key] = value
        }
    }
    return JsonObject(map)
}

/**
 * Converts a map to a JSON request body for HTTP requests.
 */
fun Map<String, Any?>.toJsonBody(): RequestBody {
    // The body is JSON text, but it is sent with the text/plain media type.
    return Json.encodeToString(MapSerializer(String.serializer(), JsonElement.serializer()), this.toJsonElements())
        .toRequestBody("text/plain".toMediaType())
}

/**
 * Converts a map with optional values to a map with JsonElement values.
 */
private fun Map<String, Any?>.toJsonElements(): Map<String, JsonElement> {
    // A LinkedHashMap keeps top-level keys in insertion order. Nested maps go through mapToJson
    // and lose their order.
    val elements = LinkedHashMap<String, JsonElement>()
    this.forEach { (key, value) ->
        if (value != null) elements[key] = value.toJsonElement()
    }
    return elements
}
