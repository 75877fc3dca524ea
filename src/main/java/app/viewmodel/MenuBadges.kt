package app.viewmodel

/** The side menu's badges that are on, each by its key. */
class MenuBadges {
    private val indicators = mutableSetOf<String>()

    fun activeIndicators(): MutableSet<String> = indicators
}
