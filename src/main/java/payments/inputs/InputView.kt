/*
 * Draws one form field according to its runtime type and sends edits back to the field. The label
 * and error come from the field's decoration when it is a TextFieldState, and the shown value
 * comes from a flow the field owns.
 */
package payments.inputs

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.focus.FocusDirection
import app.form.decoration.TextFieldState
import app.form.input.BaseActionInput
import app.form.input.DateInput
import app.form.input.DetailsField
import app.form.input.SelectInput

/**
 * One field of a payment form, drawn by its kind: a pick list for a select input, the formatted
 * date for a date input, and a text field for a text input. The keyboard's action (Next or Done)
 * moves the focus on or closes the keyboard.
 */
@Composable
internal fun InputView(modifier: Modifier, field: DetailsField<out Any>, imeAction: ImeAction) {
    val focusManager = LocalFocusManager.current
    // Any other decoration casts to null, which leaves the label empty and the error off.
    val decoration = field.decoration as? TextFieldState
    val label = decoration?.label().orEmpty()
    val isError = decoration?.error?.collectAsState()?.value ?: false
    // Branches are tried in this order and the first match wins; a field of none of these types
    // draws nothing.
    when (field) {
        is SelectInput -> {
            val selected by field.state.collectAsState()
            // Options are matched back by name, so of two options sharing a name the first is
            // selected, and an unknown name selects nothing.
            SelectFieldView(
                modifier = modifier,
                value = selected?.name ?: label,
                options = field.options.map { it.name },
                onSelect = { name -> field.options.firstOrNull { it.name == name }?.let(field::selectOption) },
            )
        }
        is DateInput -> {
            val millis by field.mutableState.collectAsState()
            // Typing is ignored because onValueChange does nothing; the text changes only when
            // mutableState emits, and a null value shows an empty field.
            TextFieldView(
                modifier = modifier,
                value = millis?.let { field.visibleFormat.format(it) }.orEmpty(),
                placeholder = label,
                isError = isError,
                onValueChange = {},
                onDone = {
                    if (imeAction == ImeAction.Next) focusManager.moveFocus(FocusDirection.Down)
                    else focusManager.clearFocus()
                },
                keyboardOptions = KeyboardOptions(imeAction = imeAction),
            )
        }
        is BaseActionInput -> {
            val text by field.collectTextAsState()
            // Only this branch sets a keyboard type, taken from the field, and typed text goes to
            // onTextChanged.
            TextFieldView(
                modifier = modifier,
                value = text,
                placeholder = label,
                isError = isError,
                onValueChange = field::onTextChanged,
                onDone = {
                    if (imeAction == ImeAction.Next) focusManager.moveFocus(FocusDirection.Down)
                    else focusManager.clearFocus()
                },
                keyboardOptions = KeyboardOptions(keyboardType = field.keyboardType, imeAction = imeAction),
            )
        }
    }
}
