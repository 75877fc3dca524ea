/*
 * Shows the content block of a campaign details screen in Compose. CampaignContentBlock collects
 * the view model's content, campaign type and status flows. Once content is non-null, it picks the
 * levels layout when the campaign is Tiered.Levels and OngoingFeatured, and the general layout
 * otherwise. Both layouts draw a TicketView under AppMaterialTheme with dynamic theming off. They
 * fill its top slot with the description and optional progress, and they add bottomTicketContent
 * only when needTicketBlock is set. A tap on the ticket chip goes through the passed lambdas to
 * detailsViewModel.onViewTicketsClick.
 */
package promotions.details

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.lanrevex.screens.newpromotions.details.CampaignType2
import com.lanrevex.screens.newpromotions.details.CampaignViewModel

import app.ui.style.AppMaterialTheme
import app.ui.style.AppTheme

import promotions.campaign.CampaignState

import app.promotions.content.PromoContent

import app.resources2.ResourceIds2

import app.ui.components.AnnotatedHtmlTextView
import app.ui.components.ChipView
import app.ui.components.linearProgressIndicatorView

import app.promo.youtube.TicketView

import unnamed.textPrimary
import unnamed.textSecondary

/**
 * Draws a row with the ticket count on the left, a label and a secondary line in the weighted
 * middle column, and a clickable chip on the right that calls onShowTicketsClicked.
 */
@Composable
fun bottomTicketContent(
    modifier: Modifier = Modifier,
    content: PromoContent,
    onShowTicketsClicked: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = AppTheme.dimensions.spacingMedium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = content.ticketsCount.toString(),
            color = MaterialTheme.colorScheme.textPrimary,
            style = MaterialTheme.typography.headlineSmall
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = AppTheme.dimensions.spacingSmall)
        ) {
            // A count of 1 selects attemptsText and 0 selects attemptsPlural, even though the
            // condition starts with "<= 1". For example, 0 gives attemptsPlural, 1 gives
            // attemptsText and 4 gives attemptsPlural.
            Text(
                text = if (content.ticketsCount <= 1 && content.ticketsCount != 0) {
                    stringResource(ResourceIds2.attemptsText)
                } else {
                    stringResource(ResourceIds2.attemptsPlural)
                },
                color = MaterialTheme.colorScheme.textPrimary,
                style = MaterialTheme.typography.labelMedium
            )
            Text(
                text = stringResource(ResourceIds2.ended),
                color = MaterialTheme.colorScheme.textSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The chip is left out entirely when there are no tickets, so a zero count shows only the
        // number and labels.
        if (content.ticketsCount != 0) {
            // remember keeps one interaction source across recompositions, and indication = null
            // means the click draws no ripple or other press feedback.
            val interactionSource = remember { MutableInteractionSource() }
            ChipView(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            onShowTicketsClicked()
                        },
                    ),
                text = stringResource(ResourceIds2.promoDetailsTapToSeeAllPrizes),
                textColor = MaterialTheme.colorScheme.onSurface,
                textStyle = MaterialTheme.typography.titleMedium,
                backgroundColor = MaterialTheme.colorScheme.onPrimary,
                padding = PaddingValues(
                    horizontal = AppTheme.dimensions.spacingLarge,
                    vertical = AppTheme.dimensions.spacingSmall,
                )
            )
        }
    }
}

/**
 * Entry point that reads the view model's state and delegates to one of the two layouts below,
 * wiring their ticket callback to onViewTicketsClick.
 */
@Composable
fun CampaignContentBlock(detailsViewModel: CampaignViewModel) {

    // Each collectAsState subscribes to the flow, and any new emission recomposes this function
    // with the latest value.
    val contentState = detailsViewModel.content.collectAsState()
    val ticketState = detailsViewModel.campaignType.collectAsState()
    val levelState = detailsViewModel.status.collectAsState()

    // Nothing is drawn while content is still null. The layout switch is evaluated again whenever
    // any of the three collected states changes.
    contentState.value?.let { content ->
        if (ticketState.value == CampaignType2.Tiered.Levels && levelState.value == CampaignState.Ongoing.OngoingFeatured) {
            // Both conditions must hold at once. For example, a Tiered.Levels campaign in any
            // status other than OngoingFeatured still falls through to promoContent.
            promoInProgressLevelsContent(
                content = content,
                onShowTicketsClicked = {
                    detailsViewModel.onViewTicketsClick()
                },
            )
        } else {
            promoContent(
                content = content,
                onShowTicketsClicked = {
                    detailsViewModel.onViewTicketsClick()
                },
            )
        }
    }
}

/**
 * General layout: a title, then the HTML description with an optional counter beside it, then an
 * optional progress bar, plus the optional ticket block below.
 */
