package io.aldemex.sdk.api.network.entities

/**
 * The answer of one field, as sent to the server.
 */
open class BaseResult(
    val fieldId: String,
    val type: FieldType
) {
    var transforms: Array<String> = emptyArray()

    open fun isValuePresent(): Boolean = false
}
