package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.tooling.preview.Preview
import app.ui.style.AppMaterialTheme
import androidx.compose.material.TextFieldColors

/**
 * A reusable dropdown component that allows users to select an item from a list of options.
 *
 * The dropdown can appear as a compact text field-style control with an expandable option list,
 * or in a searchable mode that lets users filter items as they type. It supports labels,
 * helper text, validation states and disabled state.
 *
 * @param modifier Optional [Modifier] applied to the dropdown box for layout customization.
 * @param selectedItem Text currently displayed in the dropdown field.
 * @param onSelectedItemChange Callback invoked when the selected or typed value changes.
 * @param items List of selectable dropdown options.
 * @param label Label of the dropdown field.
 * @param enabled Whether the dropdown can be interacted with by the user.
 * @param supportingText Optional helper or error message shown below the dropdown field.
 * @param isError Whether the dropdown should display an error state.
 * @param singleLine Whether the dropdown field should be limited to a single line of input.
 * Ignored in searchable mode.
 * @param searchable Determines whether the dropdown supports searching through available items.
 * If `true`, users can type to filter results instead of only selecting from a static list.
 * @param colors Appearance values passed to the dropdown text field in searchable mode.
 * @param selectOnType Indicates whether text input in searchable mode should immediately
 * update the selected value while the user types instead of waiting until an item is selected.
 */
