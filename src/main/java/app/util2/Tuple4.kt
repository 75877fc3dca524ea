package app.util2

/**
 * Holds four values of any types.
 */
public data class Tuple4<out A, out B, out C, out D>
    (val a: A, val b: B, val c: C, val d: D)
