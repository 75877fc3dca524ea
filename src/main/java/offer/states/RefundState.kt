/*
 * Lays out the offer screen's body while a refund is pending: a status title, two explanatory
 * paragraphs and a keep-trading button, stacked from the top and aligned to the start. The screen
 * holds no state of its own; it reads only string resources and theme sizes, and its one effect is
 * the button's tap, which reports to the view model and then hands control back to the caller.
 */
package offer.states

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.offer3.OfferViewModel
import app.resources.R
import app.theme.AppTheme
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import ui.spacer.SpacerType
import ui.spacer.spacerView

/**
 * Offer screen body while the refund is pending: how the refund is counted and paid, and a button
 * that goes on trading through the caller's activationAction.
 */
@Composable
fun RefundState(
    modifier: Modifier = Modifier,
    viewModel: OfferViewModel,
    activationAction: () -> Unit
) {
    // The caller's modifier goes on this column only, so any padding or size the caller sets
    // frames the whole block.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Spacing is small between the title and each paragraph and medium before the button.
        Text(text = stringResource(id = R.string.offer_status_waiting_for_refund), style = MaterialTheme.typography.subtitle1)
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingSmall))
        Text(text = stringResource(id = R.string.offer_refund_intro), style = MaterialTheme.typography.body1)
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingSmall))
        Text(text = stringResource(id = R.string.offer_refund_outro), style = MaterialTheme.typography.body1)
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingMedium))
        // The tap is tracked before activationAction runs, so the tracking call is made first
        // whatever the caller's action then does.
        ButtonView(
            text = stringResource(id = R.string.offer_keep_trading_button),
            size = SizeVariant.SmallVariant,
            onClick = {
                viewModel.trackKeepTradingClick()
                activationAction()
            },
        )
    }
}
