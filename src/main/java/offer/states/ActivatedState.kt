/*
 * Renders an offer's activated state as one top-aligned column: a title and three numbered
 * replenishment rules, an optional progress card, then a button that leads to trading. The card
 * appears only when the offer carries progress data. When progress is null, the rules are followed
 * directly by the large spacer and the button. The view model is used only inside the button's
 * click handler, where the click is tracked before the caller's navigation lambda runs.
 */
package offer.states

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanrevex.network.api.models.offer.OfferResponse
import ui.spacer.SpacerType
import ui.spacer.SpacerView
import unnamed.cardBackground
import unnamed.textPrimary
import unnamed.textSecondary
import app.resources2.ResourceIds
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import app.theme.Text
import app.ui.components.ButtonView
import app.ui.components.linearProgressIndicatorView
import app.ui.components.SizeVariant
import app.ui.style.semilarge
import app.offer3.OfferViewModel

/**
 * The caller's modifier is applied only to the outer column. Every child builds its own fresh
 * Modifier, so padding or sizing passed in affects the column as a whole and not the individual
 * rows or the card.
 */
@Composable
fun ActivatedState(
    modifier: Modifier = Modifier,
    offer: OfferResponse,
    viewModel: OfferViewModel,
    tradingNavigation: () -> Unit,
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    Text(
        text = stringResource(ResourceIds.RULES_REPLENISH_TITLE),
        style = MaterialTheme.typography.h6
    )

    SpacerView(SpacerType.Vertical(AppTheme.dimensions.medium))

    // Each rule row puts a hard-coded ordinal before the localized text, with a small horizontal
    // spacer between them. The three rows share this shape, and only the number and string id
    // change.
    Row {
        Text(
            text = "1.",
            style = AppTheme.typography.body,
        )
        SpacerView(SpacerType.Horizontal(AppTheme.dimensions.spacingSmall))
        Text(
            text = stringResource(ResourceIds.RULES_REPLENISH_1),
            style = AppTheme.typography.body,
        )
    }
    Row {
        Text(
            text = "2.",
            style = AppTheme.typography.body,
        )
        SpacerView(SpacerType.Horizontal(AppTheme.dimensions.spacingSmall))
        Text(
            text = stringResource(ResourceIds.RULES_REPLENISH_2),
            style = AppTheme.typography.body,
        )
    }
    Row {
        Text(
            text = "3.",
            style = AppTheme.typography.body,
        )
        SpacerView(SpacerType.Horizontal(AppTheme.dimensions.spacingSmall))
        Text(
            text = stringResource(ResourceIds.RULES_REPLENISH_3),
            style = AppTheme.typography.body,
        )
    }

    SpacerView(SpacerType.Vertical(AppTheme.dimensions.medium))

    // let skips the whole card when progress is null, so no placeholder space is reserved for it.
    offer.progress?.let { progress ->
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.semilarge,
            color = AppTheme.colors.cardBackground,
            elevation = 0.dp,
        ) {
            Column(
                modifier = Modifier.padding(AppTheme.dimensions.medium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(ResourceIds.OFFERS_TAKE_CONDITION_DESCRIPTION),
                    style = AppTheme.typography.caption,
                )

                SpacerView(SpacerType.Vertical(AppTheme.dimensions.medium))

                // weight(1f) gives the label all the width the two figures leave over, which
                // pushes current and total to the row's right end. For example, current 3 and
                // total 10 read as "3 / 10", with the current value in the primary text color and
                // the rest in the secondary color.
                Row {
                    Text(
                        text = stringResource(ResourceIds.OFFERS_TAKE_CONDITION_PROGRESS),
                        modifier = Modifier.weight(1f),
                        color = AppTheme.colors.textSecondary,
                        style = MaterialTheme.typography.subtitle2,
                    )

                    Text(
                        text = progress.current.toString(),
                        color = AppTheme.colors.textPrimary,
                        style = MaterialTheme.typography.subtitle2,
                    )

                    Text(
                        text = " / ${progress.total}",
                        color = AppTheme.colors.textSecondary,
                        style = MaterialTheme.typography.subtitle2,
                    )
                }

                SpacerView(SpacerType.Vertical(AppTheme.dimensions.contentSpacing))

                // The fill fraction is floating-point division of current by total, so 3 of 10
                // gives 0.3. A total of 0 yields Infinity, or NaN when current is also 0.
                linearProgressIndicatorView(
                    modifier = Modifier
                        .height(AppTheme.dimensions.medium),
                    progress = progress.current.toFloat() / progress.total,
                    color = AppTheme.colors.primary,
                    trackColor = AppTheme.colors.background,
                    height = 2.dp
                )
            }
        }
    }

    SpacerView(SpacerType.Vertical(AppTheme.dimensions.large))

    // The click handler calls trackGoTradingClick before tradingNavigation, so the tracking call
    // happens while this screen is still current.
    ButtonView(
        text = stringResource(ResourceIds.OFFER_BUTTON_TEXT),
        size = SizeVariant.SmallVariant,
        onClick = {
            viewModel.trackGoTradingClick()
            tradingNavigation()
        },
    )

    SpacerView(SpacerType.Vertical(AppTheme.dimensions.small))
}
