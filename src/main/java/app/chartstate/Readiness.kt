/*
 * Single boolean query telling callers whether the implementer is ready.
 */
package app.chartstate

interface Readiness {

    fun isReady(): Boolean
}
