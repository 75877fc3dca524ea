/*
 * Groups an id, a from and to transform, and an optional condition.
 */
package io.aldemex.sdk.api.network.entities

data class Transforms(
    val id: String,
    val from: TransformFrom,
    val to: TransformTo,
    val condition: TransformCondition?
)
