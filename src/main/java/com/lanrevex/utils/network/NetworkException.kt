package com.lanrevex.utils.network

import app.network.NetworkExceptionInfo
import java.io.IOException

/**
 * A request that failed: no connectivity, or an HTTP status that ConnectivityInterceptor turns into
 * an exception. An IOException, so OkHttp hands it to the caller of the call.
 */
open class NetworkException(
    val info: NetworkExceptionInfo,
    private val description: String,
) : IOException("$description ($info)") {

    val code: Int get() = info.response.code

    val errorMessage: String get() = description

    fun httpCode(): Int = code

    fun userDescription(): String = description
}

/**
 * An answer the server gave with an error status, so the response it came with is part of the report.
 */
open class NetworkExceptionWithInfo(info: NetworkExceptionInfo, description: String) :
    NetworkException(info, description)

class NoConnectivityException(info: NetworkExceptionInfo) : NetworkException(info, "No internet connection")

class NoContentException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "No content")
class UseProxyException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "Use proxy")
class BadRequestException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "Bad request")
class TokenDeadException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "Session expired")
class DeviceNotValidatedException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "Device not validated")
class NotFoundException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "Not found")
class BadMethodException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "Method not allowed")
class NotAcceptableException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "Not acceptable")
class ProxyAuthException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "Proxy authentication required")
class ClientTimeoutException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "Request timeout")
class ConflictException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "Conflict")
class GoneException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "Gone")
class PreconFailedException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "Precondition failed")
class EntityTooLargeException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "Request entity too large")
class InternalServerException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "Internal server error")
class NotImplementedException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "Not implemented")
class BadGatewayException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "Bad gateway")
class UnavailableException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "Service unavailable")
class GatewayTimeoutException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, "Gateway timeout")
