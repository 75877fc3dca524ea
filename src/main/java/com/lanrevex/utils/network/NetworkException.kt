/*
 * Gives each HTTP failure status its own IOException subclass, so callers can catch one status by
 * type or read httpCode and userDescription from any of them. Every subclass passes a fixed code
 * and user text to NetworkExceptionWithInfo, which returns them unchanged and makes the request
 * and response info the exception message; NoConnectivityException alone takes its code from the
 * response in info.
 */
package com.lanrevex.utils.network

import app.network.NetworkExceptionInfo
import java.io.IOException

/**
 * A failed request, by its HTTP code. These are IOExceptions so that OkHttp hands them to the
 * caller when an interceptor throws them.
 */
abstract class NetworkException(message: String?) : IOException(message) {
    /**
     * The HTTP status code this failure reports, e.g. 404 for NotFoundException.
     */
    abstract fun httpCode(): Int
    /**
     * Text for the user, kept apart from the message, which in NetworkExceptionWithInfo holds the
     * request details.
     */
    abstract fun userDescription(): String
}

/**
 * A NetworkException that carries the request and response it came from; its message is that
 * information.
 */
abstract class NetworkExceptionWithInfo(
    val info: NetworkExceptionInfo,
    private val code: Int,
    private val description: String,
) : NetworkException(info.toString()) {
    /**
     * Returns the code fixed at construction, so it can differ from the code of the response in
     * info.
     */
    override fun httpCode(): Int = code
    override fun userDescription(): String = description
}

/** No network connection; the code is the one the interceptor gives its stand-in response. */
class NoConnectivityException(info: NetworkExceptionInfo) :
    NetworkExceptionWithInfo(info, info.response.code, "No internet connection")

/**
 * 204 and 305 are not error statuses, yet they get exception types here too, so they can be thrown
 * and caught like the rest.
 */
class NoContentException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 204, "No content")
class UseProxyException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 305, "Use proxy")
class BadRequestException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 400, "Bad request")
/**
 * 401 reads as an expired session and 403 as an unvalidated device, each with its own type for
 * callers to catch.
 */
class TokenDeadException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 401, "Session expired")
class DeviceNotValidatedException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 403, "Device not validated")
class NotFoundException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 404, "Not found")
class BadMethodException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 405, "Method not allowed")
class NotAcceptableException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 406, "Not acceptable")
class ProxyAuthException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 407, "Proxy authentication required")
class ClientTimeoutException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 408, "Request timeout")
class ConflictException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 409, "Conflict")
class GoneException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 410, "Gone")
class PreconFailedException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 412, "Precondition failed")
class EntityTooLargeException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 413, "Request entity too large")
class InternalServerException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 500, "Internal server error")
class NotImplementedException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 501, "Not implemented")
class BadGatewayException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 502, "Bad gateway")
class UnavailableException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 503, "Service unavailable")
class GatewayTimeoutException(info: NetworkExceptionInfo) : NetworkExceptionWithInfo(info, 504, "Gateway timeout")
