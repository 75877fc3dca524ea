/*
 * Renders the feed's four-tab bottom navigation bar, shown or hidden by the header state held in a
 * Compose State. Content reads headerState.value during composition, so the bar appears or
 * disappears when that state changes. Tab clicks are passed on to the view model.
 */
package feed.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.resources2.ResourceIds2
import app.resources2.StringIds
import app.ui.components.BottomNavigationItem
import app.ui.components.BottomNavigationView
import kotlinx.collections.immutable.persistentListOf
import app.viewmodel.HeaderState

internal class FeedBottomBar(
    private val headerState: State<HeaderState>,
    private val viewModel: FeedScreenViewModel
) {

    @Composable
    fun Content() {
        // The bottom navigation is only shown while the header is visible.
        if (headerState.value == HeaderState.VisibleHeader) {
            // Each item pairs a StringIds key with a localized title resolved during composition.
            // The selection passed in is the constant 0, and onClick hands the value the view
            // reports for the clicked item to selectTab.
            BottomNavigationView(
                items = persistentListOf(
                    BottomNavigationItem(StringIds.firstTab, stringResource(ResourceIds2.firstTabTitle)),
                    BottomNavigationItem(StringIds.secondTab, stringResource(ResourceIds2.secondTabTitle)),
                    BottomNavigationItem(StringIds.thirdTab, stringResource(ResourceIds2.thirdTabTitle)),
                    BottomNavigationItem(StringIds.fourthTab, stringResource(ResourceIds2.fourthTabTitle))
                ),
                selectedValue = 0,
                onClick = { viewModel.selectTab(it) }
            )
        }
    }
}
