package economiccalendar

/**
 * Countries an economic calendar event can belong to; the value is the code the calendar API takes.
 */
enum class EconomicCalendarCountry(
    val value: String
) {
    AU("AU"),
    CA("CA"),
    CN("CN"),
    DE("DE"),
    GR("GR"),
    JP("JP"),
    NZ("NZ"),
    PT("PT"),
    ES("ES"),
    CH("CH"),
    GB("GB"),
    US("US"),
    EU("EU")
}