@Composable
fun promoContent(
    modifier: Modifier = Modifier,
    content: PromoContent,
    onShowTicketsClicked: () -> Unit,
) {
    // Dynamic theming is turned off here, so the colors and typography used below come from the
    // app's fixed scheme.
    AppMaterialTheme(allowDynamicTheme = false) {
        // bottomContent is a composable lambda only when needTicketBlock is true; otherwise null
        // is passed in its place.
        TicketView(
            modifier = modifier,
            topPadding = AppTheme.dimensions.spacingMedium,
            bottomPadding = 10.dp,
            bottomContent = if (content.needTicketBlock) {
                {
                    bottomTicketContent(
                        content = content,
                        onShowTicketsClicked = { onShowTicketsClicked() },
                    )
                }
            } else {
                null
            },
            topContent = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {
                    // The title uses titleLarge when a progress block follows and labelMedium when
                    // it does not.
                    Text(
                        text = content.title,
                        style = if (content.needProgress) {
                            MaterialTheme.typography.titleLarge
                        } else {
                            MaterialTheme.typography.labelMedium
                        }
                    )
                    Row {
                        // Leave room for the progress counter on the right when it is shown
                        val endPadding = if (content.needProgress) AppTheme.dimensions.spacingMedium else 0.dp
                        // weight(1f) gives the description all width left over after the counter,
                        // so the counter keeps its natural size at the row's end.
                        AnnotatedHtmlTextView(
                            Modifier
                                .padding(top = AppTheme.dimensions.spacingSmall, end = endPadding)
                                .weight(1f),
                            content.description,
                            MaterialTheme.typography.bodySmall,
                            MaterialTheme.colorScheme.textSecondary
                        )
                        if (content.needProgress) {
                            Row(modifier = Modifier.align(Alignment.Bottom)) {
                                // Whole values print without a decimal part: 3.0 becomes "3",
                                // while 2.5 stays "2.5". Together with the next text, this yields
                                // "3/10" when progressText is "10".
                                Text(
                                    text = if (content.progress.progressValue % 1f == 0.0f) content.progress.progressValue.toInt().toString() else content.progress.progressValue.toString(),
                                    color = MaterialTheme.colorScheme.textPrimary,
                                    style = MaterialTheme.typography.bodySmall
                                )
                                Text(
                                    text = "/${content.progress.progressText}",
                                    color = MaterialTheme.colorScheme.textSecondary,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    }
                    if (content.needProgress) {
                        // The fraction is progressValue / progressMaxValue; for example, 3 of 12
                        // gives 0.25.
                        linearProgressIndicatorView(
                            modifier = Modifier
                                .padding(top = AppTheme.dimensions.spacingMedium)
                                .fillMaxWidth()
                                .height(16.dp),
                            progress = if (content.progress.progressValue > 0.0f) {
                                content.progress.progressValue / content.progress.progressMaxValue
                            } else {
                                // A value of zero or below is drawn as 0.01 rather than 0, so the
                                // bar keeps a minimal filled part.
                                0.01f
                            },
                            color = MaterialTheme.colorScheme.onSurface,
                            cornerRadius = AppTheme.dimensions.cornerRadius,
                        )
                    }
                }
            }
        )
    }
}

/**
 * Levels layout: the description itself serves as the heading in titleLarge, and the counter sits
 * under the progress bar instead of beside the description.
 */
@Composable
fun promoInProgressLevelsContent(
    modifier: Modifier = Modifier,
    content: PromoContent,
    onShowTicketsClicked: () -> Unit,
) {
    AppMaterialTheme(allowDynamicTheme = false) {
        // The bottom slot follows the same needTicketBlock rule as promoContent, and ticket clicks
        // are forwarded unchanged.
        TicketView(
            modifier = modifier,
            topPadding = AppTheme.dimensions.spacingMedium,
            bottomPadding = 10.dp,
            bottomContent = if (content.needTicketBlock) {
                {
                    bottomTicketContent(
                        content = content,
                        onShowTicketsClicked = { onShowTicketsClicked() }
                    )
                }
            } else {
                null
            },
            topContent = {
                AnnotatedHtmlTextView(
                    text = content.description,
                    style = MaterialTheme.typography.titleLarge,
                )
                if (content.needProgress) {
                    // The ratio is worked out the same way as in promoContent: for example, 5 of
                    // 20 gives 0.25, and any value of zero or below gives 0.01.
                    linearProgressIndicatorView(
                        modifier = Modifier
                            .padding(top = AppTheme.dimensions.spacingMedium)
                            .fillMaxWidth()
                            .height(16.dp),
                        progress = if (content.progress.progressValue > 0.0f) {
                            content.progress.progressValue / content.progress.progressMaxValue
                        } else {
                            0.01f
                        },
                        color = MaterialTheme.colorScheme.onSurface,
                        cornerRadius = AppTheme.dimensions.cornerRadius,
                    )
                    // The counter row is drawn only together with the bar, and it is padded below
                    // it at its natural width.
                    Row(modifier = Modifier.padding(top = AppTheme.dimensions.spacingSmall)) {
                        // The value is formatted as in promoContent, so 7.0 shows as "7" and 7.5
                        // as "7.5".
                        Text(
                            text = if (content.progress.progressValue % 1f == 0.0f) content.progress.progressValue.toInt().toString() else content.progress.progressValue.toString(),
                            color = MaterialTheme.colorScheme.textPrimary,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Text(
                            text = "/${content.progress.progressText}",
                            color = MaterialTheme.colorScheme.textSecondary,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            },
        )
    }
}
