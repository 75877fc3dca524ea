package io.aldemex.sdk.api.network.entities

/**
 * Where a transform starts: a page and, for field rules, the field on it.
 */
data class TransformFrom(
    val page: String,
    val field: String
)
