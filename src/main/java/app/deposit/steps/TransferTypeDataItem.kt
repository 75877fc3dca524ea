/*
 * Describes one transfer type option; only its title is non-nullable.
 */
package app.deposit.steps

data class TransferTypeDataItem(
    val id: Int?,
    val title: String,
    val subtitle: String?,
    val description: String?,
    val iconLink: String?
)
