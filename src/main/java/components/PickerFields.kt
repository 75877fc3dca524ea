/*
 * Shows date and time inputs as read-only outlined fields that open a Material 3 picker dialog
 * when tapped. Both public composables draw the field with PickerTextField and keep their own open
 * flag. The dialog and its picker state exist only while that flag is true. The caller owns the
 * value: a confirm press hands the choice to the callback, and the field changes only once the
 * caller passes the new value back in.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A read-only field showing the selected date; a tap opens a date picker, and its confirm button
 * reports the chosen day (UTC midnight, in milliseconds).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerField(
    modifier: Modifier = Modifier,
    dateLabel: String,
    onDateSelected: (Long) -> Unit,
    selectedDateMillis: Long,
    confirmButtonText: String,
    dismissButtonText: String,
    isError: Boolean,
    errorMessage: String,
) {
    // Survives recomposition; a tap on the field sets it, and confirm, dismiss or a tap outside
    // the dialog clears it.
    var open by remember { mutableStateOf(false) }
    val text = remember(selectedDateMillis) {
        // Formatted in UTC so the UTC-midnight millis from the picker show their own day: 0 gives
        // "01.01.1970", while a zone five hours behind UTC would show "31.12.1969". The text is
        // rebuilt only when selectedDateMillis changes.
        SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(selectedDateMillis))
    }
    PickerTextField(modifier, text, dateLabel, isError, errorMessage) { open = true }
    if (open) {
        // Created only while the dialog is open, so each opening starts from the current selection
        // instead of leftover picker state.
        val state = rememberDatePickerState(initialSelectedDateMillis = selectedDateMillis)
        // Confirm reports only a non-null selection, so with no day selected it just closes the
        // dialog.
        DatePickerDialog(
            onDismissRequest = { open = false },
            confirmButton = {
                TextButton(onClick = {
                    state.selectedDateMillis?.let(onDateSelected)
                    open = false
                }) { Text(confirmButtonText) }
            },
            dismissButton = { TextButton(onClick = { open = false }) { Text(dismissButtonText) } },
        ) { DatePicker(state = state) }
    }
}

/**
 * A read-only field showing [formattedTime]; a tap opens a 24-hour time picker, and its confirm
 * button reports the chosen hour and minute.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerField(
    modifier: Modifier = Modifier,
    timeLabel: String,
    onTimeSelected: (Pair<Int, Int>) -> Unit,
    selectedTime: Pair<Int, Int>,
    formattedTime: String,
    confirmButtonText: String,
    dismissButtonText: String,
    isError: Boolean,
    errorMessage: String,
) {
    var open by remember { mutableStateOf(false) }
    PickerTextField(modifier, formattedTime, timeLabel, isError, errorMessage) { open = true }
    if (open) {
        // Seeded from the pair as hour then minute on a 24-hour dial, and rebuilt on each opening
        // like the date state.
        val state = rememberTimePickerState(selectedTime.first, selectedTime.second, is24Hour = true)
        // Confirm always reports the dial's hour and minute, even when unchanged; dismiss and
        // outside taps report nothing.
        AlertDialog(
            onDismissRequest = { open = false },
            confirmButton = {
                TextButton(onClick = {
                    onTimeSelected(state.hour to state.minute)
                    open = false
                }) { Text(confirmButtonText) }
            },
            dismissButton = { TextButton(onClick = { open = false }) { Text(dismissButtonText) } },
            text = { TimePicker(state = state) },
        )
    }
}

/** The shown value with its label and error line; the whole field opens the picker. */
@Composable
private fun PickerTextField(
    modifier: Modifier,
    value: String,
    label: String,
    isError: Boolean,
    errorMessage: String,
    onClick: () -> Unit,
) {
    Box(modifier) {
        // onValueChange ignores input, so the shown text changes only through value.
        OutlinedTextField(
            value = value,
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            label = { Text(label) },
            isError = isError,
            supportingText = if (isError) ({ Text(errorMessage) }) else null,
        )
        // Declared after the text field, this overlay lies on top of it and takes taps anywhere in
        // the Box, label and error line included, so the whole field opens the picker.
        Box(Modifier.matchParentSize().clickable(onClick = onClick))
    }
}
