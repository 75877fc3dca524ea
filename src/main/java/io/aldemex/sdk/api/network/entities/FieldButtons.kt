package io.aldemex.sdk.api.network.entities

/**
 * Labels of a SCREENSHOT field's two buttons.
 */
data class FieldButtons(
    val upload: String?,
    val create: String?
)
