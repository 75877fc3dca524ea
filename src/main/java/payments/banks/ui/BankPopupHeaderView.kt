/*
 * Renders the bank picker's header row: a search field bound to BankSearchInput and a button
 * beside it. The composable holds no query state itself. Typing goes to updateQuery, the Done key
 * to selectMatchingOption, the clear icon to clearQuery and the button to onBlur, so the input
 * object owns the data and its reactions. When the header first appears, the field takes focus and
 * the soft keyboard opens.
 */
package payments.banks.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import app.form.input.BankSearchInput
import app.resources2.ResourceIds2
import app.ui.components.ButtonView
import app.ui.components.OutlinedTextField
import app.ui.components.SizeVariant
import app.ui.style.AppTheme

@Composable
fun BankPopupHeaderView(
    modifier: Modifier = Modifier,
    bankInput: BankSearchInput
) {
    // Remembered so the same requester survives recomposition. The field's modifier attaches it
    // during composition, so it is already bound when the effect below asks for focus.
    val filterFocusRequester = remember { FocusRequester() }
    // Can be null when no keyboard controller is available, so showing the keyboard is skipped in
    // that case.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    // Focus the search field and open the keyboard once the header appears
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs again only if the header leaves and re-enters composition,
        // not on each query change.
        filterFocusRequester.requestFocus()
        softwareKeyboardController?.show()
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val scopedQuery = bankInput.query
        // weight(1f) gives the field whatever width is left after the button takes its own width.
        OutlinedTextField(
            value = scopedQuery,
            onValueChange = bankInput::updateQuery,
            modifier = Modifier
                .weight(1f)
                .focusRequester(filterFocusRequester)
                .padding(start = AppTheme.dimensions.medium),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { bankInput.selectMatchingOption() }
            ),
            trailingIcon = {
                if (bankInput.query.isNotEmpty()) {
                    // Drawn only while the query has text, so an empty field shows no clear
                    // control.
                    Icon(
                        imageVector = Icons.Filled.Clear,
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(onClick = bankInput::clearQuery)
                    )
                }
            },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Filled.Search,
                    contentDescription = null
                )
            }
        )

        // Sized to its own text so it never squeezes the field. Tapping it calls onBlur on the
        // input, and the header has no separate close callback.
        ButtonView(
            modifier = Modifier
                .wrapContentWidth(),
            text = stringResource(ResourceIds2.resId2131952038),
            size = SizeVariant.MediumVariant,
            onClick = bankInput::onBlur
        )
    }
}
