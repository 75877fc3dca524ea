/*
 * Light and dark themes, each paired with its lowercase string value.
 */
package app.util2

enum class ThemeMode(val value: String) {
    LIGHT("light"),
    DARK("dark")
}
