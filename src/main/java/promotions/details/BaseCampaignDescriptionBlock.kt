/*
 * Builds the scrollable body of a campaign details sheet. The order is a caller-supplied slot, the
 * rule title and text, one LevelView per level, a charity card and, for tiered-level campaigns, a
 * terms button. The CampaignState decides two things: whether the charity card sits before the
 * rules or after the levels, and whether level prizes are expanded and clickable. A remembered
 * ScrollState holds the column's offset and is reset whenever the state changes. The sheet handle
 * is drawn after the column in the same Box, so it layers above the scrolled content.
 */
package promotions.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import unnamed.dividerColor
import app.promo.youtube.LevelView
import app.promo.youtube.CharityView
import app.promotions.content.LevelContent
import app.resources.ResourceIds
import app.ui.style.AppMaterialTheme
import app.theme.AppTheme
import app.ui.style.topLarge
import app.ui.components.AnnotatedHtmlTextView
import app.ui.components.ButtonView
import app.ui.components.HandleBottomSheetView
import app.ui.components.SizeVariant
import com.lanrevex.network.api.models.promotions.response.Campaign
import com.lanrevex.network.api.models.promotions.response.Prize
import com.lanrevex.screens.newpromotions.details.CampaignType2
import kotlinx.collections.immutable.ImmutableList
import promotions.campaign.CampaignState
import ui.spacer.SpacerType
import ui.spacer.spacerView

/**
 * A null state matches neither the active/upcoming check nor the ended/archived check, so with
 * null the charity card appears before the rules and prizes stay collapsed and unclickable.
 */
@Composable
internal fun BaseCampaignDescriptionBlock(
    modifier: Modifier = Modifier,
    campaign: Campaign,
    state: CampaignState?,
    type: CampaignType2?,
    levelsState: ImmutableList<LevelContent>,
    onPrizeClick: ((Prize) -> Unit)? = null,
    onNavigateToTerms: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Remembered across recompositions, so the offset persists until a state change triggers the
    // reset below.
    val scrollState = rememberScrollState()

    // Scroll back to the top whenever the campaign state changes.
    LaunchedEffect(state) {
        scrollState.animateScrollTo(0)
    }

    AppMaterialTheme(false) {
        // The clip comes before the background so the fill follows the rounded top shape instead
        // of painting square corners.
        Box(
            modifier = modifier.clip(
                MaterialTheme.shapes.topLarge,
            ).fillMaxWidth()
                .background(
                    color = MaterialTheme.colors.background,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // Height wraps the content, and verticalScroll lets it scroll when the rules and
            // levels are taller than the sheet.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = AppTheme.dimensions.medium)
                    .verticalScroll(scrollState),
            ) {
                spacerView(type = SpacerType.Vertical(AppTheme.dimensions.large))

                content()

                // Charity is shown above the rules unless the campaign is active or upcoming.
                if (state != CampaignState.Ongoing.OngoingActive && state !is CampaignState.Upcoming) {
                    // This condition and the one after the levels are exact complements, so a
                    // non-null charity renders exactly once.
                    campaign.charity?.let { charity ->
                        CharityView(charity = charity)

                        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))
                    }
                }

                // A title that is empty or only whitespace trims to empty, so the localized
                // default rule title is shown instead.
                AnnotatedHtmlTextView(
                    text = campaign.ruleTitle.trim().ifEmpty { stringResource(ResourceIds.campaign_rule) },
                    style = MaterialTheme.typography.h6,
                )

                spacerView(type = SpacerType.Vertical(AppTheme.dimensions.small))

                AnnotatedHtmlTextView(
                    text = campaign.rule.trim(),
                    style = MaterialTheme.typography.body1,
                )

                spacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))

                // Prizes open and accept clicks only for Ended or Archived campaigns. Any other
                // state, or null, passes a null click handler to each level.
                val expandable = state is CampaignState.Ended ||
                    state is CampaignState.Archived

                levelsState.forEachIndexed { index, level ->
                    LevelView(
                        level = level,
                        prizesExpanded = expandable,
                        onPrizeClick = if (expandable) onPrizeClick else null,
                    )

                    // Spacers go only between levels: with three levels, indices 0 and 1 get one
                    // and index 2 does not, and an empty list draws nothing.
                    if (index < levelsState.size - 1) {
                        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.small))
                    }
                }

                spacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))

                if (state == CampaignState.Ongoing.OngoingActive || state is CampaignState.Upcoming) {
                    campaign.charity?.let { charity ->
                        CharityView(charity = charity)

                        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))
                    }
                }

                // Any other type, or a null type, gets neither the divider nor the terms button.
                if (type == CampaignType2.Tiered.Levels) {
                    Divider(
                        color = MaterialTheme.colors.dividerColor,
                    )

                    spacerView(type = SpacerType.Vertical(AppTheme.dimensions.small))

                    ButtonView(
                        text = stringResource(ResourceIds.terms_and_conditions_agree),
                        size = SizeVariant.MediumVariant,
                        onClick = { onNavigateToTerms() },
                    )

                    spacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))
                }
            }

            HandleBottomSheetView(color = MaterialTheme.colors.dividerColor)
        }
    }
}
