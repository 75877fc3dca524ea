/*
 * Maps deal categories to their string codes; fromCode turns a code back into its constant, or
 * null when no code matches.
 */
package app.deals

enum class DealCategory(val code: String) {
    Market("market"),
    Pending("pending"),
    History("history");

    companion object {
        @JvmStatic
        fun fromCode(code: String): DealCategory? {
            // Matching is exact and case-sensitive.
            return when (code) {
                Market.code -> Market
                Pending.code -> Pending
                History.code -> History
                else -> null
            }
        }
    }
}
