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
import app.colors.cardBackground
import app.colors.primaryText
import app.colors.secondaryText
import app.resources2.ResourceIds
import app.screen.getString
import app.theme.AppTheme
import app.theme.Surface
import app.theme.Text
import app.ui.components.ButtonView
import app.ui.components.LinearProgressIndicatorView
import app.ui.components.SizeVariant
import app.ui.style.AppStyle
import app.ui.style.semilarge
import app.offer3.OfferViewModel

/**
 * Lists the three replenish rules, an optional progress card, and a button that leads to trading.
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
        text = getString(ResourceIds.RULES_REPLENISH_TITLE),
        style = AppTheme.typography.headline
    )

    SpacerView(SpacerType.Vertical(AppStyle.dimensions.medium))

    // The list numbers are fixed in code, not in the string resources, so adding a rule means
    // adding a row here.
    Row {
        Text(
            text = "1.",
            style = AppTheme.typography.body,
        )
        SpacerView(SpacerType.Horizontal(AppStyle.dimensions.inlineSpacing))
        Text(
            text = getString(ResourceIds.RULES_REPLENISH_1),
            style = AppTheme.typography.body,
        )
    }
    Row {
        Text(
            text = "2.",
            style = AppTheme.typography.body,
        )
        SpacerView(SpacerType.Horizontal(AppStyle.dimensions.inlineSpacing))
        Text(
            text = getString(ResourceIds.RULES_REPLENISH_2),
            style = AppTheme.typography.body,
        )
    }
    Row {
        Text(
            text = "3.",
            style = AppTheme.typography.body,
        )
        SpacerView(SpacerType.Horizontal(AppStyle.dimensions.inlineSpacing))
        Text(
            text = getString(ResourceIds.RULES_REPLENISH_3),
            style = AppTheme.typography.body,
        )
    }

    SpacerView(SpacerType.Vertical(AppStyle.dimensions.medium))

    // The progress card is drawn only when the offer carries progress. Without it, the medium and
    // large spacers sit back to back.
    offer.progress?.let { progress ->
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = AppTheme.shapes.semilarge,
            color = AppTheme.colors.cardBackground,
            elevation = 0.dp,
        ) {
            Column(
                modifier = Modifier.padding(AppStyle.dimensions.medium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = getString(ResourceIds.OFFERS_TAKE_CONDITION_DESCRIPTION),
                    style = AppTheme.typography.caption,
                )

                SpacerView(SpacerType.Vertical(AppStyle.dimensions.medium))

                Row {
                    // Weight 1f takes the leftover width and pushes the count to the row's end.
                    Text(
                        text = getString(ResourceIds.OFFERS_TAKE_CONDITION_PROGRESS),
                        modifier = Modifier.weight(1f),
                        color = AppTheme.colors.secondaryText,
                        style = AppTheme.typography.label,
                    )

                    // The count is split into two texts so that current uses the primary colour
                    // and " / total" the secondary, e.g. "3" then " / 10".
                    Text(
                        text = progress.current.toString(),
                        color = AppTheme.colors.primaryText,
                        style = AppTheme.typography.label,
                    )

                    Text(
                        text = " / ${progress.total}",
                        color = AppTheme.colors.secondaryText,
                        style = AppTheme.typography.label,
                    )
                }

                SpacerView(SpacerType.Vertical(AppStyle.dimensions.contentSpacing))

                // Float division, so current 3 of total 10 gives a fill of 0.3 rather than the
                // integer result 0.
                LinearProgressIndicatorView(
                    modifier = Modifier
                        .height(AppStyle.dimensions.medium),
                    progress = progress.current.toFloat() / progress.total,
                    color = AppTheme.colors.primary,
                    backgroundColor = AppTheme.colors.background,
                    strokeWidth = 2.dp
                )
            }
        }
    }

    SpacerView(SpacerType.Vertical(AppStyle.dimensions.large))

    // The click is tracked before navigation is triggered, so the event is recorded even if
    // navigating leaves this screen.
    ButtonView(
        text = getString(ResourceIds.OFFER_BUTTON_TEXT),
        size = SizeVariant.SmallVariant,
        onClick = {
            viewModel.trackGoTradingClick()
            tradingNavigation()
        },
    )

    SpacerView(SpacerType.Vertical(AppStyle.dimensions.small))
}
