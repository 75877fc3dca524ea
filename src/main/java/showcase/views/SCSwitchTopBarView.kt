/*
 * Builds a top app bar with an empty title. A switch in the navigation slot reports each toggle
 * through themeToggle, and a settings icon button calls settingsAction.
 */
package showcase.views

import androidx.compose.material.IconButton
import androidx.compose.material.Switch
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable

@Composable
fun SCSwitchTopBarView(
    checked: Boolean,
    settingsAction: () -> Unit,
    themeToggle: (Boolean) -> Unit
) {
    // The caller owns checked, and the switch only shows that value.
    return TopAppBar(
        title = TopBarViewSingletons.lambda1,
        navigationIcon = {
            Switch(
                checked = checked,
                onCheckedChange = themeToggle
            )
        },
        actions = {
            IconButton(
                onClick = settingsAction,
                content = TopBarViewSingletons.lambda2
            )
        }
    )
}
