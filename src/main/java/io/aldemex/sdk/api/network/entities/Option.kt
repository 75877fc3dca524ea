/*
 * One choice in a field's options list, with its id and value.
 */
package io.aldemex.sdk.api.network.entities

data class Option(
    val id: String,
    val value: String
)
