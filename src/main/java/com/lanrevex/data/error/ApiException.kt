/*
 * Wraps a failed API call in one exception whose kind says whether it came from an HTTP error
 * response, an I/O failure or anything else. The three companion factories build it. Only the HTTP
 * form carries the Response and Retrofit instance, so both error-body readers return null for the
 * other two kinds.
 */
package com.lanrevex.data.error

import app.model.ApiResult
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class ApiException internal constructor(
        message: String?,
        val response: Response<*>?,
        private val error: Throwable,
        val kind: ErrorKind,
        val retrofit: Retrofit?,
) : RuntimeException(message, error) {

    val originalError: Throwable
        get() = error

    /**
     * Sealed with three objects, so a when over kind needs no else branch, as in ErrorMapper.
     */
    sealed class ErrorKind {
        object HttpError : ErrorKind()
        object NetworkError : ErrorKind()
        object UnknownError : ErrorKind()
    }

    companion object {
        fun fromHttpException(
                response: Response<*>,
                httpException: HttpException,
                retrofit: Retrofit,
        ): ApiException {
            return ApiException(response.toString(), response, httpException, ErrorKind.HttpError, retrofit)
        }

        fun fromIOException(exception: IOException): ApiException {
            return ApiException(exception.message, null, exception, ErrorKind.NetworkError, null)
        }

        fun fromThrowable(exception: Throwable): ApiException {
            return ApiException(exception.message, null, exception, ErrorKind.UnknownError, null)
        }
    }

    /**
     * Returns null when there is no response or error body, or when reading or JSON parsing fails;
     * those exceptions are swallowed. The body is peeked, so later readers get it whole too.
     */
    fun parseErrorBody(): ApiResult.ErrorBody? {
        if (response == null)
            return null

        var errorBody: ApiResult.ErrorBody? = null

        if (response.errorBody() != null) {
            try {
                errorBody = Gson().fromJson(response.errorBody()?.source()?.peek()?.readUtf8().toString(), ApiResult.ErrorBody::class.java)
            } catch (e: IOException) {
            } catch (e: JsonParseException) {
            }
        }
        return errorBody
    }

    /**
     * Converts the error body with Retrofit's own converter for type. Unlike parseErrorBody, it
     * reads the body directly rather than a peek, and only IOException and JsonParseException are
     * swallowed.
     */
    fun <T> parseErrorBodyAs(type: Class<T>): T? {
        if (response == null) return null

        val annotations = emptyArray<Annotation>()
        var errorBody: T? = null
        if (response.errorBody() != null) {
            try {
                // A null retrofit, as the network and unknown factories pass, yields null.
                errorBody = retrofit?.responseBodyConverter<T?>(type, annotations)?.convert(response.errorBody()!!)
            } catch (e: IOException) {
            } catch (e: JsonParseException) {
            }
        }
        return errorBody
    }
}
