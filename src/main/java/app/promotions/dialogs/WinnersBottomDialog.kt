/*
 * Renders a bottom sheet that pages through a promotion's winners under a prize title.
 * WinnersBottomDialog turns the view model's paging flow into lazy paging items. It draws one
 * WinnerRow per loaded entry in a LazyColumn, with dividers between rows. Each row shows the
 * winner's email and full name on a single line.
 */
package app.promotions.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import app.promotions.paging.WinnersViewModel
import app.theme.AppTheme
import app.ui.components.HandleBottomSheetView
import com.lanrevex.network.api.models.promotions.response.Winner
import unnamed.dividerColor
import ui.spacer.SpacerType
import ui.spacer.spacerView

/**
 * The email takes all the width the name leaves, through weight(1f). The name wraps its content
 * but is capped at 200dp, so a long name ellipsizes at 200dp and a long email ellipsizes against
 * the name.
 */
@Composable
private fun WinnerRow(winner: Winner) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.dimensions.itemSpacing),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = winner.email,
            modifier = Modifier
                .padding(end = AppTheme.dimensions.itemSpacing)
                .weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )
        Text(
            text = winner.fullName,
            modifier = Modifier
                .wrapContentWidth()
                .widthIn(min = 0.dp, max = 200.dp),
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body1
        )
    }
}

@Composable
fun WinnersBottomDialog(
    modifier: Modifier = Modifier,
    showWinnersViewModel: WinnersViewModel,
    prizeTitle: String
) {
    // collectAsLazyPagingItems observes the flow from composition. Reading winners[index] below is
    // what makes the paging library fetch further pages as the list scrolls.
    val winners = showWinnersViewModel.getPagingFlow().collectAsLazyPagingItems()
    Column(
        modifier = modifier
            .padding(horizontal = AppTheme.dimensions.horizontalPadding)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HandleBottomSheetView()

        spacerView(SpacerType.Vertical(AppTheme.dimensions.sectionSpacing))

        Text(
            text = prizeTitle,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.h6
        )

        LazyColumn(contentPadding = PaddingValues(vertical = AppTheme.dimensions.sectionSpacing)) {
            // Items are keyed by winner id so rows keep their identity when pages load or the list
            // refreshes. Ids must be unique across pages, because duplicate keys make LazyColumn
            // throw.
            items(
                count = winners.itemCount,
                key = winners.itemKey { it.id }
            ) { index ->
                winners[index]?.let { winner ->
                    WinnerRow(winner = winner)
                    // No divider after the last row
                    if (index != winners.itemCount - 1) {
                        // With itemCount 3, dividers follow indexes 0 and 1. A null placeholder at
                        // an index renders neither a row nor a divider.
                        Divider(
                            color = MaterialTheme.colors.dividerColor,
                            thickness = 1.dp
                        )
                    }
                }
            }
        }
    }
}
