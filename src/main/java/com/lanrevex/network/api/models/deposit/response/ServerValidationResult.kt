/*
 * Models a server check's outcome: success, keyed input messages, or a throwable.
 */
package com.lanrevex.network.api.models.deposit.response

sealed interface ServerValidationResult {
    data object Success : ServerValidationResult
    class InputErrors(val errors: Map<String, String?>) : ServerValidationResult
    class NetworkError(val throwable: Throwable) : ServerValidationResult
}
