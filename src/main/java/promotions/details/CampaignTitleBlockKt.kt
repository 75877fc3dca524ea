/*
 * Builds the title column of a campaign detail screen from three CampaignViewModel flows.
 * CampaignTitleBlock reads their current values and passes them as plain parameters to a private
 * layout function, so each emission recomposes the outer function and re-runs the layout. The
 * layout shows the status view when a status is present. Only when the campaign is present does it
 * also show the campaign title and a secondary caption taken from the content's title.
 */
package promotions.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemedContent
import app.theme.AppTheme
import unnamed.textSecondary
import app.ui.components.AnnotatedHtmlTextView
import com.lanrevex.network.api.models.promotions.response.Campaign
import com.lanrevex.screens.newpromotions.details.CampaignViewModel
import promotions.campaign.CampaignState
import app.promo.youtube.StatusView
import ui.spacer.SpacerType
import ui.spacer.spacerView

@Composable
fun CampaignTitleBlock(detailsViewModel: CampaignViewModel) {
    val item = detailsViewModel.campaign.collectAsState()
    val item2 = detailsViewModel.status.collectAsState()
    val item3 = detailsViewModel.content.collectAsState()
    // A null content value yields an empty caption string rather than a null.
    GiveawayDetailsTitle(
        item.value,
        item2.value,
        item3.value?.title ?: ""
    )
}

@Composable
private fun GiveawayDetailsTitle(
    campaign: Campaign?,
    state: CampaignState?,
    title: String
) {
    ThemedContent(true) {
        val columnModifier: Modifier = Modifier.padding(
            start = AppTheme.dimensions.spacingMedium
        )
        // The start padding is applied before the width, so the column's content is 156dp wide and
        // the whole column takes 156dp plus spacingMedium.
        Column(
            modifier = columnModifier.width(156.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            spacerView(
                type = SpacerType.Vertical(
                    AppTheme.dimensions.spacingSmall
                )
            )
            if (state != null) {
                StatusView(
                    status = state
                )
            }
            // This spacer is emitted even when state is null, so the gap above the campaign title
            // is present either way.
            spacerView(
                type = SpacerType.Vertical(
                    AppTheme.dimensions.spacing
                )
            )
            if (campaign != null) {
                // The campaign title is trimmed and limited to three lines. The caption below it
                // shows the content title and is drawn only inside this campaign check, so it
                // disappears with the campaign even when content is set.
                AnnotatedHtmlTextView(
                    modifier = Modifier.wrapContentHeight(),
                    text = campaign.title.trim(),
                    style = MaterialTheme.typography.h6,
                    color = MaterialTheme.colors.onBackground,
                    maxLines = 3,
                    minLines = 1
                )
                spacerView(
                    type = SpacerType.Vertical(
                        AppTheme.dimensions.spacing
                    )
                )
                Text(
                    text = title,
                    color = MaterialTheme.colors.textSecondary,
                    style = MaterialTheme.typography.caption
                )
                spacerView(
                    type = SpacerType.Vertical(
                        AppTheme.dimensions.spacingMedium
                    )
                )
            }
        }
    }
}
