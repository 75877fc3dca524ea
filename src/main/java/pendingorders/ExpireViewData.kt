/*
 * Holds the labels, current selections, change callbacks and one shared error flag that the expiry
 * date and time pickers draw from.
 */
package pendingorders

data class ExpireViewData(
    val dateLabel: String,
    val onDateSelected: (Long) -> Unit,
    val selectedDateMillis: Long,
    val timeLabel: String,
    val onTimeSelected: (Pair<Int, Int>) -> Unit,
    val selectedTime: Pair<Int, Int>,
    val formattedTime: String,
    val confirmButtonText: String,
    val dismissButtonText: String,
    val expireError: Boolean
)
