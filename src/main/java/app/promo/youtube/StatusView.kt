package app.promo.youtube

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.components.TagView
import app.ui.style.AppMaterialTheme
import promotions.campaign.CampaignState
import resources.R
import unnamed.statusActive
import unnamed.statusArchived
import unnamed.statusPending

/**
 * Composable view representing the status of a campaign.
 *
 * @param modifier The modifier for styling and layout purposes in the composable view.
 * @param status The current state of the campaign such as Upcoming, Ongoing, DrawPending, Ended and Archived.
 */
@Composable
fun StatusView(status: CampaignState, modifier: Modifier = Modifier) {
    // The MaterialTheme colours below are read inside AppMaterialTheme(false), not from the
    // caller's theme.
    AppMaterialTheme(false) {
        // Every tag uses background onPrimary, and only the text colour changes. Upcoming and DrawPending
        // share statusPending and differ only in their title. Any state not listed falls to the
        // empty else branch and shows no tag.
        when (status) {
            is CampaignState.Upcoming -> {
                TagView(
                    modifier = modifier,
                    text = stringResource(R.string.status_upcoming),
                    backgroundColor = MaterialTheme.colors.onPrimary,
                    textColor = MaterialTheme.colors.statusPending,
                )
            }

            is CampaignState.Ongoing -> {
                TagView(
                    modifier = modifier,
                    text = stringResource(R.string.status_live),
                    backgroundColor = MaterialTheme.colors.onPrimary,
                    textColor = MaterialTheme.colors.statusActive,
                )
            }

            is CampaignState.DrawPending -> {
                TagView(
                    modifier = modifier,
                    text = stringResource(R.string.status_draw_pending),
                    backgroundColor = MaterialTheme.colors.onPrimary,
                    textColor = MaterialTheme.colors.statusPending,
                )
            }

            is CampaignState.Ended -> {
                // Ended uses text colour primary rather than a status colour.
                TagView(
                    modifier = modifier,
                    text = stringResource(R.string.status_ended),
                    backgroundColor = MaterialTheme.colors.onPrimary,
                    textColor = MaterialTheme.colors.primary,
                )
            }

            is CampaignState.Archived -> {
                TagView(
                    modifier = modifier,
                    text = stringResource(R.string.status_archived),
                    backgroundColor = MaterialTheme.colors.onPrimary,
                    textColor = MaterialTheme.colors.statusArchived,
                )
            }

            else -> { }
        }
    }
}
