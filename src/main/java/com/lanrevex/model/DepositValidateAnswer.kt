package com.lanrevex.model

/**
 * The answer to validating a deposit. Callers only check that the request succeeds.
 */
class DepositValidateAnswer
