/*
 * Shows a bottom sheet with a title, a paged list of tickets and a cancel button.
 * TicketsBottomDialog collects the view model's paging flow and measures the title, list and
 * button as they are laid out. It uses those heights to decide whether the list wraps its content
 * or takes only the leftover height of the column. Measured sizes are written to remembered state,
 * so each write triggers a recomposition that redoes the height arithmetic. TicketRow draws one
 * ticket as an icon followed by its number.
 */
package app.promotions.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import app.ui.components.ButtonView
import app.ui.components.HandleBottomSheetView
import app.ui.components.SizeVariant
import app.promotions.paging.TicketsViewModel
import app.resources.R
import unnamed.dividerColor
import app.ui.style.AppTheme

@Composable
fun TicketsBottomDialog(
    modifier: Modifier = Modifier,
    ticketsViewModel: TicketsViewModel,
    actionCancel: () -> Unit,
) {
    // Reading an item by index further down lets the paging library load later pages as rows are
    // composed.
    val tickets = ticketsViewModel.getPagingFlow().collectAsLazyPagingItems()
    // Heights are in pixels and start at 0, so the first composition computes with zeros until the
    // position callbacks report real sizes.
    var titleHeight by remember { mutableStateOf(0) }
    var buttonHeight by remember { mutableStateOf(0) }
    var listHeight by remember { mutableStateOf(0) }
    var availableHeight by remember { mutableStateOf(0) }

    // The constraints give the sheet's maximum height in pixels, which is the starting point for
    // availableHeight.
    BoxWithConstraints(modifier) {
        HandleBottomSheetView(
            Modifier
                .align(Alignment.TopCenter)
                .padding(top = AppTheme.dimensions.sectionSpacing)
        )
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimensions.contentPadding)
        ) {
            // Space left for the list once the title and the button are laid out
            availableHeight = this@BoxWithConstraints.constraints.maxHeight - titleHeight - buttonHeight
            // A list measured at 900 against 700 available is clamped to 700, so the check below
            // sees listHeight >= availableHeight and chooses weight(1f).
            if (listHeight > availableHeight) listHeight = availableHeight
            Text(
                text = stringResource(R.string.tickets_title),
                modifier = Modifier
                    .wrapContentHeight()
                    .onGloballyPositioned {
                        // This callback comes before padding in the modifier chain, so the
                        // reported height includes the top and bottom padding.
                        titleHeight = it.size.height
                    }
                    .padding(
                        top = AppTheme.dimensions.contentPadding,
                        bottom = AppTheme.dimensions.sectionSpacing
                    ),
                style = MaterialTheme.typography.h6
            )
            val listModifier = Modifier.fillMaxWidth()
            // The list only fills the remaining space when it does not fit
            LazyColumn(
                (if (listHeight >= availableHeight) listModifier.weight(1f) else listModifier.wrapContentHeight())
                    .onGloballyPositioned {
                        // Writing this state recomposes the dialog, which repeats the clamp and
                        // the choice between weight and wrapContentHeight using the new height.
                        listHeight = it.size.height
                    }
            ) {
                // Keys come from ticketNumber, so ticket numbers must be unique within the loaded
                // items, because a lazy list rejects duplicate keys.
                items(count = tickets.itemCount, key = tickets.itemKey { it.ticketNumber }) { index ->
                    val ticket = tickets[index]
                    // A null item is a placeholder for a page that has not loaded yet, and nothing
                    // is drawn in its slot.
                    if (ticket != null) {
                        TicketRow(ticket.ticketNumber)

                        // Dividers go between rows only, so none follows the last ticket.
                        if (index != tickets.itemCount - 1) {
                            Divider(color = MaterialTheme.colors.dividerColor, thickness = 1.dp)
                        }
                    }
                }
            }
            ButtonView(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .onGloballyPositioned {
                        // A zero height is ignored, so the space kept free for the button is not
                        // lost on a zero-sized layout pass.
                        if (it.size.height > 0) buttonHeight = it.size.height
                    }
                    .padding(
                        top = AppTheme.dimensions.sectionSpacing,
                        bottom = AppTheme.dimensions.contentPadding
                    ),
                text = stringResource(R.string.modal_cancel),
                size = SizeVariant.LargeVariant,
                onClick = { actionCancel() }
            )
        }
    }
}


/**
 * Lays out one ticket row with the ticket icon on the left and the number, as plain decimal text,
 * to its right.
 */
@Composable
fun TicketRow(ticketNumber: Int) {
    Row(
        Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = AppTheme.dimensions.itemSpacing),
        Arrangement.Start, Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_ticket),
            contentDescription = ""
        )
        Text(
            ticketNumber.toString(),
            modifier = Modifier.padding(start = AppTheme.dimensions.iconSpacing),
            style = MaterialTheme.typography.body1
        )
    }
}
