/*
 * Holds an integer icon value and a text label for one navigation item.
 */
package app.ui.components

data class BottomNavigationItem(
    val icon: Int,
    val label: String
)
