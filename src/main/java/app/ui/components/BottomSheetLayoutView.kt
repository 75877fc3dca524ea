/*
 * Wraps the Material modal bottom sheet in two overloads that apply the app theme's top sheet
 * shape and sheet background colour. The first overload takes explicit sheet content and a
 * ModalBottomSheetState, so the caller opens and closes the sheet. The second hands both jobs to
 * an accompanist BottomSheetNavigator and adds a scrim colour. The preview composable uses the
 * first overload, with a switch that sets the half-expanded behaviour and a button that opens the
 * sheet from a coroutine.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme.bottomSheetBackground
import app.ui.style.AppMaterialTheme
import app.ui.style.topLarge
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import kotlinx.coroutines.launch

/**
 * A modal bottom sheet layout using the app's top sheet shape and sheet background color.
 *
 * @param modifier The [Modifier] to be applied to this layout.
 * @param sheetContent The content of the bottom sheet.
 * @param sheetState The state of the bottom sheet.
 * @param content The main content of the screen.
 */

@ExperimentalMaterialApi
@Composable
fun BottomSheetLayoutView(
    modifier: Modifier = Modifier,
    sheetContent: @Composable ColumnScope.() -> Unit,
    sheetState: ModalBottomSheetState,
    content: @Composable () -> Unit
) {
    // Shape and background come from the theme extensions topLarge and bottomSheetBackground, so
    // every sheet built here looks alike; when the sheet opens or closes is decided only through
    // the caller's sheetState.
    ModalBottomSheetLayout(
        sheetContent = sheetContent,
        modifier = modifier,
        sheetState = sheetState,
        sheetShape = MaterialTheme.shapes.topLarge,
        sheetBackgroundColor = MaterialTheme.colors.bottomSheetBackground,
        content = content
    )
}

/**
 * Navigator-driven variant of the bottom sheet layout.
 *
 * See [BottomSheetLayoutView]
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@ExperimentalMaterialApi
@Composable
fun BottomSheetLayoutView(
    modifier: Modifier = Modifier,
    bottomSheetNavigator: BottomSheetNavigator,
    backgroundColor: Color = ModalBottomSheetDefaults.scrimColor,
    content: @Composable () -> Unit
) {
    // The fully qualified name selects accompanist's navigator-aware layout instead of the
    // imported Material one. Sheet content and visibility follow the destinations on
    // bottomSheetNavigator, which is why this overload has no sheetContent or sheetState. The
    // caller's backgroundColor becomes the scrim drawn over content, defaulting to the Material
    // scrim colour.
    com.google.accompanist.navigation.material.ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
        modifier = modifier,
        sheetShape = MaterialTheme.shapes.topLarge,
        sheetBackgroundColor = MaterialTheme.colors.bottomSheetBackground,
        scrimColor = backgroundColor,
        content = content
    )
}

@ExperimentalMaterialApi
@Composable
fun PreviewBottomSheetLayoutView() {
    // Holds the switch state passed as skipHalfExpanded below; when true the sheet goes from
    // hidden straight to fully expanded with no half-open stop.
    var skipPartiallyExpandedState = remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = skipPartiallyExpandedState.value
    )
    // show() is a suspend function that animates the sheet, so the click handler needs a coroutine
    // scope tied to this composition.
    val scope = rememberCoroutineScope()

    // The theme wraps the layout so the MaterialTheme shapes and colours read inside
    // BottomSheetLayoutView resolve to the app's values.
    AppMaterialTheme {
        // The sheet holds only a 200 dp spacer, which gives it a visible height to watch while it
        // expands.
        BottomSheetLayoutView(
            sheetContent = {
                Spacer(Modifier.height(200.dp))
            },
            sheetState = sheetState
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .background(MaterialTheme.colors.surface),
                horizontalAlignment = Alignment.Start,
            ) {
                // The toggleable modifier makes the whole row the click target and reports it to
                // accessibility as a switch.
                Row(
                    Modifier.toggleable(
                        value = skipPartiallyExpandedState.value,
                        role = Role.Switch,
                        onValueChange = { skipPartiallyExpandedState.value = it }
                    )
                ) {
                    // A null onCheckedChange leaves the Switch display-only, so clicks reach the
                    // row's toggleable instead of being handled twice.
                    Switch(checked = skipPartiallyExpandedState.value, null)
                    Spacer(Modifier.width(16.dp))
                    Text("Skip Half Expanded State")
                }

                Spacer(Modifier.height(20.dp))

                // Each click launches show() on the remembered state, moving the sheet from Hidden
                // to its next open state.
                Button(
                    onClick = {
                        scope.launch { sheetState.show() }
                    }
                ) {
                    Text("Show Bottom Sheet")
                }
            }
        }

    }
}
