/*
 * Adds headers and timeouts to each outgoing OkHttp request, checks connectivity, times the call
 * with a Firebase Performance HTTP metric, and turns selected error responses into typed
 * exceptions. intercept builds the modified request first, then executeAndMeasureRequest sends it,
 * records sizes and status, and passes the response to handleErrorResponse, which either returns
 * it or throws. A process-wide connectivity flag in the companion is written by a NetworkCallback
 * registered once and read on every request. Every failure is reported to the ErrorReporter and
 * then rethrown, and the metric is stopped in every case.
 */
package app.network.interceptor

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.util.Log
import analytics.AnalyticsManager
import analytics.AnalyticsServices
import app.core.ErrorReporter
import app.network.NetworkExceptionInfo
import app.network.NetworkUtils
import app.util2.AppUtils
import app.util2.AppVersionHelper
import app.util2.UiUtils
import app.util2.getPackageInfoCompat
import com.google.firebase.perf.FirebasePerformance
import com.lanrevex.App
import com.lanrevex.utils.network.BadGatewayException
import com.lanrevex.utils.network.BadMethodException
import com.lanrevex.utils.network.BadRequestException
import com.lanrevex.utils.network.ClientTimeoutException
import com.lanrevex.utils.network.ConflictException
import com.lanrevex.utils.network.DeviceNotValidatedException
import com.lanrevex.utils.network.EntityTooLargeException
import com.lanrevex.utils.network.GatewayTimeoutException
import com.lanrevex.utils.network.GoneException
import com.lanrevex.utils.network.InternalServerException
import com.lanrevex.utils.network.NetworkException
import com.lanrevex.utils.network.NoConnectivityException
import com.lanrevex.utils.network.NoContentException
import com.lanrevex.utils.network.NotAcceptableException
import com.lanrevex.utils.network.NotFoundException
import com.lanrevex.utils.network.NotImplementedException
import com.lanrevex.utils.network.PreconFailedException
import com.lanrevex.utils.network.ProxyAuthException
import com.lanrevex.utils.network.TokenDeadException
import com.lanrevex.utils.network.UnavailableException
import com.lanrevex.utils.network.UseProxyException
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

