/*
 * Renders campaign details while a draw is pending. It collects the campaign, status, type and
 * levels from the view model as Compose state, so the screen recomposes when any of them changes.
 * Nothing is drawn until the campaign is non-null. Then the description block wraps the content
 * block, plus a spaced video player when a video id is present.
 */
package promotions.details

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.promo.youtube.YoutubePlayerComposeView
import app.ui.style.AppTheme
import com.lanrevex.screens.newpromotions.details.CampaignViewModel
import kotlinx.collections.immutable.toImmutableList
import ui.spacer.SpacerType
import ui.spacer.spacerView

@Composable
fun CampaignWaitingDraw(
    modifier: Modifier = Modifier,
    detailsViewModel: CampaignViewModel,
) {
    val campaign by detailsViewModel.campaign.collectAsState()
    val promo by detailsViewModel.status.collectAsState()
    val campaignType2 by detailsViewModel.campaignType.collectAsState()
    val levels by detailsViewModel.levels.collectAsState()

    campaign?.let {
        BaseCampaignDescriptionBlock(
            modifier = modifier,
            campaign = it,
            state = promo,
            type = campaignType2,
            levelsState = levels.toImmutableList(),
            onNavigateToTerms = detailsViewModel::onTermsAndConditionsClick,
        ) {
            CampaignContentBlock(detailsViewModel)
            // The video player is only shown when the campaign has a video
            if (!campaign?.videoId.isNullOrEmpty()) {
                spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacing))
                YoutubePlayerComposeView(
                    modifier = Modifier
                        .padding(app.theme.AppTheme.dimensions.contentPadding),
                    viewModel = detailsViewModel.playerComponent,
                )
            }
            // This trailing spacer ends the content whether or not the player is shown.
            spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacing))
        }
    }
}
