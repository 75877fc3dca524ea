/*
 * ApiResult models an API call outcome: a server error with its parsed body and HTTP status, an
 * unexpected throwable, or an idle or finished status. The error body is read by Gson, with field
 * errors decoded by a custom adapter.
 */
package app.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.lanrevex.domain.common.JsonServerErrorMapDeserializer

sealed class ApiResult {
    data class ApiError(val error: ErrorBody?, val statusCode: Int) : ApiResult()
    data class Unexpected(val throwable: Throwable) : ApiResult()

    data class ErrorBody(
        @SerializedName("message")
        var message: String? = null,

        @JsonAdapter(JsonServerErrorMapDeserializer::class)
        @SerializedName("errors")
        var errors: Map<String, List<String>>? = null
    )

    sealed class Status2 : ApiResult() {
        object Idle : Status2()
        object Finished : Status2()
    }

    companion object
}
