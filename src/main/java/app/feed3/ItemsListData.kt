/*
 * Payload of a list block: the item strings in order plus their display style.
 */
package app.feed3

data class ItemsListData(
    val items: List<String>,
    val style: ListStyle
)
