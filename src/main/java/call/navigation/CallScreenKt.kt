package call.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.ui.components.BottomSheetNavigatorLayoutView
import app.util.handleEvent
import bottomsheet.bottomSheet
import bottomsheet.rememberBottomSheetNavigator
import call.pages.IncomingCallPage
import call.pages.OngoingCallScreen
import ui.call.sounddevice.SoundDeviceSelectDialogView

@Composable
fun CallsScreen(modifier: Modifier = Modifier, viewModel: CallScreenViewModel) {
    // Bottom sheet with navigator
    val sheetNavigator = rememberBottomSheetNavigator()
    // The sheet navigator must be passed here, or bottomSheet destinations cannot be navigated to.
    val navController = rememberNavController(sheetNavigator)

    // Screens opened from a call action start on the ongoing call page
    val action = viewModel.action
    // Hang up, accept and ongoing-call notification actions open straight on the ongoing page; any
    // other action starts on the incoming page.
    val startRoute = when (action) {
        "com.lanrevex.calls.ACTION_HANGUP_CALL", "com.lanrevex.calls.ACTION_ACCEPT_CALL",
        "com.lanrevex.calls.ACTION_ONGOING_CALL_NOTIFICATION" -> NavRoute.OngoingRoute.route

        else -> NavRoute.IncomingRoute.route
    }

    // Collected as state, so the sound device sheet recomposes when the selection or device list
    // changes.
    val selectedDevice = viewModel.selectedDevice.collectAsState()
    val availableDevices = viewModel.availableDevices.collectAsState()
    val routeToNavigate = viewModel.navigationRoute

    // Navigation requests from the view model push their route onto this back stack.
    routeToNavigate.handleEvent { route ->
        navController.navigate(route = route) {}
    }

    BottomSheetNavigatorLayoutView(
        modifier = modifier,
        sheetNavigator = sheetNavigator
    ) {
        NavHost(navController, startDestination = startRoute) {
            composable(NavRoute.IncomingRoute.route) {
                IncomingCallPage(viewModel)
            }
            composable(NavRoute.OngoingRoute.route) {
                BackHandler {
                    // Back first closes an open sound device sheet; the view model handles back
                    // only when no sheet is visible.
                    if (sheetNavigator.sheetState.isVisible) {
                        navController.popBackStack()
                    } else {
                        viewModel.onBackPressed()
                    }
                }

                OngoingCallScreen(viewModel)
            }

            bottomSheet(NavRoute.SheetSelectSoundDeviceRoute.route) {
                SoundDeviceSelectDialogView(
                    currentlySelectedOption = selectedDevice.value,
                    options = availableDevices.value
                ) { newSelection ->
                    viewModel.selectAudioDevice(newSelection)
                    // Popping dismisses the sheet once a device is picked and returns to the page
                    // underneath.
                    navController.popBackStack()
                }

                LaunchedEffect(Unit) {
                }

                DisposableEffect(Unit) {
                    onDispose {
                    }
                }
            }
        }
    }
}
