/*
 * Renders the body of an offer that has expired: a title, a description, a keep-trading button,
 * and the same three-step list that AvailableState shows. The button records the click through
 * OfferViewModel and then calls the tradingNavigation lambda it was given. Where the user is taken
 * is therefore decided by the caller, not by the view model. The steps block copies AvailableState
 * line for line, so any change to the steps has to be made in both files.
 */
package offer.states

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
 * Here viewModel is used only to track the click. The screen change itself is done entirely by
 * tradingNavigation, which is called once per click.
 */
@Composable
fun ExpiredState(
    modifier: Modifier = Modifier,
    viewModel: OfferViewModel,
    tradingNavigation: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = stringResource(id = R.string.offer_expired_title), style = MaterialTheme.typography.subtitle1)
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingSmall))
        Text(text = stringResource(id = R.string.offer_expired_description), style = MaterialTheme.typography.body1)
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingMedium))
        // Tracking runs before tradingNavigation, so the click is already recorded by the time the
        // lambda moves the user away from this screen.
        ButtonView(
            text = stringResource(id = R.string.offer_keep_trading_button),
            size = SizeVariant.SmallVariant,
            onClick = {
                viewModel.trackKeepTradingClick()
                tradingNavigation()
                      },
        )
        // The large gap sets the keep-trading button apart from the steps section below it.
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingLarge))
        Text(text = stringResource(id = R.string.offer_steps_title), style = MaterialTheme.typography.subtitle1)
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingSmall))

        // CenterVertically keeps each step number at the middle of its text when that text wraps
        // onto several lines.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The literal numbers are not translated and must be kept in step with the order of
            // the step resources.
            Text(text ="1.", style = MaterialTheme.typography.body1)
            spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacingExtraSmall))
            Text(text = stringResource(id = R.string.offer_step_first), style = MaterialTheme.typography.body1)
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text ="2.", style = MaterialTheme.typography.body1)
            spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacingExtraSmall))
            Text(text = stringResource(id = R.string.offer_step_second), style = MaterialTheme.typography.body1)
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text ="3.", style = MaterialTheme.typography.body1)
            spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacingExtraSmall))
            Text(text = stringResource(id = R.string.offer_step_third), style = MaterialTheme.typography.body1)
        }
        // This trailing spacer leaves a small gap below the last step, inside the column.
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingSmall))
    }
}
