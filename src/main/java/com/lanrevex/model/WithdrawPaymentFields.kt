package com.lanrevex.model

/**
 * The answer to the withdrawal payment fields request. No caller reads its fields.
 */
class WithdrawPaymentFields
