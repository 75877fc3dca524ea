/*
 * Renders the view for a finished campaign by collecting five state flows from the view model and
 * passing them to BaseCampaignDescriptionBlock, with prize and terms clicks routed back to the
 * view model. The extra content slot adds items only in certain cases: a content block when the
 * status is ArchivedDrawn, a tickets button when that status also has a ticket, and a YouTube
 * player when the campaign has a video id. Nothing is drawn while the campaign value is null.
 */
package promotions.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.promo.youtube.YoutubePlayerComposeView
import app.resources2.R
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import androidx.compose.foundation.background
import app.ui.style.AppTheme
import ui.spacer.SpacerType
import ui.spacer.spacerView
import com.lanrevex.screens.newpromotions.details.CampaignViewModel
import kotlinx.collections.immutable.toImmutableList
import promotions.campaign.CampaignState

/**
 * Content displayed for finished state of campaign.
 * Distinct view for finished campaign.
 *
 * @param modifier Modifier for the description block
 * @param detailsViewModel Model for campaign details
 */
@Composable
fun CampaignFinished(
    modifier: Modifier = Modifier,
    detailsViewModel: CampaignViewModel
) {
    // Each collectAsState value is read during composition, so an emission on any of these flows
    // recomposes the block with the new status, type, levels or ticket.
    val campaign by detailsViewModel.campaign.collectAsState()
    val status by detailsViewModel.status.collectAsState()
    val details by detailsViewModel.campaignType.collectAsState()
    val levels by detailsViewModel.levels.collectAsState()
    val ticket by detailsViewModel.tickets.collectAsState()
    // Renders nothing until the campaign flow holds a non-null value.
    campaign?.let { content ->
        BaseCampaignDescriptionBlock(
            modifier = modifier,
            campaign = content,
            state = status,
            type = details,
            levelsState = levels.toImmutableList(),
            onPrizeClick = { detailsViewModel.onPrizeClick(it) },
            onNavigateToTerms = { detailsViewModel.onTermsAndConditionsClick() },
            content = {
                if (status == CampaignState.Archived.ArchivedDrawn) {
                    // Shown only for ArchivedDrawn. For any other finished status, the slot starts
                    // directly with the optional video.
                    CampaignContentBlock(detailsViewModel)
                    spacerView(type = SpacerType.Vertical(AppTheme.dimensions.defaultSpacing))
                }
                if (status == CampaignState.Archived.ArchivedDrawn && ticket != null) {
                    // Needs both ArchivedDrawn and a non-null ticket. For example, ArchivedDrawn
                    // with a null ticket shows the content block but no button.
                    ButtonView(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.view_your_tickets),
                        size = SizeVariant.SmallVariant,
                        onClick = { detailsViewModel.onViewTicketsClick() }
                    )
                    // Each optional item carries its own trailing spacer, so the gaps appear only
                    // after the items that are actually shown.
                    spacerView(type = SpacerType.Vertical(AppTheme.dimensions.defaultSpacing))
                }
                val videoId = campaign?.videoId
                if (!videoId.isNullOrEmpty()) {
                    // Shown for any status when videoId is neither null nor empty, so an empty
                    // string hides the player. The player is driven by the view model's
                    // playerComponent.
                    YoutubePlayerComposeView(
                        modifier = MaterialTheme.colors.error.let { color ->
                            Modifier.background(color)
                        },
                        viewModel = detailsViewModel.playerComponent
                    )
                    spacerView(type = SpacerType.Vertical(AppTheme.dimensions.defaultSpacing))
                }
            }
        )
    }
}
