package app.support

import com.lanrevex.data.error.ApiException
import java.io.IOException
import java.lang.annotation.Annotation
import java.lang.reflect.Type
import retrofit2.HttpException
import we0.b_2
import we0.c_2
import we0.d0_2

class ApiExceptionCallAdapterFactory(
) : c_2.a_2() {

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: d0_2
    ): c_2<Any, Any> {
        // Every return type gets this adapter, and the declared type is returned as is, so calls
        // yield the body itself.
        return ApiExceptionCallAdapter<Any>(retrofit, returnType)
    }

    private inner class ApiExceptionCallAdapter<T>(
        private val retrofit: d0_2,
        private val responseType: Type,
    ) : c_2<T, T> {

        override fun responseType(): Type {
            return responseType
        }

        /**
         * Executes synchronously and blocks the calling thread. Every failure path ends in an
         * ApiException.
         */
        override fun adapt(call: b_2<T>): T {
            try {
                    val response = call.execute()
                    if (response.e()) {
                        val body = response.a()
                        if (body != null) {
                            return body
                        }
                        response.d()?.close()
                        // A missing body is a failure too; IllegalArgumentException is neither
                        // HttpException nor IOException, so it goes to fromThrowable.
                        throw toApiException(IllegalArgumentException())
                    }
                    // Close error body to avoid it being leaked
                    response.d()?.close()
                    throw toApiException(HttpException(response))
                
            } catch (e: IOException) {
                // IOException from execute() is mapped by fromIOException.
                throw toApiException(e)
            }
        }

        private fun toApiException(throwable: Throwable): ApiException = when (throwable) {
            is HttpException -> {
                val response = throwable.c()
                response?.d()?.close()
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
