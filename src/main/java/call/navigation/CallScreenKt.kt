/*
 * Hosts the call UI as a navigation graph inside a bottom-sheet layout, picking the start page
 * from the view model's action string. The incoming page, the ongoing page and a sound-device
 * sheet all share one view model. Routes the view model emits are navigated to as they arrive. The
 * device list and the current selection are collected as state, so the sheet recomposes when
 * either changes.
 */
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
import androidx.compose.material.ExperimentalMaterialApi
import app.ui.components.BottomSheetLayoutView
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import app.util.handleEvent
import com.google.accompanist.navigation.material.bottomSheet
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import call.pages.IncomingCallPage
import call.pages.OngoingCallPage
import ui.call.sounddevice.SoundDeviceSelectDialogView

@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterialNavigationApi::class)
@Composable
fun CallsScreen(modifier: Modifier = Modifier, viewModel: CallScreenViewModel) {
    // Bottom sheet with navigator
    val sheetNavigator = rememberBottomSheetNavigator()
    // Building the controller from the sheet navigator is what lets the bottomSheet destination
    // below open as a sheet, and the same navigator is handed to BottomSheetLayoutView to draw it.
    val navController = rememberNavController(sheetNavigator)

    // Screens opened from a call action start on the ongoing call page
    val action = viewModel.action
    // For example, ACTION_ACCEPT_CALL yields "ongoing", while an unmatched action yields
    // "incoming".
    val startRoute = when (action) {
        "com.lanrevex.calls.ACTION_HANGUP_CALL", "com.lanrevex.calls.ACTION_ACCEPT_CALL",
        "com.lanrevex.calls.ACTION_ONGOING_CALL_NOTIFICATION" -> NavRoute.OngoingRoute.route

        else -> NavRoute.IncomingRoute.route
    }

    // Reading these State values inside the sheet content makes the sheet recompose whenever the
    // view model publishes a new selection or device list.
    val selectedDevice = viewModel.selectedDevice.collectAsState()
    val availableDevices = viewModel.availableDevices.collectAsState()
    val routeToNavigate = viewModel.navigationRoute

    // Each delivered route is passed to navigate with empty options, pushing it onto the back
    // stack above the current page.
    routeToNavigate.handleEvent { route ->
        navController.navigate(route = route) {}
    }

    BottomSheetLayoutView(
        modifier = modifier,
        bottomSheetNavigator = sheetNavigator
    ) {
        NavHost(navController, startDestination = startRoute) {
            composable(NavRoute.IncomingRoute.route) {
                IncomingCallPage(viewModel = viewModel)
            }
            composable(NavRoute.OngoingRoute.route) {
                // While the sheet is open, back pops it off the stack to close it. Otherwise back
                // is handed to the view model instead of leaving the ongoing page.
                BackHandler {
                    if (sheetNavigator.navigatorSheetState.isVisible) {
                        navController.popBackStack()
                    } else {
                        viewModel.onBackPressed()
                    }
                }

                OngoingCallPage(viewModel = viewModel)
            }

            // The sheet shows the current selection and the available devices. Picking one applies
            // it in the view model first and then pops the sheet to close it.
            bottomSheet(NavRoute.SheetSelectSoundDeviceRoute.route) {
                SoundDeviceSelectDialogView(
                    selected = selectedDevice.value,
                    devices = availableDevices.value
                ) { newSelection ->
                    viewModel.selectAudioDevice(newSelection)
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
