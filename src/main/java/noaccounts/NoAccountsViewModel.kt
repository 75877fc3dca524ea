/*
 * Holds the empty-state texts and image, sets the router's noAccountsState flag on creation, and
 * relays button taps as single events.
 */
package noaccounts

import app.screen.BaseScreen
import app.util.createSingleEventChannel
import kotlinx.coroutines.launch

class NoAccountsViewModel(
    val title: String,
    val description: String,
    val buttonText: String,
    val imageId: Int,
) : BaseScreen() {
    val buttonClicks = createSingleEventChannel<Unit>()

    init {
        screenRouter.noAccountsState().value = true
    }

    fun onButtonClick() {
        launch {
            buttonClicks.emit(Unit)
        }
    }
}
