/*
 * Renders the body of a campaign detail screen for upcoming campaigns, using the same
 * CampaignViewModel flows except the content flow. Once the campaign is non-null, its status, type
 * and levels go to BaseCampaignDescriptionBlock. The content lambda picks its pieces by status:
 * the content block only for UpcomingStarting, the trimmed HTML description always, and a primary
 * action button only for UpcomingOther. Example: status UpcomingOther draws the description, a
 * spacer, the button and a spacer, while a null or other status draws only the description and a
 * spacer.
 */
package promotions.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.theme.AppTheme
import app.ui.components.AnnotatedHtmlTextView
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import com.lanrevex.network.api.models.promotions.response.Campaign
import com.lanrevex.screens.newpromotions.details.CampaignViewModel
import promotions.campaign.CampaignState
import ui.spacer.SpacerType
import ui.spacer.spacerView
import kotlinx.collections.immutable.toImmutableList

@Composable
fun CampaignStartingSoon(
    modifier: Modifier = Modifier,
    detailsViewModel: CampaignViewModel,
) {
    val item = detailsViewModel.campaign.collectAsState()
    val item2 = detailsViewModel.status.collectAsState()
    val item3 = detailsViewModel.campaignType.collectAsState()
    val item4 = detailsViewModel.levels.collectAsState()
    val item1 = item.readCampaign()
    // Nothing is drawn while the campaign is null. The check also lets item1 be typed as Campaign.
    if (item1 != null) {
        val campaign: Campaign = item1
        val item5 = item2.readStatus()
        val item6 = item3.readExtra()
        val d = item4.readItems().toImmutableList()
        BaseCampaignDescriptionBlock(
            modifier = modifier,
            campaign = campaign,
            state = item5,
            type = item6,
            levelsState = d,
            onNavigateToTerms = { detailsViewModel.onTermsAndConditionsClick() },
            content = {
                if (item2.readCurrentStatus() == CampaignState.Upcoming.UpcomingStarting) {
                    CampaignContentBlock(detailsViewModel)
                    spacerView(
                        type = SpacerType.Vertical(
                            AppTheme.dimensions.spacingMedium
                        )
                    )
                }
                AnnotatedHtmlTextView(
                    text = campaign.description.trim(),
                    style = MaterialTheme.typography.body1
                )
                if (item2.readCurrentStatus() == CampaignState.Upcoming.UpcomingOther) {
                    // This leading spacer separates the button from the description, which has no
                    // spacer after it. The final spacer below follows in every status.
                    spacerView(
                        type = SpacerType.Vertical(
                            AppTheme.dimensions.spacingMedium
                        )
                    )
                    ButtonView(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.campaign_primary_action),
                        size = SizeVariant.SmallVariant
                    ) {
                        detailsViewModel.onPrimaryActionClick()
                    }
                }
                spacerView(
                    type = SpacerType.Vertical(
                        AppTheme.dimensions.spacingMedium
                    )
                )
            }
        )
    }
}

/**
 * These helpers only return State.value. As private top-level functions they are visible only
 * within this file, so they do not clash with the same names in CampaignStartedKt.kt.
 */
private fun <T> State<T>.readCampaign(): T = value

private fun <T> State<T>.readStatus(): T = value

private fun <T> State<T>.readExtra(): T = value

private fun <T> State<T>.readItems(): T = value

private fun <T> State<T>.readCurrentStatus(): T = readStatus()
