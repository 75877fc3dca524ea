package app.platform

/**
 * Alerts Enum
 * property [value] the alert's string value
 */
enum class PlatformAlertType(private val value: String) {
    /**
     * findByValue compares these strings ignoring case, so no two entries may differ only by
     * letter case.
     */
    PRICE_ALERT_EXECUTED("priceAlertExecuted"),
    MARGIN_CALL("marginCall"),
    POSITION_CLOSED_BY_STOP_LOSS("positionClosedByStopLoss"),
    POSITION_CLOSED_BY_STOP_OUT("positionClosedByStopOut"),
    POSITION_CLOSED_BY_TAKE_PROFIT("positionClosedByTakeProfit"),
    PENDING_CANCELED("pendingCanceled");

    /**
     * returns the alert's string value
     */
    fun getValue() = value;

    companion object {
        fun findByValue(value: String): PlatformAlertType? {
            // Matching ignores case, for example "MARGINCALL" gives MARGIN_CALL. An unknown value
            // returns null.
            return entries.find { it.getValue().equals(value, true) }
        }
    }
}