class ConnectivityInterceptor(
    private val mContext: Context,
    private val logger: ErrorReporter,
    private val analytics: AnalyticsManager,
) : Interceptor {

    /**
     * Shared by all interceptor instances, so the network callback is registered once per process
     * however many interceptors are built.
     */
    companion object {
        @Volatile
        private var isConnected = false

        @Volatile
        private var callbackRegistered = false
    }

    /**
     * Double-checked locking: the outer check skips the lock once registration has happened, and
     * the inner check stops two threads constructing at once from both registering.
     */
    init {
        if (!callbackRegistered) {
            synchronized(ConnectivityInterceptor::class.java) {
                if (!callbackRegistered) {
                    // If the service is missing, no callback is registered but the flag below is
                    // still set, so the connectivity flag then changes only through the fallback
                    // check in executeAndMeasureRequest.
                    val cm = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    val callback = ConnectivityCallback()
                    val request = NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build()
                    cm?.registerNetworkCallback(request, callback)
                    callbackRegistered = true
                }
            }
        }
    }

    /**
     * Status code for the synthetic response built when no network is found; it lies outside the
     * 100–599 HTTP range, so it cannot be mistaken for a real server status.
     */
    private val errorCode = 12029
    /**
     * Used twice: handleErrorResponse throws only for these codes, and the catch block reports
     * exceptions carrying these codes with its third argument set to false.
     */
    private val retryableCodes = arrayOf(403, 401, 500, 502, 404, 503)

    /**
     * Built once per interceptor on first use; Uri.encode percent-escapes the device name, because
     * OkHttp rejects non-ASCII characters in header values.
     */
    private val headers: Map<String, String> by lazy {
        mapOf(
            "x-app" to App.context.packageName,
            "x-app-version-code" to AppVersionHelper.getVersionCode(mContext).toString(),
            "x-device-name" to Uri.encode(AppUtils.getDeviceName())
        )
    }

    /**
     * getModifiedRequest runs before the metric starts and outside the try block, so failures
     * while building headers are neither timed nor reported here.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return executeAndMeasureRequest(chain, getModifiedRequest(chain))
    }

    private fun executeAndMeasureRequest(chain: Interceptor.Chain, request: Request): Response {
        // Keyed by full URL and method, so each call yields its own trace entry.
        val httpMetric = FirebasePerformance.getInstance().newHttpMetric(request.url.toString(), request.method)

        // Create Metric
        val body = request.body
        // A request with no body is recorded as zero bytes.
        val requestSize = body?.contentLength() ?: 0L
        httpMetric.setRequestPayloadSize(requestSize)
        httpMetric.start()

        val method = request.method
        val url = request.url.toString()

        try {

            // The cached flag skips the system query while a network is known. When it is false,
            // NetworkUtils is asked directly, and a positive answer sets the flag until the
            // callback's onLost clears it.
            if (!isConnected) {
                if (!NetworkUtils.isConnected(mContext)) {
                    throw NoConnectivityException(
                        NetworkExceptionInfo(
                            createConnectionErrorResponse(request),
                            method,
                            url
                        )
                    )
                } else {
                    isConnected = true
                }
            }

            // Sends the request down the rest of the chain with the headers and timeouts set
            // earlier.
            val response = chain.proceed(request)

            // Record Response Code
            httpMetric.setHttpResponseCode(response.code)

            // Record Content Type
            response.body?.let { body ->
                httpMetric.setResponseContentType(body.contentType()?.toString() ?: "")

                // Record Response Size
                val responseSize = body.contentLength().let { size ->
                    if (size < 0) {
                        // If content length is unknown, try to estimate
                        val buffer = body.source()
                        // The content length is negative when unknown, for example with chunked
                        // transfer. Requesting Long.MAX_VALUE bytes pulls the whole body into the
                        // source's buffer, so the buffer size is the body length, and the buffered
                        // bytes stay readable for the caller.
                        buffer.request(Long.MAX_VALUE)
                        buffer.buffer.size
                    } else {
                        size
                    }
                }
                httpMetric.setResponsePayloadSize(responseSize)
            }

            // Returns the response unchanged, or throws a typed exception that the catch below
            // reports.
            return handleErrorResponse(
                NetworkExceptionInfo(response, method, url)
            )
        } catch (t: Exception) {
            // Each exception is reported exactly once before rethrowing. Network exceptions whose
            // code is in retryableCodes, and IOExceptions whose message contains "Canceled", pass
            // false. All others pass true.
            if (t is NetworkException) {
                val silent = retryableCodes.contains(t.httpCode())
                logger.reportRequestError(t, request, !silent)
            } else if (t is IOException && t.message?.contains("Canceled") == true) {
                // Silently report cancelled requests
                logger.reportRequestError(t, request, false)
            } else {
                // Report unexpected errors
                logger.reportRequestError(t, request, true)
            }

            // Rethrows the original exception so OkHttp and the caller see the real failure.
            throw t
        } finally {
            // Stop Metric
            httpMetric.stop()
        }
    }

    /**
     * Sets 15-second connect, read and write timeouts for this chain, overriding the client's
     * values, then takes the chain's request as the base for the header changes.
     */
    private fun applyTimeouts(chain: Interceptor.Chain): Request {
        return chain.withConnectTimeout(15, TimeUnit.SECONDS)
            .withReadTimeout(15, TimeUnit.SECONDS)
            .withWriteTimeout(15, TimeUnit.SECONDS)
            .request()
    }

    private fun createHttpException(
        responseCode: Int,
        networkExcInfo: NetworkExceptionInfo
    ): Exception {
        // Maps a status code to its exception type, each wrapping the same response, method and
        // URL. A code with no branch becomes an IllegalStateException whose message embeds the
        // info.
        return when (responseCode) {
            204 -> NoContentException(networkExcInfo)
            305 -> UseProxyException(networkExcInfo)
            400 -> BadRequestException(networkExcInfo)
            401 -> TokenDeadException(networkExcInfo)
            403 -> DeviceNotValidatedException(networkExcInfo)
            404 -> NotFoundException(networkExcInfo)
            405 -> BadMethodException(networkExcInfo)
            406 -> NotAcceptableException(networkExcInfo)
            407 -> ProxyAuthException(networkExcInfo)
            408 -> ClientTimeoutException(networkExcInfo)
            409 -> ConflictException(networkExcInfo)
            410 -> GoneException(networkExcInfo)
            412 -> PreconFailedException(networkExcInfo)
            413 -> EntityTooLargeException(networkExcInfo)
            500 -> InternalServerException(networkExcInfo)
            501 -> NotImplementedException(networkExcInfo)
            502 -> BadGatewayException(networkExcInfo)
            503 -> UnavailableException(networkExcInfo)
            504 -> GatewayTimeoutException(networkExcInfo)
            else -> IllegalStateException(
                "Unexpected HTTP code: $responseCode.\n" +
                        "Network Info: $networkExcInfo"
            )
        }
    }


    private fun getModifiedRequest(chain: Interceptor.Chain): Request {
        val userAgent = getUserAgent()
        val newBuilder = applyTimeouts(chain).newBuilder()

        // header replaces any value already set under that name, while addHeader below appends, so
        // a request that already carries those names ends up with two values.
        newBuilder.header("User-Agent", userAgent)

        headers.forEach { (key, value) ->
            newBuilder.header(key, value)
        }

        newBuilder.addHeader(
            "x-apps-flyer-id",
            AnalyticsServices.appsFlyerUid
        )
        newBuilder.addHeader(
            "x-apps-advertising-id",
            AnalyticsServices.deviceId
        )

        // Blocks the calling OkHttp thread until the instance ID is fetched. On null, both ID
        // headers are left out; otherwise the same value fills both.
        runBlocking {
            analytics.fetchAppInstanceId()?.let { appInstanceId ->
                newBuilder.addHeader(
                    "x-firebase-app-instance-id",
                    appInstanceId
                )
                newBuilder.addHeader(
                    "x-device-id",
                    appInstanceId
                )
            }
        }

        return newBuilder.build()
    }

    /**
     * Produces "packageName/versionName". A NameNotFoundException is only logged at debug level,
     * and the method then returns an empty string.
     */
    private fun getUserAgent(): String {
        try {
            val packageManager = App.context.packageManager
            val packageName = App.context.packageName
            val packageInfo = packageManager.getPackageInfoCompat(packageName, 0)
            return App.context.packageName + "/" + packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Log.d("myapp", Log.getStackTraceString(e))
        }
        return ""
    }

    /**
     * Throws only for codes in retryableCodes. For example, 200 or 304 returns early as a success,
     * and 400 returns because it is not in the list.
     */
    private fun handleErrorResponse(networkExcInfo: NetworkExceptionInfo): Response {
        val response = networkExcInfo.response
        if (isSuccessResponseCode(response.code)) {
            return response
        } else if (!retryableCodes.contains(response.code)) {
            return response
        }

        val isForbidden = response.code == 403
        // Parses the body to look for a "device" key in its errors map. A missing body or a failed
        // parse yields false.
        val hasDeviceError = UiUtils.parseResponseBody(response)?.errors?.containsKey("device") == true
        // A 403 without a "device" error is passed through to the caller
        val isVulpesVulpesForbiddenResponse: Boolean = isForbidden && !hasDeviceError

        // Reached for 401, 404, 500, 502, 503, and for 403 only when the body names a device
        // error. The body is closed first because the response is dropped once the exception is
        // thrown.
        if (!isVulpesVulpesForbiddenResponse) {
            val responseCode = response.code
            response.body?.close()
            val e = createHttpException(responseCode, networkExcInfo)
            // The trace is printed to a string and searched. Since this method is reached only
            // through intercept, the check matches on every call here, so the first frame, the
            // method that built the exception, is always removed.
            if (stackTraceContains(e, "intercept") ||
                stackTraceContains(e, ConnectivityInterceptor::executeAndMeasureRequest.name)
            ) {
                val stackTrace = e.stackTrace
                if (stackTrace.size > 1) {
                    e.stackTrace = stackTrace.copyOfRange(1, stackTrace.size)
                }
            }
            throw e
        }

        return response
    }

    /**
     * Covers 200–206 and 300–308. The set is rebuilt on every call.
     */
    private fun isSuccessResponseCode(responseCode: Int): Boolean {
        return setOf(
            HttpURLConnection.HTTP_OK,
            HttpURLConnection.HTTP_CREATED,
            HttpURLConnection.HTTP_ACCEPTED,
            HttpURLConnection.HTTP_NOT_AUTHORITATIVE,
            HttpURLConnection.HTTP_NO_CONTENT,
            HttpURLConnection.HTTP_RESET,
            HttpURLConnection.HTTP_PARTIAL,

            HttpURLConnection.HTTP_MULT_CHOICE,
            HttpURLConnection.HTTP_MOVED_PERM,
            HttpURLConnection.HTTP_MOVED_TEMP,
            HttpURLConnection.HTTP_SEE_OTHER,
            HttpURLConnection.HTTP_NOT_MODIFIED,
            HttpURLConnection.HTTP_USE_PROXY,
            306,
            307,
            308,
        ).contains(responseCode)
    }

    /**
     * A synthetic response with no body, built only so NoConnectivityException can carry the
     * request, method and URL like a server error does.
     */
    private fun createConnectionErrorResponse(request: Request): Response {
        return Response.Builder()
            .code(errorCode)
            .request(request)
            .protocol(Protocol.HTTP_1_0)
            .message("Connection problem")
            .build()
    }

    private fun stackTraceContains(t: Exception, text: String): Boolean {
        val sw = StringWriter()
        t.printStackTrace(PrintWriter(sw))
        return sw.toString().contains(text)
    }

    /**
     * onLost fires for any lost network, even while another remains. The flag then goes false, and
     * the next request rechecks through NetworkUtils and restores it if a network is still up.
     */
    private class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            isConnected = true
        }

        override fun onLost(network: Network) {
            isConnected = false
        }
    }
}
