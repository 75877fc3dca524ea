/*
 * Carries a registration outcome as a single unparsed string.
 */
package com.lanrevex.domain.campaing.model

data class RegisterUserResult(
    val result: String,
)
