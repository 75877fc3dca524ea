/*
 * A page button as the server sends it, with its type and value.
 */
package io.aldemex.sdk.api.network.entities

data class Button(
    val id: String,
    val type: ButtonType,
    val value: String
)
