/*
 * Turns Retrofit service methods into blocking calls that return the decoded body directly or
 * throw an ApiException. The factory hands back an adapter for any return type. adapt executes the
 * call on the calling thread. Every failure, whether an I/O error, an unsuccessful status or an
 * empty body, goes through toApiException, which picks the ApiException builder by the throwable's
 * type.
 */
package app.support

import com.lanrevex.data.error.ApiException
import java.io.IOException
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit

class ApiExceptionCallAdapterFactory(
) : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<Any, Any> {
        return ApiExceptionCallAdapter<Any>(retrofit, returnType)
    }

    private inner class ApiExceptionCallAdapter<T>(
        private val retrofit: Retrofit,
        private val responseType: Type,
    ) : CallAdapter<T, T> {

        override fun responseType(): Type {
            return responseType
        }

        override fun adapt(call: Call<T>): T {
            try {
                    val response = call.execute()
                    if (response.isSuccessful) {
                        val body = response.body()
                        // A successful response without a body, such as a 204, becomes an
                        // IllegalArgumentException and is handed to fromThrowable.
                        if (body != null) {
                            return body
                        }
                        response.errorBody()?.close()
                        throw toApiException(IllegalArgumentException())
                    }
                    // Close error body to avoid it being leaked
                    response.errorBody()?.close()
                    throw toApiException(HttpException(response))
                
            } catch (e: IOException) {
                throw toApiException(e)
            }
        }

        private fun toApiException(throwable: Throwable): ApiException = when (throwable) {
            is HttpException -> {
                val response = throwable.response()
                response?.errorBody()?.close()
                // For the HttpException built in adapt, response() holds the original response, so
                // the !! does not fail on this path.
                ApiException.fromHttpException(response!!, throwable, retrofit)
            }
            
            is IOException -> {
                ApiException.fromIOException(throwable)
            }
            else -> {
                ApiException.fromThrowable(throwable)
            }
        }
    }
}
