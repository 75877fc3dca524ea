package com.lanrevex.model

/**
 * What the sign-up screen shows under the e-mail field: a message, and the address it suggests
 * instead when the typed one looks wrong.
 */
data class EmailPrompt(
    val email: String? = null,
    val message: String? = null
)
