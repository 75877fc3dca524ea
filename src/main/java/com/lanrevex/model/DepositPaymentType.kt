/*
 * Lists the deposit payment types, each mapped by Gson to the lowercase snake-case string that
 * names it in JSON.
 */
package com.lanrevex.model

import com.google.gson.annotations.SerializedName as JsonName

enum class DepositPaymentType {
    /**
     * With default Gson settings, a string that matches none of these names deserializes as null.
     */
    @JsonName("instant")
    INSTANT,

    @JsonName("instant_with_instruction")
    INSTANT_WITH_INSTRUCTION,

    @JsonName("local_bank")
    LOCAL_BANK,

    @JsonName("local_bank_v2")
    LOCAL_BANK_V2,

    @JsonName("combined_payment")
    COMBINED_PAYMENT,

    @JsonName("instructions_request")
    INSTRUCTIONS_REQUEST,

    @JsonName("grouped_local_banks")
    GROUPED_LOCAL_BANKS,

    @JsonName("crypto_currency")
    CRYPTO_CURRENCY,

    @JsonName("virtual_banking")
    VIRTUAL_BANKING
}
