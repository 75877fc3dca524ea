/*
 * Holds the id, label, selection state and enabled state of one radio option.
 */
package app.ui.components

data class RadioButtonItem(
    val id : String,
    val text : String,
    val selected : Boolean = false,
    val enabled : Boolean = true
)
