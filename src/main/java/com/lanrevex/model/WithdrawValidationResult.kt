package com.lanrevex.model

/**
 * The answer to validating a withdrawal. Callers only check that the request succeeds.
 */
class WithdrawValidationResult
