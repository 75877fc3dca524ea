package deposit.result

/**
 * Result of a deposit request.
 */
enum class ResultOutcome {
    /**
     * Only two outcomes here; there is no pending or unknown state.
     */
    SUCCESS,
    ERROR
}
