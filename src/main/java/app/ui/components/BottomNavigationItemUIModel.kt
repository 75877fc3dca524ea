package app.ui.components

/**
 * As a data class, items with equal icon and label compare equal.
 */
data class BottomNavigationItemUIModel(
    val icon: Int,
    val label: String
)
