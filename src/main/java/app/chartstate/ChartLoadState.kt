/*
 * Models chart loading as Init, Loading, Loaded or Failed, each printing a short label from
 * toString.
 */
package app.chartstate

import java.util.UUID

sealed interface ChartLoadState {

    data class ChartLoaded(
        val symbol: String,
        val chartState: ChartSavedState?,
        val nonce: String = UUID.randomUUID().toString(),
    ) : ChartLoadState {

        override fun toString(): String {
            return "Loaded(symbol=$symbol, chartState=$chartState, nonce=$nonce)"
        }
    }

    data object ChartLoading : ChartLoadState {

        override fun toString(): String {
            return "Loading"
        }
    }

    data object ChartLoadInit : ChartLoadState {

        override fun toString(): String {
            return "Init"
        }
    }

    data object ChartLoadFailed : ChartLoadState {

        override fun toString(): String {
            return "Failed"
        }
    }
}
