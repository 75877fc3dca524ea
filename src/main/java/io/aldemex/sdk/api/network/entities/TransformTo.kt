package io.aldemex.sdk.api.network.entities

/**
 * What a transform does: the action, the kind of target and the target (an id, a page, a URL).
 */
data class TransformTo(
    val action: TransformAction,
    val type: TransformType,
    val value: String
)
