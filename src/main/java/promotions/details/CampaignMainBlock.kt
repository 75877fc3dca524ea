/*
 * Builds the top block of the campaign details screen. It always shows the title. Then, for
 * campaign types other than UnknownType and Tiered.Levels, it may show a content block and one
 * action button. Status and ticket, collected from the view model, choose whether each part
 * appears, what the button says, and which view model handler a click calls.
 */
package promotions.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import app.ui.style.AppTheme
import app.resources2.R
import com.lanrevex.screens.newpromotions.details.CampaignType2
import com.lanrevex.screens.newpromotions.details.CampaignViewModel
import promotions.campaign.CampaignState

@Composable
fun CampaignMainBlock(
    modifier: Modifier = Modifier,
    detailsViewModel: CampaignViewModel
) {
    // Collecting these flows as state makes the label, visibility and click branches below
    // recompute whenever status, ticket or type changes.
    val status by detailsViewModel.status.collectAsState()
    val ticket by detailsViewModel.tickets.collectAsState()
    val details by detailsViewModel.campaignType.collectAsState()
    // The label is resolved during composition because stringResource is composable. Closed maps
    // to view_your_tickets when a ticket exists and to entries_closed otherwise. Statuses outside
    // the five listed get an empty label.
    val buttonLabel = when (status) {
        CampaignState.Ongoing.OngoingNew -> stringResource(R.string.join_campaign)
        CampaignState.Ongoing.OngoingFeatured -> stringResource(R.string.join_featured_campaign)
        CampaignState.Ongoing.OngoingActive -> stringResource(R.string.enter_now)
        CampaignState.Ended.Closed -> if (ticket == null) {
            stringResource(R.string.entries_closed)
        } else {
            stringResource(R.string.view_your_tickets)
        }
        CampaignState.Archived.ArchivedDrawn -> stringResource(R.string.view_your_tickets)
        else -> ""
    }
    Column(
        modifier = modifier.wrapContentHeight().fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Drawn regardless of type or status, so UnknownType and Tiered.Levels campaigns show only
        // the title.
        CampaignTitleBlock(detailsViewModel)
        // handle types of campaigns
        if (details != CampaignType2.UnknownType && details != CampaignType2.Tiered.Levels) {
            // Content is hidden for UpcomingStarting and ArchivedOnly. Every other status reaching
            // this point shows it, padded on start, end and bottom.
            if (status != CampaignState.Upcoming.UpcomingStarting && status != CampaignState.Archived.ArchivedOnly) {
                Box(
                    modifier = Modifier.padding(
                        start = AppTheme.dimensions.defaultSpacing,
                        end = AppTheme.dimensions.defaultSpacing,
                        bottom = AppTheme.dimensions.defaultSpacing
                    )
                ) {
                    CampaignContentBlock(detailsViewModel)
                }
            }
            // The button appears for every Ongoing subtype and for Closed, but for ArchivedDrawn
            // only when a ticket exists. ArchivedDrawn without a ticket therefore shows content
            // with no button.
            if (status is CampaignState.Ongoing ||
                status == CampaignState.Ended.Closed ||
                (status == CampaignState.Archived.ArchivedDrawn && ticket != null)
            ) {
                // In the click handler, OngoingNew, OngoingFeatured and OngoingActive all call
                // onPrimaryActionClick. The when has no else branch, so any other Ongoing subtype
                // makes the click do nothing.
                ButtonView(
                    modifier = Modifier
                        .padding(
                            start = AppTheme.dimensions.defaultSpacing,
                            end = AppTheme.dimensions.defaultSpacing,
                            bottom = AppTheme.dimensions.defaultSpacing
                        )
                        .fillMaxWidth(),
                    text = buttonLabel,
                    size = SizeVariant.SmallVariant,
                    onClick = {
                        when {
                            (status == CampaignState.Ongoing.OngoingNew) -> detailsViewModel.onPrimaryActionClick()
                            (status == CampaignState.Ongoing.OngoingFeatured || status == CampaignState.Ongoing.OngoingActive) -> detailsViewModel.onPrimaryActionClick()
                            (status == CampaignState.Ended.Closed || status == CampaignState.Archived.ArchivedDrawn) -> {
                                // Closed without a ticket calls onEntriesClosedClick, matching its
                                // entries_closed label. An ArchivedDrawn button exists only with a
                                // ticket, so it leads to onViewTicketsClick.
                                if (ticket != null) {
                                    detailsViewModel.onViewTicketsClick()
                                } else {
                                    detailsViewModel.onEntriesClosedClick()
                                }

                            }
                        }
                    }
                )
            }
        }
    }
}
