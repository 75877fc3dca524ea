/*
 * Shows each option of the step's transfer types as a card, stacked top to bottom with small gaps
 * between them. Choosing a card first records the item on the step through addTransferType and
 * then calls onDone, so the caller is told only after the choice is stored.
 */
package app.payments.transfertype

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.bonuses4.TransferTypeStep
import app.ui.style.AppTheme
import ui.spacer.SpacerType
import ui.spacer.spacerView

@Composable
fun TransferTypesStepView(
    modifier: Modifier = Modifier,
    step: TransferTypeStep,
    onDone: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimensions.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Cards appear in the order of the options list, and an empty list renders an empty
        // column.
        step.transferTypes.options.forEach { transferTypeDataItem ->
            TransferTypeCard(
                transferTypeDataItem = transferTypeDataItem,
                onClick = { item ->
                    step.addTransferType(item)
                    onDone()
                }
            )

            // The spacer follows every card, including the last, so a small gap is also left below
            // the final option.
            spacerView(
                type = SpacerType.Vertical(AppTheme.dimensions.small),
            )
        }
    }
}
