/*
 * Connects a CampaignViewModel to BaseCampaignDescriptionBlock. It collects five of the view
 * model's flows as Compose state, so each emission recomposes the screen. Nothing is drawn until a
 * campaign is present. The block then receives the status, type and levels, and prize and terms
 * clicks are routed back to the view model. The content slot adds the campaign content block, a
 * shipping-details button for closed campaigns and a video player when the campaign has a video
 * id.
 */
package promotions.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import app.promo.youtube.YoutubePlayerComposeView
import app.resources.ResourceIds
import app.theme.AppTheme
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import com.lanrevex.screens.newpromotions.details.CampaignViewModel
import kotlinx.collections.immutable.toImmutableList
import promotions.campaign.CampaignState
import ui.spacer.SpacerType
import ui.spacer.spacerView

@Composable
internal fun CampaignAnnouncingWinners(
    modifier: Modifier = Modifier,
    detailsViewModel: CampaignViewModel,
) {
    val campaignState by detailsViewModel.campaign.collectAsState()
    val campaignStatus by detailsViewModel.status.collectAsState()
    val detailsState by detailsViewModel.campaignType.collectAsState()
    val levelsState by detailsViewModel.levels.collectAsState()
    val shippingState by detailsViewModel.shippingInfo.collectAsState()

    // While the campaign value is null the whole block, including the scroll reset, is skipped.
    campaignState?.let { campaign ->
        BaseCampaignDescriptionBlock(
            modifier = modifier,
            campaign = campaign,
            state = campaignStatus,
            type = detailsState,
            levelsState = levelsState.toImmutableList(),
            onPrizeClick = {
                detailsViewModel.onPrizeClick(it)
            },
            onNavigateToTerms = {
                detailsViewModel.onTermsAndConditionsClick()
            },
        ) {
            CampaignContentBlock(detailsViewModel = detailsViewModel)

            // Only the Ended.Closed status shows the shipping button; other ended or archived
            // states do not.
            if (campaignStatus == CampaignState.Ended.Closed) {
                spacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))

                ButtonView(
                    modifier = Modifier.fillMaxWidth(),
                    text = if (shippingState != null) {
                        stringResource(ResourceIds.shipping_details_edit)
                    } else {
                        stringResource(ResourceIds.shipping_details_enter)
                    },
                    size = SizeVariant.SmallVariant,
                    onClick = {
                        if (shippingState != null) {
                            detailsViewModel.editShippingInfo()
                        } else {
                            detailsViewModel.enterShippingInfo()
                        }
                    },
                )
            }

            // A null or empty video id hides both the player and its leading spacer.
            if (!campaignState?.videoId.isNullOrEmpty()) {
                spacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))

                // Playback is driven by the view model's playerComponent, so the player's state
                // lives outside this composable.
                YoutubePlayerComposeView(
                    modifier = Modifier.clip(MaterialTheme.shapes.medium),
                    viewModel = detailsViewModel.playerComponent,
                )
            }

            spacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))
        }
    }
}
