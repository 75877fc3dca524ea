/*
 * Load status with three singleton states: loading, error, or none.
 */
package app.chart.drawings

sealed interface LoadState {
    data object Loading : LoadState
    data object Error : LoadState
    data object None : LoadState
}
