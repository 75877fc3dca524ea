/*
 * Lays out the expiry editor as one row: a date picker and a time picker, with a themed horizontal
 * gap between them. Every value and callback comes from one ExpireViewData, so this composable
 * keeps no state of its own.
 */
package pendingorders

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.DatePickerField
import components.TimePickerField
import app.ui.style.AppTheme
import ui.spacer.SpacerType
import ui.spacer.spacerView

@Composable
fun ModifyPendingExpireView(
    modifier: Modifier = Modifier,
    expireViewData: ExpireViewData
) {
    Row(
        modifier = modifier
    ) {
        // Both pickers take weight 0.5, so each gets half of the width left after the spacer.
        DatePickerField(
            modifier = Modifier.weight(0.5f),
            dateLabel = expireViewData.dateLabel,
            onDateSelected = expireViewData.onDateSelected,
            selectedDateMillis = expireViewData.selectedDateMillis,
            confirmButtonText = expireViewData.confirmButtonText,
            dismissButtonText = expireViewData.dismissButtonText,
            isError = expireViewData.expireError,
            errorMessage = if (expireViewData.expireError) "Wrong date" else ""
        )

        spacerView(
            type = SpacerType.Horizontal(
                AppTheme.dimensions.spacing
            )
        )

        // Uses the same confirm and dismiss button texts as the date picker.
        TimePickerField(
            modifier = Modifier.weight(0.5f),
            timeLabel = expireViewData.timeLabel,
            onTimeSelected = expireViewData.onTimeSelected,
            selectedTime = expireViewData.selectedTime,
            formattedTime = expireViewData.formattedTime,
            confirmButtonText = expireViewData.confirmButtonText,
            dismissButtonText = expireViewData.dismissButtonText,
            isError = expireViewData.expireError,
            errorMessage = if (expireViewData.expireError) "Wrong time" else ""
        )
    }
}
