package app.ui.components

/**
 * Defines the possible header types.
 */
sealed class HeaderType {
    /**
     * Sealed, so a when over HeaderType needs only Title and Search.
     */
    data object Title : HeaderType()

    data object Search : HeaderType()
}
