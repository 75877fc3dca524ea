package io.aldemex.sdk.api.network.entities

import com.google.gson.annotations.SerializedName

/**
 * A field's answer with its value; it is reported only once a value is set.
 */
class FieldResult<T>(fieldId: String, type: FieldType) : BaseResult(fieldId, type) {
    @SerializedName("value")
    var fieldValue: T? = null

    override fun isValuePresent(): Boolean = fieldValue != null
}
