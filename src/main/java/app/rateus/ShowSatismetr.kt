package app.rateus

/**
 * Absent fields fall back to shown-by-default with no excluded countries.
 */
data class ShowSatismetr(
    val `default`: Boolean = true,
    val countriesExclude: List<String> = emptyList()
) {
    /** The survey's country filter: on when the survey shows by default, listing the countries left out. */
    fun npsSurveyCountryFilter(): ShowSatismetr = this

    fun isEnabled(): Boolean = default

    fun countries(): List<String> = countriesExclude
}
