/*
 * Shows a bank picker in a focusable popup: a full-width header above a padded option list. Both
 * are driven by the same BankSearchInput, which holds the filtered options and receives the
 * selection.
 */
package payments.banks.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.form.input.BankSearchInput
import app.ui.style.AppTheme

@Composable
fun showBankSearchPopup(
    modifier: Modifier = Modifier,
    bankInput: BankSearchInput
) {

    // No dismiss callback is passed, so the popup stays on screen for as long as its caller keeps
    // composing it.
    Popup(
        content = {
            Column(
                modifier = modifier
            ) {
                BankPopupHeaderView(
                    modifier = Modifier.fillMaxWidth(),
                    bankInput = bankInput
                )
                BankSelectView(
                    modifier = Modifier.padding(AppTheme.dimensions.medium),
                    options = bankInput.filteredOptions,
                    onSelect = bankInput::selectOption
                )
            }
        },
        properties = PopupProperties(focusable = true),
    )
}
