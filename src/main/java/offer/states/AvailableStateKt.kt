/*
 * Renders the body of an offer that can still be activated: a description, an activate button, and
 * a numbered list of three steps. The composable holds no state. The view model is touched only
 * inside the button's click handler, so composing the screen reads nothing from it. All gaps come
 * from AppTheme.dimensions, which keeps the spacing consistent with the rest of the app's theme.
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
 * The modifier is applied only to the outer Column. The children take their default size inside
 * it.
 */
@Composable
fun AvailableState(
    modifier: Modifier = Modifier,
    viewModel: OfferViewModel
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = stringResource(id = R.string.offer_available_description), style = MaterialTheme.typography.body1)
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingMedium))
        // Tracking runs before participateOffer, so the click is recorded first; the button calls
        // nothing but these two view-model methods.
        ButtonView(
            text = stringResource(id = R.string.offer_activate_button),
            size = SizeVariant.SmallVariant,
            onClick = {
                viewModel.trackActivateClick()
                viewModel.participateOffer()
            },
        )
        // The large gap sets the activate button apart from the steps section below it.
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingLarge))
        Text(text = stringResource(id = R.string.offer_steps_title), style = MaterialTheme.typography.subtitle1)
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingSmall))

        // Each step is a number and its text laid side by side. CenterVertically means that if the
        // step text wraps onto several lines, the number sits at the middle of the block rather
        // than beside the first line.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The step numbers are literals, not string resources, so they are not translated.
            // Adding or reordering a step means editing both the literal and the resource next to
            // it.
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
