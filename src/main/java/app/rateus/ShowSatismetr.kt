package app.rateus

/**
 * Absent fields fall back to shown-by-default with no excluded countries.
 */
data class ShowSatismetr(
    val `default`: Boolean = true,
    val countriesExclude: List<String> = emptyList()
)
