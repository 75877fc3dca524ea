/*
 * Shows a dialog whose body depends on the current demo deposit state. Cancel and dismiss paths
 * clear the menu-open flag, and confirm paths call the deep-link handler without clearing it.
 */
package feed.screen

import androidx.compose.runtime.Composable
import app.trading.state.DemoState
import app.ui.components.DialogView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import dialogs.DialogNoMoneyDemo
import dialogs.DialogNoMoneyReal
import screens.dialogs.demodeposit.TopUpDemoDialogView

/** Renders a status banner dialog based on the current deposit state. */
internal class StatusBanner(
    private val isMenuOpen: MutableState<Boolean>,
    private val demoState: State<DemoState>,
    private val viewModel: FeedScreenViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // For DemoState.None the DialogView is still shown, only with empty content.
        DialogView(onDismiss = { isMenuOpen.setOpen(false) }) {
            when (demoState.value) {
                is DemoState.None -> {}
                is DemoState.NoMoneyDemo -> DialogNoMoneyDemo(onCancel = { isMenuOpen.setOpen(false) }, onConfirm = {
                    viewModel.deepLinkHandler.showTopUpDemoState()
                })
                is DemoState.NoMoneyReal -> DialogNoMoneyReal(secondAction = { isMenuOpen.setOpen(false) }, firstAction = {
                    viewModel.deepLinkHandler.goToDeposit()
                })
                is DemoState.TopUpDemo -> TopUpDemoDialogView(onDismiss = { isMenuOpen.setOpen(false) }) {
                    // Forwards whatever value the top-up dialog's confirm callback receives.
                    viewModel.deepLinkHandler.topUpDemo(it)
                }
            }
        }
    }

    /**
     * Writing the MutableState value recomposes every reader of the flag.
     */
    private fun MutableState<Boolean>.setOpen(isOpen: Boolean) {
        value = isOpen
    }
}
