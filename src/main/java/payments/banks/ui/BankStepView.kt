/*
 * Chooses how a bank step is shown from the type of its details input. A search input gets a
 * full-screen popup while the boolean from collectIsFocusedAsState is true, and an inline search
 * otherwise. Any other input gets the plain selectable bank list.
 */
package payments.banks.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.bonuses4.BankOptionItem
import app.form.input.BankSearchInput
import app.theme.AppTheme

@Composable
public fun BankStepView(
    modifier: Modifier = Modifier,
    step: BankOptionItem
) {
    when (val input = step.details) {
        is BankSearchInput -> {
            // Reading this State's value during composition recomposes the view whenever it
            // changes, which swaps between the popup and the inline search.
            if (shouldShowLoading(input.collectIsFocusedAsState())) {
                // The popup ignores the caller's modifier and fills all available space.
                showBankSearchPopup(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.surface),
                    bankInput = input
                )
            } else {
                showBankSearch(
                    modifier = modifier.background(MaterialTheme.colors.surface),
                    bankInput = input
                )
            }
        }
        else -> {
            BankSelectView(
                modifier = modifier.padding(horizontal = AppTheme.dimensions.spacingMedium),
                bankInput = input
            )
        }
    }
}

private fun shouldShowLoading(isSearchLoading: State<Boolean>): Boolean {
    return isSearchLoading.value
}
