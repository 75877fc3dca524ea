package io.aldemex.sdk.api.network.entities

/**
 * One field of a page. value is the field's caption; the other members apply to some types only (image to IMAGE
 * fields, downloaded with the campaigns).
 */
data class Field(
    val id: String,
    val type: FieldType,
    val value: String?,
    val mode: ModeType?,
    val placeholder: String?,
    val warning: String?,
    val required: Boolean?,
    val ratingCount: Int?,
    val options: List<Option>?,
    val smiles: Smiles?,
    val buttons: FieldButtons?,
    val image: LoadImage? = null
)
