/*
 * Shows an inline bank search: a full-width text field with a search icon above a padded option
 * list. Typing is forwarded to bankInput.updateQuery and gaining focus to bankInput.onFocus, so
 * the input object, not this composable, holds the query and the options shown below.
 */
package payments.banks.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import app.form.input.BankSearchInput
import app.resources2.ResourceIds2
import app.ui.components.OutlinedTextField
import app.ui.style.AppTheme

@Composable
fun showBankSearch(
    modifier: Modifier = Modifier,
    bankInput: BankSearchInput
) {

    Column(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            OutlinedTextField(
                modifier = Modifier.onFocusChanged {
                    // onFocusChanged also fires when focus is lost, so this check reports only the
                    // gain of focus.
                    if(it.isFocused){
                        bankInput.onFocus()
                    }
                }.fillMaxWidth().padding(horizontal = AppTheme.dimensions.medium),
                value = "",
                onValueChange = bankInput::updateQuery,
                label = stringResource(ResourceIds2.resId2131953746),
                trailingIcon = {
                    Icon(imageVector = Icons.Default.Search, contentDescription = null)
                }
            )
        }

        // Unlike the popup, the list gets the whole input object instead of an option list and a
        // callback.
        BankSelectView(
            modifier = Modifier.padding(AppTheme.dimensions.medium),
            bankInput = bankInput
        )
    }
}
