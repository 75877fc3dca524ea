/*
 * Renders a scrollable bottom sheet where the user enters shipping details (address, phone, email,
 * country, city and postal code) and submits or cancels them. Each field reads its value, error
 * text and error flag from the shared SendDetailsDialogComponent and writes edits straight back to
 * it. Validation errors come from that component, and each field clears its own error when it
 * gains focus. The submit button calls submitShippingInfo and closes the sheet through
 * cancelAction only when that call returns true.
 */
package app.promotions.dialogs

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.promotions.paging.SendDetailsDialogComponent
import app.theme.AppTheme
import app.ui.components.HandleBottomSheetView
import app.ui.components.OutlinedTextField
import app.ui.components.SizeVariant
import app.ui.components.DropdownFieldView
import app.ui.components.CardView
import app.ui.components.ButtonView
import ui.spacer.spacerView
import ui.spacer.SpacerType
import unnamed.cardBackground

@Composable
fun SendDetailsBottomDialog(
    modifier: Modifier = Modifier,
    sendDetailsDialogInteractor: SendDetailsDialogComponent,
    cancelAction: () -> Unit,
) {
    // The country list may be null or hold null entries; the dropdown below copes with both.
    val countries by sendDetailsDialogInteractor.countries.collectAsState()
    // Until countryNameFlow emits, the dropdown shows the supplied initial value as its selection.
    val countryName by sendDetailsDialogInteractor.countryNameFlow.collectAsState("")
    // When this flag is true, the spinner card is shown and the main button reads confirm instead
    // of submit, so one flag drives both.
    val showConfirmDialog = sendDetailsDialogInteractor.showConfirmDialogFlow
        .collectAsState().value

    // Used only by the phone field's onValueChange: an edit whose new text matches this pattern is
    // dropped, and the previous phone value stays.
    val phoneRegex = "[.*#,;/[a-z][A-Z]]".toRegex()
    // Used only by the postal code field: an edit whose new text matches this pattern is dropped,
    // and the previous value stays.
    val postalRegex = "\\D".toRegex()
    // Read here during composition because the submit click handler runs outside composition and
    // cannot read the composition local itself.
    val focusManager = LocalFocusManager.current
    // Every element sits in one item block, so the list scrolls as one unit rather than lazily
    // composing separate rows.
    LazyColumn(
        modifier = modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            HandleBottomSheetView()
            spacerView(SpacerType.Vertical(AppTheme.dimensions.headerSpacing))
            Text(
                text = stringResource(app.resources2.ResourceIds2.sendDetailsTitle),
                modifier = Modifier.wrapContentWidth(),
                style = MaterialTheme.typography.h6
            )

            spacerView(SpacerType.Vertical(AppTheme.dimensions.fieldSpacing))
            Text(
                text = stringResource(app.resources2.ResourceIds2.sendDetailsSubtitle),
                modifier = Modifier.wrapContentWidth(),
                style = MaterialTheme.typography.body1
            )
            spacerView(SpacerType.Vertical(AppTheme.dimensions.fieldSpacing))
            OutlinedTextField(
                modifier = Modifier.onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        // Focusing the field hides both the red error state and the error hint
                        // until the next submit validates again, so the user is not shown a stale
                        // error while correcting the field.
                        sendDetailsDialogInteractor.addressErrorShown = false
                        sendDetailsDialogInteractor.addressError = null
                    }
                },
                value = sendDetailsDialogInteractor.address,
                onValueChange = {
                    sendDetailsDialogInteractor.address = it
                },
                label = stringResource(app.resources2.ResourceIds2.addressLabel),
                hint = sendDetailsDialogInteractor.addressError,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii),
                isError = sendDetailsDialogInteractor.addressErrorShown
            )


            spacerView(SpacerType.Vertical(AppTheme.dimensions.fieldSpacing))
            OutlinedTextField(
                modifier = Modifier.onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        // Same reset as the address field: focusing the phone field clears its
                        // error flag and hint text.
                        sendDetailsDialogInteractor.phoneErrorShown = false
                        sendDetailsDialogInteractor.phoneError = null
                    }
                },
                value = sendDetailsDialogInteractor.phone, onValueChange = {
                    if (!phoneRegex.matches(it)) sendDetailsDialogInteractor.phone = it
                }, label = stringResource(app.resources2.ResourceIds2.phoneLabel),
                hint = sendDetailsDialogInteractor.phoneError,
                isError = sendDetailsDialogInteractor.phoneErrorShown

            )


            spacerView(SpacerType.Vertical(AppTheme.dimensions.fieldSpacing))
            OutlinedTextField(
                modifier = Modifier.onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        // Focusing the email field clears its error flag and hint text, like the
                        // fields above.
                        sendDetailsDialogInteractor.emailErrorShown = false
                        sendDetailsDialogInteractor.emailError = null
                    }
                },

                value = sendDetailsDialogInteractor.email,
                onValueChange = {
                    sendDetailsDialogInteractor.email = it

                },
                label = stringResource(app.resources2.ResourceIds2.emailLabel),
                hint = sendDetailsDialogInteractor.emailError,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                isError = sendDetailsDialogInteractor.emailErrorShown

            )


            spacerView(SpacerType.Vertical(AppTheme.dimensions.fieldSpacing))
            // The dropdown is disabled while the country list is null or empty. Its items are the
            // non-null names from non-null entries, so a list of three entries where one has no
            // name shows two choices. Picking a choice writes the name string into country, while
            // the shown selection comes back through countryNameFlow.
            DropdownFieldView(
                modifier = Modifier.onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        // Same focus reset as the text fields, but this error text goes to
                        // supportingText instead of hint.
                        sendDetailsDialogInteractor.countryErrorShown = false
                        sendDetailsDialogInteractor.countryError = null
                    }
                },
                selectedItem = countryName,
                onSelectedItemChange = {
                    sendDetailsDialogInteractor.country = it
                },

                items = countries?.mapNotNull { it?.name }.orEmpty(),
                label = stringResource(app.resources2.ResourceIds2.countryLabel),
                enabled = !countries.isNullOrEmpty(),
                isError = sendDetailsDialogInteractor.countryErrorShown,
                supportingText = sendDetailsDialogInteractor.countryError,
                searchable = false,
            )
            spacerView(SpacerType.Vertical(AppTheme.dimensions.fieldSpacing))
            OutlinedTextField(
                modifier = Modifier.onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        // city can be null, which is why the field value above uses orEmpty.
                        // Focusing the field clears its error state here.
                        sendDetailsDialogInteractor.cityErrorShown = false
                        sendDetailsDialogInteractor.cityError = null
                    }
                },
                value = sendDetailsDialogInteractor.city.orEmpty(),
                onValueChange = {
                    sendDetailsDialogInteractor.city = it
                },
                label = stringResource(app.resources2.ResourceIds2.cityLabel),
                hint = sendDetailsDialogInteractor.cityError,
                isError = sendDetailsDialogInteractor.cityErrorShown
            )


            spacerView(SpacerType.Vertical(AppTheme.dimensions.fieldSpacing))
            OutlinedTextField(
                modifier = Modifier.onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        // Focusing the postal code field clears its error flag and hint text, like
                        // the other fields.
                        sendDetailsDialogInteractor.postalErrorShown = false
                        sendDetailsDialogInteractor.postalError = null
                    }
                },
                value = sendDetailsDialogInteractor.postalCode,
                onValueChange = {
                    if (!postalRegex.matches(it)) sendDetailsDialogInteractor.postalCode = it

                },
                label = stringResource(app.resources2.ResourceIds2.postalCodeLabel),
                hint = sendDetailsDialogInteractor.postalError,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                isError = sendDetailsDialogInteractor.postalErrorShown

            )
            spacerView(SpacerType.Vertical(AppTheme.dimensions.screenPadding))
            // The spinner card is placed above the submit button and has its own trailing spacer,
            // so the button moves down while the card is shown.
            if (showConfirmDialog) {
                CardView(
                    shape = MaterialTheme.shapes.medium,
                    containerColor = MaterialTheme.colors.cardBackground,
                ) {
                    CircularProgressIndicator()
                }
                spacerView(SpacerType.Vertical(AppTheme.dimensions.screenPadding))
            }
            // The sheet closes only when submitShippingInfo returns true (the details were sent).
            // Otherwise it stays open so the errors set by validation, or the confirm step, can be seen.
            ButtonView(
                text = if (showConfirmDialog) stringResource(app.resources2.ResourceIds2.confirmButtonLabel) else stringResource(
                    app.resources2.ResourceIds2.submitButtonLabel
                ),
                size = SizeVariant.LargeVariant,
                onClick = {
                    if (sendDetailsDialogInteractor.submitShippingInfo()) {
                        // Focus is cleared after the click whether or not the sheet closes. A
                        // field that keeps focus after submit would get no new focus event when
                        // tapped again, so its error would not clear.
                        cancelAction()
                    }
                    focusManager.clearFocus()
                },
            )
            spacerView(SpacerType.Vertical(AppTheme.dimensions.fieldSpacing))
            // Cancel closes the sheet without calling submitShippingInfo. Any values already typed
            // stay stored in the component.
            ButtonView(
                text = stringResource(app.resources2.ResourceIds2.cancelButtonLabel),
                size = SizeVariant.SmallVariant,
                onClick = { cancelAction() },
            )
            spacerView(SpacerType.Vertical(AppTheme.dimensions.screenPadding))
        }
    }
}
