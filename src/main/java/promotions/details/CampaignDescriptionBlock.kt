/*
 * Renders the body of a campaign details sheet from the state a CampaignViewModel exposes.
 * CampaignDescriptionBlock reads the campaign, its status and its type from the view model and
 * picks a layout. For the tiered levels type it hands the view model to one composable per state.
 * For every other type it passes the campaign, state, type, four click lambdas that forward to the
 * view model, and the player component into GiveawayDetailsDescription. That second composable
 * keeps only its scroll position as state and stacks cards chosen by campaign state and by whether
 * a video id, prizes and a charity are present.
 */
package promotions.details

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.ResourceIds2
import app.theme.AppTheme
import app.ui.style.topLarge
import app.ui.components.ButtonView
import app.ui.components.AnnotatedHtmlTextView
import app.ui.components.SizeVariant
import com.lanrevex.network.api.models.promotions.response.Campaign
import com.lanrevex.network.api.models.promotions.response.Prize
import com.lanrevex.screens.newpromotions.details.CampaignType2
import com.lanrevex.screens.newpromotions.details.CampaignViewModel
import com.lanrevex.screens.newpromotions.details.YouTubePlayerComponent
import kotlinx.collections.immutable.toImmutableList
import promotions.campaign.CampaignState
import app.promo.youtube.CharityView
import app.promo.youtube.OurPrizesView
import app.promo.youtube.YoutubePlayerComposeView
import ui.spacer.SpacerType
import ui.spacer.spacerView
import unnamed.dividerColor
import unnamed.textSecondary

/**
 * Reads the three flows with collectAsState, so each emission recomposes this block with fresh
 * values. Nothing is drawn while the campaign is null, whichever type or state is current.
 */
@Composable
fun CampaignDescriptionBlock(detailsViewModel: CampaignViewModel) {

    val campaign = detailsViewModel.campaign.collectAsState().value
    val campaignState = detailsViewModel.status.collectAsState().value
    val campaignType = detailsViewModel.campaignType.collectAsState().value
    // Only Tiered.Levels gets the per-state screens. A null type, or any other type, falls through
    // to the generic giveaway layout.
    when (campaignType) {
        CampaignType2.Tiered.Levels -> {
            // Matching uses `is`, so every subtype of a state routes to the same screen. For
            // example, any Upcoming variant goes to CampaignStartingSoon. A null state, or any
            // state not listed, hits the empty else and shows nothing.
            when(campaignState
            ) {
                is CampaignState.Upcoming -> {
                    // The per-state screens receive only the view model, so this check is the only
                    // thing that keeps them hidden until a campaign has loaded.
                    if (campaign != null) {
                        CampaignStartingSoon(
                            detailsViewModel = detailsViewModel
                        )
                    }
                }
                is CampaignState.Ongoing -> {
                    if (campaign != null) {
                        CampaignStarted(
                            detailsViewModel = detailsViewModel
                        )
                    }
                }
                is CampaignState.DrawPending -> {
                    if (campaign != null) {
                        CampaignWaitingDraw(
                            detailsViewModel = detailsViewModel
                        )
                    }
                }
                is CampaignState.Ended -> {
                    if (campaign != null) {
                        CampaignAnnouncingWinners(
                            detailsViewModel = detailsViewModel
                        )
                    }
                }
                is CampaignState.Archived -> {
                    if (campaign != null) {
                        CampaignFinished(
                            detailsViewModel = detailsViewModel
                        )
                    }
                }
                else -> {}
            }
        }
        else -> {
            // Unlike the tiered branch, the state is passed on here even when it is null.
            // GiveawayDetailsDescription then shows only its state-independent parts: the
            // description, the prize list, the rules card and the bottom buttons (unless the type
            // is UnknownType).
            if(campaign != null) {
                // The same player component is handed down so every YoutubePlayerComposeView in
                // the layout is driven by this one object.
                val component = detailsViewModel.playerComponent
                // Arguments are positional. The three no-argument lambdas share one type, so
                // swapping primary, view-tickets and terms would compile and silently rewire the
                // buttons.
                GiveawayDetailsDescription(
                    campaign,
                    campaignState,
                    campaignType,
                    {
                        detailsViewModel.onPrizeClick(it)
                    },
                    {
                        detailsViewModel.onPrimaryActionClick()
                    },
                    {
                        detailsViewModel.onViewTicketsClick()
                    },
                    {
                        detailsViewModel.onTermsAndConditionsClick()
                    },
                    component
                )
            }
        }
    }
}

