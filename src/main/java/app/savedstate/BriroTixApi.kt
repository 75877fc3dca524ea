package app.savedstate

import app.rpc.RpcMethod
import app.userstate.BriroTixResponse

internal interface BriroTixApi {
    /**
     * The annotation strings, not the Kotlin names, are what each method and parameter carries.
     */
    @RpcMethod("getLastBriroTix")
    fun getLastBriroTix(@RpcMethod("symbol") symbol: String): BriroTixResponse

    @RpcMethod("setLastBriroTix")
    fun setLastBriroTix(@RpcMethod("symbol") symbol: String, @RpcMethod("state") state: String): Boolean

}
