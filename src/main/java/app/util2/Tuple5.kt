/*
 * Immutable, covariant data holder for five values, with generated equality and copy.
 */
package app.util2

data class Tuple5<out A, out B, out C, out D, out E>(
    public val a: A,
    public val b: B,
    public val c: C,
    public val d: D,
    public val e: E,
)
