/*
 * Holds the label, click action and optional text colour for one result-sheet action button.
 */
package deposit.result

data class DepositResultBottomSheetBtn(
    val buttonText: String,
    val click: () -> Unit,
    val textColor: Int?,
)
