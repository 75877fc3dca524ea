/*
 * Shows a decimal text field with add and remove icons, and reports each change to the caller as a
 * Source value rather than a raw string. Typed text becomes Source.TextInput, the add icon sends
 * Source.Absent and the remove icon sends Source.Empty. The field keeps no value of its own, so
 * the caller must pass the new value back through value. A keyboard watcher clears focus once the
 * on-screen keyboard is no longer shown.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import uikit.utils.InteractionFlow
import androidx.compose.ui.text.style.TextAlign
import app.ui.style.AppMaterialTheme
import unnamed.iconDisabled
import unnamed.iconEnabled

@Composable
fun PreviewTradingInputView() {
    AppMaterialTheme {
        // Fixed value and a no-op callback, so typing or tapping changes nothing on screen.
        TradingInputView(
            value = "100",
            label = "Trading Amount",
            onValueChange = {},
        )
    }
}

@Composable
fun TradingInputView(
    modifier: Modifier = Modifier,
    value: String,
    label: String,
    onValueChange: (Source) -> Unit = {},
    enabled: Boolean = false,
    incrementDisabled: Boolean = false,
    decrementDisabled: Boolean = false,
) {
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    val isKeyboardOpen by keyboardAsState()

    // Keyed on the keyboard state, so it runs on first composition and again on each open or
    // close. Focus is dropped whenever the keyboard is seen as closed.
    LaunchedEffect(isKeyboardOpen) {
        if (!isKeyboardOpen) {
            focusManager.clearFocus()
        }
    }

    // The filter drops every character except digits and '.', so typing "12a.5" reports
    // TextInput("12.5"). Each handler is remembered per onValueChange, so it stays the same object
    // until the caller passes a new callback. Icon clicks show no indication and are blocked by
    // their disabled flag.
    OutlinedTextField(
        modifier = modifier.focusRequester(focusRequester),
        value = value,
        onValueChange = remember(onValueChange) {
            { stringValue ->
                // Keep only digits and the decimal point
                onValueChange(
                    Source.TextInput(
                        value = stringValue.filter { it.isDigit() || it == '.' }
                    )
                )
            }
        },
        label = label,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Decimal
        ),
        enabled = enabled,
        leadingIcon = {
            Icon(
                modifier = Modifier.clickable(
                    interactionSource = remember { InteractionFlow() },
                    indication = null,
                    onClick = remember(onValueChange) {
                        { onValueChange(Source.Absent) }
                    },
                    enabled = !incrementDisabled
                ),
                imageVector = Icons.Filled.Add,
                contentDescription = "Increase value",
                tint = if (incrementDisabled) {
                    // The tint follows the same flag that turns off the click.
                    MaterialTheme.colors.iconDisabled
                } else {
                    MaterialTheme.colors.iconEnabled
                }
            )
        },
        trailingIcon = {
            Icon(
                modifier = Modifier.clickable(
                    interactionSource = remember { InteractionFlow() },
                    indication = null,
                    onClick = remember(onValueChange) {
                        { onValueChange(Source.Empty) }
                    },
                    enabled = !decrementDisabled
                ),
                imageVector = Icons.Filled.Remove,
                contentDescription = "Decrease value",
                tint = if (decrementDisabled) {
                    // The tint matches the clickable state, as on the add icon.
                    MaterialTheme.colors.iconDisabled
                } else {
                    MaterialTheme.colors.iconEnabled
                }
            )
        },
        textAlign = TextAlign.Left
    )
}

// True while the on-screen keyboard takes up space at the bottom of the window
@Composable
fun keyboardAsState() = rememberUpdatedState(
    LocalDensity.current.run {
        // The bottom inset is read in pixels through the current density, and any positive height
        // counts as open.
        WindowInsets.ime.getBottom(this) > 0
    }
)
