/*
 * Declares the Retrofit POSTs of the internal transfer flow: loading form data, validating a
 * request, carrying it out and reading history. No method adds headers of its own. Every path
 * begins with a slash, so Retrofit resolves it from the host root and ignores any path on the base
 * URL.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.internal_transfer.GetInternalTransferHistoryPayload
import com.lanrevex.network.api.models.internal_transfer.ProcessTransferPayload
import com.lanrevex.network.api.models.internal_transfer.ValidateInternalTransferPayload
import com.lanrevex.network.api.models.internal_transfer.response.InternalTransferAccountsResponse
import com.lanrevex.network.api.models.internal_transfer.response.InternalTransferConfirmationResponse
import com.lanrevex.network.api.models.internal_transfer.response.InternalTransferHistoryResponse
import com.lanrevex.network.api.models.internal_transfer.response.ValidateInternalTransferResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface InternalTransferApi {

    @POST("/api/mobile/transfer/get-form-data/")
    fun getAccounts(): InternalTransferAccountsResponse

    /**
     * Validation and execution are separate calls with separate payload types, so a checked
     * request must be sent again to processTransfer.
     */
    @POST("/api/mobile/transfer/validate-request/")
    fun validateTransfer(
        @Body validateInternalTransferPayload: ValidateInternalTransferPayload
    ): ValidateInternalTransferResponse

    @POST("/api/mobile/transfer/do-transfer/")
    fun processTransfer(
        @Body processTransferPayload: ProcessTransferPayload
    ): InternalTransferConfirmationResponse

    @POST("/api/mobile/transfer/history/")
    fun getHistory(
        @Body getInternalTransferHistoryPayload: GetInternalTransferHistoryPayload
    ): InternalTransferHistoryResponse

}
