/*
 * Builds a demo screen as a composable lambda: a disabled currency dropdown beside a
 * deposit-amount field, followed by three dropdown and text-field pairs. Each field's value lives
 * in remembered state that its change callback writes, so editing recomposes the content with the
 * new value. The deposit field derives both its error flag and its helper text from the current
 * amount.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.style.AppTheme

@Suppress("FunctionName")
object DropdownFieldViewSingletons {
    /**
     * Stored as a property rather than declared as a function, so callers pass it where content is
     * expected.
     */
    val dropdownPreviewContent: @Composable () -> Unit = {
        val depositAmount = remember { mutableStateOf("") }
        val currency = remember { mutableStateOf("USD") }
        // Re-evaluated on each call so it always reflects the current amount
        val amountExceeds = {
            (depositAmount.value.toIntOrNull() ?: 0) > 1000
        }

        Surface(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(
                    modifier = Modifier.size(24.dp),
                )
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Disabled with a single item, so the currency stays at its initial "USD".
                    DropdownFieldView(
                        modifier = Modifier.width(120.dp),
                        items = listOf("USD"),
                        selectedItem = currency.value,
                        onSelectedItemChange = { currency.value = it },
                        label = "Currency",
                        enabled = false,
                    )

                    Spacer(
                        modifier = Modifier.size(AppTheme.getDimensions().fieldSpacing),
                    )

                    // amountExceeds reads a non-numeric amount as 0, so "1500" sets the error
                    // state while "abc" or "" does not.
                    TextFieldView(
                        label = "Deposit amount",
                        value = depositAmount.value,
                        onValueChange = { depositAmount.value = it },
                        modifier = Modifier.width(188.dp),
                        errorState = amountExceeds(),
                        helperText = when {
                            // The blank check must come first: an empty amount does not exceed the
                            // limit and would otherwise fall through to "Will be added:  USD".
                            depositAmount.value.isBlank() -> ""
                            amountExceeds() -> "Please decrease your amount"
                            else -> "Will be added: ${depositAmount.value} USD"
                        },
                    )
                }

                // Each of the three iterations keeps its own selection and text state.
                repeat(3) { _ ->
                    val selected = remember { mutableStateOf("") }
                    val input = remember { mutableStateOf("") }
                    // Yields "Item 0" through "Item 39", a list long enough that the dropdown has
                    // to scroll.
                    val options = List(40) { "Item $it" }

                    DropdownFieldView(
                        items = options,
                        selectedItem = selected.value,
                        onSelectedItemChange = { selected.value = it },
                        label = "Pick an option",
                    )

                    TextFieldView(
                        label = "Type some text",
                        value = input.value,
                        onValueChange = { input.value = it },
                    )
                }
            }
        }
    }
}
