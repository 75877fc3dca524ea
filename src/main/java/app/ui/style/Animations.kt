/*
 * Holds default timing numbers for medium buttons and content appearance, each overridable.
 */
package app.ui.style

data class Animations(
    val mediumButtonDuration: Int = 300,
    val mediumButtonDelay: Int = 90,
    val contentAppearanceDuration: Int = 400
)
