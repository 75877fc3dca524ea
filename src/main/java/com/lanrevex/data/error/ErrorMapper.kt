/*
 * Turns any throwable into an ApiResult state, mapping ApiException by its kind and everything
 * else to Unexpected.
 */
package com.lanrevex.data.error

import app.model.ApiResult
import retrofit2.HttpException

class ErrorMapper {
    fun toErrorState(throwable: Throwable): ApiResult {
        if(throwable is ApiException){
            when(throwable.kind) {
                ApiException.ErrorKind.HttpError -> {
                    // Relies on HttpError coming from fromHttpException, whose cause is an
                    // HttpException that has a response.
                    return ApiResult.ApiError(throwable.parseErrorBody(), throwable.originalError.let { th -> (th as HttpException).response()!!.code() })
                }
                ApiException.ErrorKind.NetworkError -> {
                    // Only the exact message "noConnection" maps to Finished; every other network
                    // failure maps to Idle.
                    if (throwable.message == "noConnection") {
                        return ApiResult.Status2.Finished
                    }
                    return ApiResult.Status2.Idle
                }
                ApiException.ErrorKind.UnknownError -> {
                    return ApiResult.Unexpected(throwable)
                }
            }
        }

        return ApiResult.Unexpected(throwable)
    }
}
