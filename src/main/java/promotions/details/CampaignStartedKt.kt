/*
 * Renders the body of a campaign detail screen for the ongoing phase, driven entirely by
 * CampaignViewModel flows. Five flows are collected as Compose State, and nothing is drawn until
 * the campaign value is non-null. The campaign, status, type and levels are passed to
 * BaseCampaignDescriptionBlock. A content lambda supplies the body: an optional title and
 * subtitle, the content block, and an action button chosen by status. Clicks are forwarded back to
 * the view model, so the view model owns all state and this composable only reads it.
 */
package promotions.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.theme.AppTheme
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import com.lanrevex.network.api.models.promotions.response.Campaign
import com.lanrevex.screens.newpromotions.details.CampaignViewModel
import promotions.campaign.CampaignState
import ui.spacer.SpacerType
import ui.spacer.spacerView
import kotlinx.collections.immutable.toImmutableList

@Composable
fun CampaignStarted(
    modifier: Modifier = Modifier,
    detailsViewModel: CampaignViewModel,
) {
    // collectAsState with no initial value reads each flow's current value at once. Any later
    // emission recomposes the scopes that read the resulting State.
    val item = detailsViewModel.campaign.collectAsState()
    val item2 = detailsViewModel.status.collectAsState()
    val item3 = detailsViewModel.campaignType.collectAsState()
    val item4 = detailsViewModel.levels.collectAsState()
    val item5 = detailsViewModel.content.collectAsState()
    val item1 = item.readCampaign()
    // A null campaign renders nothing at all. The check also lets item1 be typed as Campaign on
    // the next line, because it is a local val.
    if (item1 != null) {
        val campaign: Campaign = item1
        val item6 = item2.readStatus()
        val item7 = item3.readExtra()
        // Levels are copied into a kotlinx immutable list before being passed down.
        val d = item4.readItems().toImmutableList()
        BaseCampaignDescriptionBlock(
            modifier = modifier,
            campaign = campaign,
            state = item6,
            type = item7,
            levelsState = d,
            onNavigateToTerms = { detailsViewModel.onTermsAndConditionsClick() },
            content = {
                val selectedItem = item5.readCurrentItem()
                if (selectedItem != null) {
                    // The selected item's title and subtitle are skipped only for OngoingActive,
                    // and any other status, including null, shows them. Example: status OngoingNew
                    // with a selected item gives the title, the subtitle, the content block and
                    // then the archived-action button.
                    if (item2.readCurrentStatus() != CampaignState.Ongoing.OngoingActive) {
                        Text(
                            text = selectedItem.title,
                            style = MaterialTheme.typography.h6
                        )
                        spacerView(
                            type = SpacerType.Vertical(
                                AppTheme.dimensions.spacingSmall
                            )
                        )
                        Text(
                            text = selectedItem.subtitle,
                            style = MaterialTheme.typography.body1
                        )
                        spacerView(
                            type = SpacerType.Vertical(
                                AppTheme.dimensions.spacingMedium
                            )
                        )
                    }
                    // The content block and its spacer appear only when the view model's content
                    // value has a selected item. The block receives the whole view model rather
                    // than that item.
                    CampaignContentBlock(detailsViewModel)
                    spacerView(
                        type = SpacerType.Vertical(
                            AppTheme.dimensions.spacingMedium
                        )
                    )
                }
                if (item2.readCurrentStatus() == CampaignState.Ongoing.OngoingActive) {
                    // The button depends only on the status, not on the selection. OngoingActive
                    // gets the primary action and OngoingNew the archived action. Any other
                    // status gets no button and no trailing spacer.
                    ButtonView(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.campaign_primary_action),
                        size = SizeVariant.SmallVariant
                    ) {
                        detailsViewModel.onPrimaryActionClick()
                    }
                    spacerView(
                        type = SpacerType.Vertical(
                            AppTheme.dimensions.spacingMedium
                        )
                    )
                } else if (item2.readCurrentStatus() == CampaignState.Ongoing.OngoingNew) {
                    ButtonView(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.campaign_archived_action),
                        size = SizeVariant.SmallVariant
                    ) {
                        detailsViewModel.onViewTicketsClick()
                    }
                    spacerView(
                        type = SpacerType.Vertical(
                            AppTheme.dimensions.spacingMedium
                        )
                    )
                }
            }
        )
    }
}

/**
 * Each helper is only a read of State.value, so every call made inside a composable scope
 * subscribes that scope to the state.
 */
private fun <T> State<T>.readCampaign(): T = value

private fun <T> State<T>.readStatus(): T = value

private fun <T> State<T>.readExtra(): T = value

private fun <T> State<T>.readItems(): T = value

private fun <T> State<T>.readSelectedItem(): T = value

/**
 * readCurrentStatus and readCurrentItem only forward to readStatus and readSelectedItem, so inside
 * the content lambda they return the same value the outer reads would.
 */
private fun <T> State<T>.readCurrentStatus(): T = readStatus()

private fun <T> State<T>.readCurrentItem(): T = readSelectedItem()
