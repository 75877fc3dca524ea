package offer.states

enum class OfferStatus(val state: String) {
    OFFER_AVAILABLE("available"),
    OFFER_ACTIVATED("activated"),
    OFFER_WAITING_FOR_REFUND("waiting_for_refund"),
    OFFER_EXPIRED("expired"),
    OFFER_DISABLED("disabled");

    companion object {
        /**
         * Exact, case-sensitive match; an unknown state throws NoSuchElementException.
         */
        fun fromState(state: String): OfferStatus = values().first { it.state == state }

        /** The status of a state string, or null for a state this app does not know. */
        fun of(state: String): OfferStatus? = values().firstOrNull { it.state == state }
    }
}
