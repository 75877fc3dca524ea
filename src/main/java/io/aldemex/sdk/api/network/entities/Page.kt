/*
 * One page of a campaign, with its kind, fields and buttons.
 */
package io.aldemex.sdk.api.network.entities

data class Page(
    val id: String,
    val type: PageType,
    val fields: List<Field>,
    val buttons: List<Button>
)
