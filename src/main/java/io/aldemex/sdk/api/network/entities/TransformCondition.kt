/*
 * A transform's test: the rule applied to the listed values.
 */
package io.aldemex.sdk.api.network.entities

data class TransformCondition(
    val rule: TransformRule?,
    val value: List<String>
)
