/*
 * Direction of a price's move, turned into a color by toColor.
 */
package presentation.symbols

enum class Trend {
    UP,
    DOWN,
    ZERO
}
