/*
 * Renders an EmptyView from the view model's title, description and image, with a small button
 * whose tap is passed to onButtonClick.
 */
package noaccounts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.ButtonView
import app.ui.components.EmptyView
import app.ui.components.SizeVariant

@Composable
fun NoAccountsScreen(
    modifier: Modifier = Modifier,
    viewModel: NoAccountsViewModel
) {
    EmptyView(
        modifier = modifier,
        title = viewModel.title,
        subtitle = viewModel.description,
        iconRes = viewModel.imageId,
        content = {
            ButtonView(text = viewModel.buttonText, size = SizeVariant.SmallVariant) {
                // The tap only emits an event; navigation is done by the fragment collecting
                // buttonClicks.
                viewModel.onButtonClick()
            }
        }
    )
}
