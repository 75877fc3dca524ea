/*
 * ServerError is a Gson model of a server error response. It carries a plain message, coded errors
 * tied to a path, per-field message lists decoded by a custom adapter, and a single error string.
 */
package app.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.lanrevex.domain.common.JsonServerErrorListDeserializer
import com.lanrevex.domain.common.JsonServerErrorMapDeserializer

data class ServerError(
    @SerializedName("message")
    val message: String? = null,

    @SerializedName("errorsWithCode")
    val errorsWithCode: List<ErrorsWithCode>? = null,

    @JsonAdapter(JsonServerErrorMapDeserializer::class)
    @SerializedName("errors")
    val errors: Map<String, List<String>>? = null,

    @SerializedName("error")
    val error: String? = null,
) {
    // First message of every field error, keyed by field name.
    val errorMessages: Map<String, String>
        get() = if (errors != null) {
            // Reading index 0 throws IndexOutOfBoundsException if a field's message list is empty.
            // When two keys are equal, toMap keeps the last one.
            errors.map { it.key to it.value[0] }
                .toMap()
        } else {
            emptyMap()
        }

    /**
     * Each coded error ties a list of messages to a path and a code. The messages are read through
     * a custom list adapter.
     */
    data class ErrorsWithCode(
        @SerializedName("path")
        val path: String = "_",

        @JsonAdapter(JsonServerErrorListDeserializer::class)
        @SerializedName("messages")
        val messages: List<String>? = null,

        @SerializedName("code")
        val code: String = "not_specified",
    )

    companion object
}
