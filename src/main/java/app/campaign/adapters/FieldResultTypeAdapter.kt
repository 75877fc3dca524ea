/*
 * Turns a JSON object describing one form field answer into a FieldResult whose value type depends
 * on the field's type, and serializes results by handing them back to Gson's context. The "type"
 * string is first mapped to a FieldType through the injected Gson. parseFieldResult then reads the
 * shared fieldId and transforms, and each branch reads "value" as a string list, an int or a
 * string. The gson field is set by the component injection in init and must be in place before
 * deserialize runs.
 */
package app.campaign.adapters

import app.campaign.SdkHolder

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import dagger.Lazy

import io.aldemex.sdk.api.network.entities.BaseResult
import io.aldemex.sdk.api.network.entities.FieldResult
import io.aldemex.sdk.api.network.entities.FieldType

import java.lang.reflect.Type

internal class FieldResultTypeAdapter :
    JsonDeserializer<FieldResult<Any>>, JsonSerializer<BaseResult> {

    lateinit var gson: Lazy<Gson>

    companion object {
        // Builds the header from fieldId and copies every transforms entry as a string; both keys
        // must be present, since a missing one leaves a null that the getters then dereference.
        private fun parseFieldResult(jsonObject: JsonObject, type: FieldType): FieldResult<Any> {
            val resultHeader = FieldResult<Any>(
                jsonObject.getAsJsonPrimitive("fieldId").asString,
                type
            )
            val results = ArrayList<String>()
            for (jsonElement in jsonObject.getAsJsonArray("transforms")) {
                results.add(jsonElement.asString)
            }
            resultHeader.transforms = results.toTypedArray()
            return resultHeader
        }
    }

    init {
        SdkHolder.component.injectService(this)
    }

    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): FieldResult<Any>? {
        // A null element or a missing "type" key returns null here instead of reaching the
        // branches.
        val fieldType = json?.asJsonObject?.getAsJsonPrimitive("type")?.asString ?: return null
        // A type string that Gson cannot map to a FieldType constant, or a constant with no branch
        // below, yields null.
        return when (val resultType = gson.get()?.fromJson(fieldType, FieldType::class.java)) {
            // These types carry a JSON array of strings in "value", stored as an ArrayList; for
            // example ["a","b"] becomes the list [a, b].
            FieldType.CHECK_BOXES, FieldType.SCREENSHOT -> {
                val result = parseFieldResult(json.asJsonObject, resultType)
                val value = ArrayList<String>()
                for (jsonElement in json.asJsonObject.getAsJsonArray("value")) {
                    value.add(jsonElement.getAsString())
                }
                result.fieldValue = value
                result
            }
            // These types store "value" as an Int read with asInt.
            FieldType.SMILES, FieldType.NPS, FieldType.RATING -> {
                val result = parseFieldResult(json.asJsonObject, resultType)
                result.fieldValue = json.asJsonObject.getAsJsonPrimitive("value").asInt
                result
            }
            FieldType.EMAIL, FieldType.COMMENT -> {
                val result = parseFieldResult(json.asJsonObject, resultType)
                result.fieldValue = json.asJsonObject.getAsJsonPrimitive("value").asString
                result
            }
            // Reads "value" as a string, exactly as the EMAIL and COMMENT branch does.
            FieldType.RADIO_BUTTONS ->  {
                val result = parseFieldResult(json.asJsonObject, FieldType.RADIO_BUTTONS)
                result.fieldValue = json.asJsonObject.getAsJsonPrimitive("value").asString
                result
            }
            else -> null
        }
    }

    override fun serialize(
        src: BaseResult?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // Returns null when no context is passed; otherwise the output is whatever the context
        // produces for src.
        return context?.serialize(src)
    }
}
