/*
 * Builds runtime implementations of annotated service interfaces so that each method call becomes
 * a JSON-RPC request. create wraps the interface in a java.lang.reflect.Proxy. For every call, the
 * handler takes the method name from RpcMethod, builds named params and takes an id from a shared
 * counter. It then runs the request through the given interceptors, ending at the transport. A
 * non-null result is converted by Gson; otherwise the error is thrown as an exception.
 */
package app.jsonrpc

import com.google.gson.Gson
import com.lanrevex.core.jsonrpc.domain.exceptions.JsonRpcParseJsonException
import app.rpc.RpcInterceptor
import app.rpc.RpcMethod
import app.rpc.RpcTransport
import jsonrpc.JsonRpcRequest
import jsonrpc.getJsonRpcHighLevelExceptionInstance
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicLong

/**
 * Shared by every proxy made here, so ids rise across all services. Because incrementAndGet is
 * used, the first request gets id 1.
 */
private val idCounter = AtomicLong(0)

private fun <T> newInvocationHandler(
    service: Class<T>,
    client: RpcTransport,
    interceptors: List<RpcInterceptor>,
): InvocationHandler = object : InvocationHandler {

    private val gson = Gson()

    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any {
        val rpcMethod = method.getAnnotation(RpcMethod::class.java)
            ?: error("Method should be annotated with JsonRpc annotation")

        val id = idCounter.incrementAndGet()
        val methodName = rpcMethod.value
        val params = buildParams(method, args, service)
        val request = JsonRpcRequest(id, methodName, params)

        // ClientCallInterceptor is appended last so the chain always reaches the transport, even
        // when interceptors is empty.
        val interceptorsFull = interceptors + ClientCallInterceptor(client)
        // Only the raw class is kept, so generic type arguments of the return type are dropped
        // before the Gson adapter is chosen.
        val returnType = com.google.gson.internal.`$Gson$Types`.getRawType(
            method.genericReturnType
        )

        // The first interceptor of the chain handles the request
        val response = RealInterceptorChain(
            client = client,
            interceptors = interceptorsFull,
            request = request,
        ).let(interceptorsFull.first()::intercept)

        // A null result counts as an error response. If error is also null, checkNotNull below
        // throws IllegalStateException.
        if (response.result != null) {
            return runCatching {
                gson.getAdapter(returnType)
                    .fromJsonTree(response.result)
            }
                .getOrElse { e ->
                    throw JsonRpcParseJsonException(
                        "Error while parse response json (parsedType: $returnType) for method: $methodName. Original error message: ${e.message}",
                        e,
                        methodName,
                        returnType.toString()
                    )
                }!!
        }

        throw checkNotNull(response.error).getJsonRpcHighLevelExceptionInstance()
    }
}

object JsonRpcProxy {
    /**
     * Creates an implementation of the [service] interface whose calls are sent as JSON-RPC requests
     * through the [interceptors] and then the [client].
     */
    fun <T> create(
        service: Class<T>,
        client: RpcTransport,
        interceptors: List<RpcInterceptor> = emptyList(),
    ): T {
        val classLoader = service.classLoader
        val classes = arrayOf<Class<*>>(service)
        val invocationHandler = newInvocationHandler(service, client, interceptors)

        // The proxy implements only service, so this cast matches what the proxy provides.
        @Suppress("UNCHECKED_CAST")
        return Proxy.newProxyInstance(
            classLoader,
            classes,
            invocationHandler
        ) as T
    }
}

private fun buildParams(
    method: Method,
    args: Array<out Any>?,
    service: Class<*>,
): Map<String, Any?> {
    // There is one annotation array per parameter, so indexes line up with args. For example,
    // f(@RpcMethod("a") x) called with 5 gives {"a": 5}. If two parameters share a key, associate
    // keeps the later value.
    return method.parameterAnnotations
        .map { annotations -> annotations.find { it is RpcMethod } }
        .mapIndexed { index, annotation ->
            if (annotation is RpcMethod) {
                annotation.value
            } else {
                error(
                    "Argument #$index of ${service.name}#${method.name}() " +
                            "must be annotated with @${RpcMethod::class.java.simpleName}"
                )
            }
        }
        .mapIndexed { index, value -> value to args?.get(index) }
        .associate { it }
}
