/*
 * Event categories, each carrying a Byte code from 1 to 9.
 */
package economiccalendar

enum class EconomicEventCategory(
    val value: Byte
) {
    LiquidityBalance(1),
    ConsumptionInflation(2),
    EconomicActivity(3),
    CentralBanks(4),
    InterestRates(5),
    Government(6),
    Employment(7),
    ConfidenceIndices(8),
    Holidays(9)
}