/**
 * Lays out, top to bottom: a results card for Ended or Archived, a video card for DrawPending,
 * then a main card that is always shown. The main card holds the description, prizes, rules and
 * actions. onSecondaryClick and onRulesClick are the view-tickets and terms handlers at the call
 * site above.
 */
@Composable
fun GiveawayDetailsDescription(
    campaign: Campaign,
    campaignState: CampaignState?,
    campaignType: CampaignType2?,
    onPrizeClick : (prize : Prize) -> Unit,
    onPrimaryClick : () -> Unit,
    onSecondaryClick : () -> Unit,
    onRulesClick : () -> Unit,
    component : YouTubePlayerComponent
) {

    // Kept across recompositions so the user's position survives updates that do not change the
    // state.
    val scrollState = rememberScrollState()

    // Scroll back to the top whenever the campaign state changes.
    LaunchedEffect(campaignState) {
        // The keyed effect is cancelled and restarted on each state change. On first composition
        // the scroll position is already 0, so the initial run has no visible effect.
        scrollState.animateScrollTo(0)
    }

    AppTheme(false) {
        // Clipping the outer box rounds the top corners of both the scrolling column and the
        // handle drawn over it.
        Box(
            modifier = Modifier
                .clip(MaterialTheme.shapes.topLarge)
        ) {
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colors.background)
                    .verticalScroll(scrollState)
            ) {
                // Copying the property into a local val lets the null check below smart-cast it,
                // which `prizes.isNotEmpty()` inside the card relies on.
                val prizes = campaign.prizes
                if (
                    campaignState is CampaignState.Ended || campaignState is CampaignState.Archived
                ) {
                    // The prize list must be non-null even to show a video. With prizes = [] and a
                    // non-empty videoId the card shows only the player. With prizes = null it is
                    // skipped entirely, and the charity placed inside it is skipped with it.
                    if (
                        prizes != null && (prizes.isNotEmpty() || campaign.videoId.isNotEmpty())
                    ) {
                        Card(
                            shape = MaterialTheme.shapes.large,
                            elevation = 0.dp
                        ) {
                            Column(
                                modifier = Modifier
                                    .padding(horizontal = AppTheme.dimens.contentSpacing)
                            ) {
                                spacerView(type = SpacerType.Vertical(AppTheme.dimens.contentTopSpacing))
                                if (campaign.videoId.isNotEmpty()) {
                                    YoutubePlayerComposeView(
                                        modifier = Modifier
                                            .clip(MaterialTheme.shapes.medium),
                                        viewModel = component
                                    )
                                }
                                // The spacer between player and title is added only when both
                                // appear, so a prize-only card starts straight at the top spacing.
                                if (prizes.isNotEmpty()) {
                                    if (campaign.videoId.isNotEmpty()) {
                                        spacerView(type = SpacerType.Vertical(AppTheme.dimens.contentSpacing))
                                    }
                                    Text(
                                        text = stringResource(ResourceIds2.prizesTitle),
                                        style = MaterialTheme.typography.h6
                                    )
                                    // The results list is the only one wired to onPrizeClick. The
                                    // list in the main card passes null and is never shown in
                                    // these two states, so prizes appear in at most one place.
                                    OurPrizesView(
                                        prizesState = prizes.toImmutableList(),
                                        showAction = true,
                                        onPrizeClick = onPrizeClick
                                    )
                                }
                                // This trailing spacer is always drawn inside the card. A charity
                                // adds its own spacer after it.
                                spacerView(type = SpacerType.Vertical(AppTheme.dimens.contentSpacing))
                                val charity = campaign.charity
                                if (charity != null) {
                                    CharityView(charity = charity)
                                    spacerView(type = SpacerType.Vertical(AppTheme.dimens.contentSpacing))
                                }
                            }
                        }
                        // The gap sits outside the card, so it separates the results card from the
                        // main card below.
                        spacerView(type = SpacerType.Vertical(AppTheme.dimens.itemSpacing))
                    }
                }
                // DrawPending with a video shows the player and charity here. With no video, the
                // charity moves to the top of the main card instead. Either way it is drawn
                // exactly once for this state.
                if ((campaignState is CampaignState.DrawPending) && campaign.videoId.isNotEmpty()) {
                    Card(
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth(),
                        shape = MaterialTheme.shapes.large,
                        elevation = 0.dp
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(horizontal = AppTheme.dimens.contentSpacing)
                        ) {
                            spacerView(type = SpacerType.Vertical(AppTheme.dimens.contentTopSpacing))
                            YoutubePlayerComposeView(
                                modifier = Modifier
                                    .clip(MaterialTheme.shapes.medium),
                                viewModel = component
                            )
                            spacerView(type = SpacerType.Vertical(AppTheme.dimens.contentSpacing))
                            val charity = campaign.charity
                            if (charity != null) {
                                CharityView(charity = charity)
                                spacerView(type = SpacerType.Vertical(AppTheme.dimens.contentSpacing))
                            }
                        }
                    }
                    spacerView(type = SpacerType.Vertical(AppTheme.dimens.itemSpacing))
                }

                // Shown for every state, including null. The cards above are only added ahead of
                // it.
                Card(
                    shape = MaterialTheme.shapes.topLarge,
                    elevation = 0.dp
                ) {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = AppTheme.dimens.contentSpacing)
                    ) {
                        spacerView(type = SpacerType.Vertical(AppTheme.dimens.contentTopSpacing))
                        // Ongoing variants are compared with equality, so OngoingActive is
                        // excluded. That state gets its charity below the rules instead. A
                        // video-backed DrawPending is excluded because the video card already
                        // showed the charity.
                        if (
                            (campaignState == CampaignState.Ongoing.OngoingNew ||
                                campaignState == CampaignState.Ongoing.OngoingFeatured ||
                                campaignState is CampaignState.DrawPending) &&
                            campaign.videoId.isEmpty()
                        ) {
                            campaign.charity?.let { charity ->
                                CharityView(charity = charity)
                                spacerView(type = SpacerType.Vertical(AppTheme.dimens.contentSpacing))
                            }
                        }
                        // Trimming drops surrounding whitespace from the HTML text so the card
                        // does not open or close with blank space.
                        AnnotatedHtmlTextView(
                            text = campaign.description.trim(),
                            style = MaterialTheme.typography.body1
                        )
                        // The state is excluded for UnknownType. UpcomingStarting with any other
                        // type also gets the bottom primary button, so that case shows the same
                        // primary action twice.
                        if (
                            campaignState is CampaignState.Upcoming.UpcomingStarting &&
                            campaignType != CampaignType2.UnknownType
                        ) {
                            spacerView(type = SpacerType.Vertical(AppTheme.dimens.contentSpacing))
                            ButtonView(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                text = stringResource(ResourceIds2.primaryAction),
                                size = SizeVariant.LargeVariant,
                                onClick = {
                                    onPrimaryClick()
                                }
                            )
                        }
                        // Ended and Archived are excluded here because their prizes are already
                        // listed, clickable, in the results card. A null or empty list draws
                        // nothing, not even the title.
                        campaign.prizes?.let { campaignPrizes ->
                            if (
                                campaignState !is CampaignState.Ended &&
                                campaignState !is CampaignState.Archived &&
                                campaignPrizes.isNotEmpty()
                            ) {
                                spacerView(type = SpacerType.Vertical(AppTheme.dimens.contentSpacing))
                                Text(
                                    text = stringResource(ResourceIds2.prizesListTitle),
                                    style = MaterialTheme.typography.h6
                                )
                                OurPrizesView(
                                    prizesState = campaignPrizes.toImmutableList(),
                                    onPrizeClick = null
                                )
                            }
                        }
                        Card(
                            modifier = Modifier
                                .padding(vertical = AppTheme.dimens.contentSpacing)
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            border = BorderStroke(2.dp, MaterialTheme.colors.dividerColor),
                            elevation = 0.dp
                        ) {
                            Column(
                                modifier = Modifier
                                    .padding(AppTheme.dimens.contentSpacing)
                            ) {
                                // Blank titles fall back to the default resource. For example, "
                                // " trims to "" and shows defaultRulesTitle, while " Rules " shows
                                // "Rules".
                                val ruleTitle = campaign.ruleTitle.trim()
                                val title = if (ruleTitle.isEmpty()) {
                                    stringResource(ResourceIds2.defaultRulesTitle)
                                } else {
                                    ruleTitle
                                }
                                AnnotatedHtmlTextView(
                                    text = title,
                                    style = MaterialTheme.typography.h6
                                )
                                spacerView(type = SpacerType.Vertical(AppTheme.dimens.itemSpacing))
                                AnnotatedHtmlTextView(
                                    text = campaign.rule.trim(),
                                    style = MaterialTheme.typography.body1,
                                    color = MaterialTheme.colors.textSecondary
                                )
                                spacerView(type = SpacerType.Vertical(AppTheme.dimens.itemSpacing))
                                Divider(
                                    color = MaterialTheme.colors.dividerColor
                                )
                                spacerView(type = SpacerType.Vertical(AppTheme.dimens.itemSpacing))
                                // indication = null removes the press ripple. The remembered
                                // interaction source keeps the same instance across recompositions
                                // instead of creating a new one each pass.
                                Text(
                                    text = stringResource(ResourceIds2.rulesLink).uppercase(),
                                    modifier = Modifier
                                        .align(Alignment.CenterHorizontally)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            onClick = {
                                                onRulesClick()
                                            }
                                        ),
                                    color = MaterialTheme.colors.primary,
                                    style = MaterialTheme.typography.overline
                                )
                            }
                        }
                        // Any Upcoming variant, or OngoingActive, shows the charity after the
                        // rules. OngoingNew, OngoingFeatured and DrawPending show it higher up,
                        // and Ended and Archived only show it in the results card.
                        if (
                            campaignState is CampaignState.Upcoming ||
                            campaignState == CampaignState.Ongoing.OngoingActive
                        ) {
                            campaign.charity?.let { charity ->
                                CharityView(charity = charity)
                                spacerView(type = SpacerType.Vertical(AppTheme.dimens.contentSpacing))
                            }
                        }
                        // Only UnknownType hides the bottom actions. A null type differs from
                        // UnknownType, so it passes this check.
                        if (campaignType != CampaignType2.UnknownType) {
                            // Branches match by equality. UpcomingStarting and OngoingActive get
                            // the primary action, and OngoingNew gets the secondary one.
                            // OngoingFeatured, DrawPending, Ended, Archived and null get no
                            // button.
                            when (campaignState) {
                                CampaignState.Upcoming.UpcomingStarting,
                                CampaignState.Ongoing.OngoingActive -> {
                                    ButtonView(
                                        modifier = Modifier
                                            .fillMaxWidth(),
                                        text = stringResource(ResourceIds2.primaryAction),
                                        size = SizeVariant.LargeVariant,
                                        onClick = {
                                            onPrimaryClick()
                                        }
                                    )
                                    spacerView(type = SpacerType.Vertical(AppTheme.dimens.contentSpacing))
                                }
                                CampaignState.Ongoing.OngoingNew -> {
                                    ButtonView(
                                        modifier = Modifier
                                            .fillMaxWidth(),
                                        text = stringResource(ResourceIds2.secondaryAction),
                                        size = SizeVariant.LargeVariant,
                                        onClick = {
                                            onSecondaryClick()
                                        }
                                    )
                                    spacerView(type = SpacerType.Vertical(AppTheme.dimens.contentSpacing))
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
            // Drawn after the column, so it layers on top of the content. It sits outside the
            // scrolling column, so it stays pinned at the top centre as a 40 × 4 dp handle.
            Divider(
                modifier = Modifier
                    .padding(top = AppTheme.dimens.handleTopPadding)
                    .align(Alignment.TopCenter)
                    .size(40.dp, 4.dp)
                    .clip(MaterialTheme.shapes.small),
                color = MaterialTheme.colors.dividerColor
            )
        }
    }
}