@Composable
fun DropdownFieldView(
    modifier: Modifier = Modifier,
    selectedItem: String,
    onSelectedItemChange: (String) -> Unit,
    items: List<String>,
    label: String = "",
    enabled: Boolean = true,
    supportingText: String? = null,
    isError: Boolean = false,
    singleLine: Boolean = true,
    searchable: Boolean = false,
    colors: TextFieldColors = AppTextFieldColors.outlinedTextFieldColors(),
    selectOnType: Boolean = true
) {
    var isExpanded by remember { mutableStateOf(false) }

    if (!searchable) {
        DefaultDropdownFieldView(
            modifier = modifier,
            selectedItem = selectedItem,
            onSelectedItemChange = onSelectedItemChange,
            onExpandedChange = { isExpanded = !isExpanded },
            onDismissRequest = { isExpanded = false },
            label = label,
            enabled = enabled,
            supportingText = supportingText,
            isError = isError,
            singleLine = singleLine,
            expanded = isExpanded
        ) {
            items.forEach {
                // This is an exact, case-sensitive match. If items holds duplicate entries equal
                // to the selection, every one of them is highlighted.
                val selectedItemBackground = if (selectedItem == it)
                    ColorTokens.selectedItemColor(MaterialTheme.colors)
                else
                    Color.White
                DropdownMenuItem(
                    modifier = Modifier.background(selectedItemBackground),
                    onClick = {
                        onSelectedItemChange(it)
                        isExpanded = false
                    }
                ) {
                    Text(
                        text = it,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    } else {
        var interactionSource = remember { MutableInteractionSource() }
        var isFocused = interactionSource.collectIsFocusedAsState()
        var searchTerm by remember { mutableStateOf("") }
        var filteredItems by remember { mutableStateOf(emptyList<String>()) }

        // Typing always opens the list. The caller only sees each keystroke when selectOnType is
        // true; otherwise it sees the value only on an item click.
        val onSearchTermChange = { it: String ->
            searchTerm = it
            if (selectOnType)
                onSelectedItemChange(it)
            if (!isExpanded)
                isExpanded = true
        }

        // Runs on first composition and whenever the caller's value changes. It copies that value
        // into the search text and reports it back once through onSelectedItemChange, even when
        // selectOnType is false.
        LaunchedEffect(selectedItem) {
            searchTerm = selectedItem
            onSelectedItemChange(selectedItem)
        }

        // This is a case-insensitive substring match, recomputed on every recomposition. An empty
        // search term matches every item, because any string contains "".
        filteredItems = items.filter {
            it.lowercase().contains(searchTerm.lowercase())
        }

        // Collapse the list once the field loses focus
        if (!isFocused.value && isExpanded)
            isExpanded = false

        val focusManager = LocalFocusManager.current

        // Dismissal is left empty here. In searchable mode the list closes only on focus loss, on
        // an item click, or when nothing matches, so taps outside the menu do not close it while
        // the field keeps focus.
        DefaultDropdownFieldView(
            modifier = modifier,
            selectedItem = searchTerm,
            onSelectedItemChange = onSearchTermChange,
            onExpandedChange = { isExpanded = !isExpanded },
            onDismissRequest = { },
            label = label,
            enabled = enabled,
            supportingText = supportingText,
            isError = isError,
            singleLine = false,
            expanded = isExpanded,
            interactionSource = interactionSource,
            colors = colors,
            readOnly = false
        ) {
            // When no item matches the search text, the list collapses instead of opening an empty
            // menu. Typing again reopens it through onSearchTermChange.
            if (filteredItems.isNotEmpty())
                filteredItems.forEach {
                    // The highlight compares against the caller's selectedItem, not the typed
                    // text, so typing alone highlights nothing when selectOnType is false.
                    val selectedItemBackground = if (selectedItem == it)
                        ColorTokens.selectedItemColor(MaterialTheme.colors)
                    else
                        Color.White
                    // Clearing focus after a pick also triggers the focus-loss collapse above.
                    // Setting searchTerm makes the field show the chosen item even when
                    // selectOnType is false.
                    DropdownMenuItem(
                        modifier = Modifier.background(selectedItemBackground),
                        onClick = {
                            onSelectedItemChange(it)
                            isExpanded = false
                            searchTerm = it
                            focusManager.clearFocus()
                        }
                    ) {
                        Text(
                            text = it,
                            style = MaterialTheme.typography.body1
                        )
                    }
                }
            else
                isExpanded = false
        }
    }
}

/**
 * ExposedDropdownMenuBox is an experimental Material API and needs this opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DefaultDropdownFieldView(
    modifier: Modifier,
    selectedItem: String,
    onSelectedItemChange: (String) -> Unit,
    onExpandedChange: (Boolean) -> Unit,
    onDismissRequest: () -> Unit,
    label: String,
    enabled: Boolean,
    supportingText: String?,
    isError: Boolean,
    singleLine: Boolean,
    expanded: Boolean,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: TextFieldColors = AppTextFieldColors.outlinedTextFieldColors(),
    readOnly: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    // The same interactionSource is handed to the text field, so the hint's focus styling follows
    // the field's focus.
    val isFocused by interactionSource.collectIsFocusedAsState()

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caller's modifier goes on the box, not on the Column, so the hint below is not
        // affected by it.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = onExpandedChange,
            modifier = modifier
        ) {
            OutlinedTextField(
                value = selectedItem,
                onValueChange = onSelectedItemChange,
                label = label,
                enabled = enabled,
                colors = colors,
                isError = isError,
                readOnly = readOnly,
                trailingIcon = {
                    RotatingChevronIcon(
                        expanded = expanded,
                        onClick = remember(onExpandedChange, expanded) {
                            { onExpandedChange(!expanded) }
                        },
                    )
                },
                singleLine = singleLine,
                interactionSource = interactionSource
            )
            // The menu never shows while disabled, even if expanded is still true.
            ExposedDropdownMenu(
                expanded = expanded && enabled,
                onDismissRequest = onDismissRequest,
                modifier = Modifier
            ) {
                content()
            }
        }

        // The hint is omitted only for null. An empty string still renders a HintView.
        if (supportingText != null)
            HintView(
                text = supportingText,
                isError = isError,
                isHighlighted = isFocused
            )
    }
}

@Preview
@Composable
fun PreviewDropdownFieldView() {
    AppMaterialTheme {
        var selectedItem by remember { mutableStateOf("") }

        DropdownFieldView(
            selectedItem = selectedItem,
            onSelectedItemChange = {
                selectedItem = it
            },
            items = listOf("Item 1", "Item 2", "Item 3"),
            label = "Label",
            supportingText = "Supporting Text",
            searchable = true
        )
    }
}
