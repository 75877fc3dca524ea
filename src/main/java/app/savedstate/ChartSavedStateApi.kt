/*
 * Reads and writes the saved chart state of one symbol through RPC methods.
 */
package app.savedstate

import app.rpc.RpcMethod
import app.userstate.ChartSavedStateResponse

internal interface ChartSavedStateApi {
    @RpcMethod("getLastBriroTix")
    fun getLastChartSavedState(@RpcMethod("symbol") symbol: String): ChartSavedStateResponse

    /**
     * The state is sent as a plain string next to the symbol.
     */
    @RpcMethod("setLastBriroTix")
    fun setLastChartSavedState(@RpcMethod("symbol") symbol: String, @RpcMethod("state") state: String): Boolean

}
