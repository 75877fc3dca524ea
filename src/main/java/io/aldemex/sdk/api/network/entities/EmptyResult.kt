package io.aldemex.sdk.api.network.entities

/**
 * The result of a field that takes no answer; it is never reported.
 */
class EmptyResult(fieldId: String, type: FieldType) : BaseResult(fieldId, type)
