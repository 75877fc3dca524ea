/*
 * Checks that JsonRpcProxy turns a call on an annotated interface into a JSON-RPC 2.0 request with
 * named params, and turns the reply into the return value or a JsonRpcException. A fake transport
 * sits between them, so both the request's serialized form and the parsing of the reply are
 * exercised.
 */
package app.jsonrpc

import app.rpc.RpcMethod
import app.rpc.RpcTransport
import app.rpc2.GsonResponseParser
import app.rpc2.JsonRpcSerializer
import com.lanrevex.core.jsonrpc.domain.exceptions.JsonRpcException
import jsonrpc.JsonRpcRequest
import jsonrpc.JsonRpcResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class JsonRpcProxyTest {

    data class Item(val id: Int, val name: String)

    interface ItemApi {
        /**
         * The same annotation names the remote method and, on each parameter, that parameter's key
         * in params.
         */
        @RpcMethod("item.get")
        fun get(@RpcMethod("id") id: Int, @RpcMethod("lang") lang: String): Item
    }

    /** Answers every call with the given JSON text, keeping the serialized request. */
    private class FakeTransport(private val reply: String) : RpcTransport {
        var sent: JSONObject? = null
        override fun execute(jsonRpcRequest: JsonRpcRequest): JsonRpcResponse {
            // Serializes the request and reads it back as JSON, so the test checks the text that
            // would be sent, not the request object.
            sent = JSONObject(JsonRpcSerializer().serialize(jsonRpcRequest))
            return GsonResponseParser().parse(reply.toByteArray())
        }
    }

    @Test
    fun aCallIsSentAsNamedParamsAndItsResultIsRead() {
        val transport = FakeTransport("""{"id":1,"result":{"id":7,"name":"EURUSD"}}""")
        val item = JsonRpcProxy.create(ItemApi::class.java, transport).get(7, "en")

        assertEquals(Item(7, "EURUSD"), item)
        val sent = transport.sent!!
        assertEquals("2.0", sent.getString("jsonrpc"))
        assertEquals("item.get", sent.getString("method"))
        assertEquals(7, sent.getJSONObject("params").getInt("id"))
        assertEquals("en", sent.getJSONObject("params").getString("lang"))
    }

    @Test
    fun anErrorReplyThrowsWithTheServersCode() {
        val transport = FakeTransport("""{"id":1,"error":{"code":1,"message":"Not found"}}""")
        val api = JsonRpcProxy.create(ItemApi::class.java, transport)

        val error = assertThrows(JsonRpcException::class.java) { api.get(7, "en") }
        // The server's error code and message are carried onto the exception as they came.
        assertEquals(1, error.code)
        assertEquals("Not found", error.message)
    }
}
