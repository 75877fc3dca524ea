/*
 * Main ScreenLauncher. It takes the activity currently on top, sends every URL destination to
 * DeepLinkScreenLauncher, and opens the matching fragment in AppActivityImpl for other screen
 * commands. Wallet and trading-account destinations both open InternalTransferFragment from
 * different sources, home opens the transfer history and support opens SupportFragment, all
 * through ProfileView.showScreen. Cancel-bonus commands instead replace the container directly and
 * add a back-stack entry. Nothing happens when there is no current activity or it is not an
 * AppActivityImpl.
 */
package navigation

import resources.R
import com.lanrevex.screens.AppActivityImpl
import app.util2.ActivityLifecycleTracker
import navigation.NavigationCommand.ActionCommand
import navigation.NavigationCommand.ScreenCommand
import support.SupportFragment
import ui.internaltransfer.InternalTransferConfirmFragment
import ui.internaltransfer.InternalTransferFragment
import ui.internaltransfer.TransferHistoryFragment
import app.base.ProfileView

class RoutingScreenLauncher(
    private val deepLinkScreenLauncher: DeepLinkScreenLauncher,
    private val topActivityProvider: ActivityLifecycleTracker
) : ScreenLauncher {
    override fun launch(navigationCommand: NavigationCommand): Boolean {
        with(topActivityProvider) {
            // With no current activity nothing is shown and false is returned.
            currentActivity?.let { activity ->
                when (navigationCommand) {
                    is ScreenCommand<*> -> {
                        if (navigationCommand.params is NavigationCommand.Destination.UrlDestination) {
                            // URL destinations go to the deep-link launcher for both command
                            // types, and its Boolean result is discarded.
                            deepLinkScreenLauncher.launch(navigationCommand)
                        } else {
                            // Screens open only in AppActivityImpl, and any other top activity
                            // leaves the command unhandled.
                            if (activity is AppActivityImpl) {
                                // The else branch is required because UrlDestination is not listed
                                // here, although the outer check already routes it away.
                                when (navigationCommand.params) {
                                    is NavigationCommand.Destination.TradingAccountDestination -> {
                                        (activity as ProfileView).showScreen(
                                            InternalTransferFragment.newInstanceFromAccount(navigationCommand.params.tradingAccount),
                                            InternalTransferFragment::class.java.simpleName
                                        )
                                    }

                                    is NavigationCommand.Destination.WalletDestination -> {
                                        (activity as ProfileView).showScreen(
                                            InternalTransferFragment.newInstanceFromWallet(navigationCommand.params.walletInfo),
                                            InternalTransferFragment::class.java.simpleName
                                        )
                                    }

                                    is NavigationCommand.Destination.CancelBonusesDestination -> {
                                        // Unlike the showScreen branches, this replaces
                                        // R.id.container itself and adds a back-stack entry named
                                        // after the fragment, so Back returns to the previous
                                        // screen.
                                        activity.supportFragmentManager.beginTransaction()
                                            .replace(
                                                R.id.container,
                                                InternalTransferConfirmFragment.newInstance(
                                                    navigationCommand.params.bonusesToCancel,
                                                    navigationCommand.params.confirmationData
                                                ),
                                                InternalTransferConfirmFragment::class.java.simpleName
                                            )
                                            .addToBackStack(InternalTransferConfirmFragment::class.java.simpleName)
                                            .commit()
                                    }

                                    // Home maps to the transfer history screen, shown without an
                                    // explicit tag.
                                    NavigationCommand.Destination.HomeDestination -> {
                                        (activity as ProfileView).showScreen(
                                            TransferHistoryFragment.newInstance()
                                        )
                                    }

                                    NavigationCommand.Destination.SupportDestination -> {
                                        (activity as ProfileView).showScreen(
                                            SupportFragment.newInstance()
                                        )
                                    }

                                    else -> {}
                                }
                            }
                        }
                    }

                    is ActionCommand<*> -> {
                        // Action commands without a URL destination are ignored.
                        if (navigationCommand.params is NavigationCommand.Destination.UrlDestination) {
                            deepLinkScreenLauncher.launch(navigationCommand)
                        }
                    }
                }
            }
        }
        // Always false, even when a screen was shown.
        return false
    }
}
