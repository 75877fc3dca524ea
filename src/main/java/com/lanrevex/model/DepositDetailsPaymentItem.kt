/*
 * Holds one deserialized deposit payment option: its transfer type, beneficiary bank name, a list
 * of account fields, and form settings that may be absent.
 */
package com.lanrevex.model

import com.lanrevex.model.deposits.DepositSettings
import com.google.gson.annotations.SerializedName as JsonName

data class DepositDetailsPaymentItem(
        @field:JsonName("transferType") val transferType: TransferTypesItem,
        @field:JsonName("beneficiaryBankName") val beneficiaryBankName: String,
        @field:JsonName("fields") val fields: ArrayList<AccountFieldsItem>,
        @field:JsonName("formFields") val formFields: DepositSettings?
)
