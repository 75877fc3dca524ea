/*
 * Maps list-style strings to styles. Only "ordered" gives NUMBERED, and any other value, unknown
 * ones included, gives BULLET.
 */
package app.feed3

enum class ListStyle {

    BULLET,
    NUMBERED;

    companion object {

        fun fromValue(value: String): ListStyle = when (value) {
            "unordered" -> BULLET
            "ordered" -> NUMBERED
            else -> BULLET
        }
    }
}
