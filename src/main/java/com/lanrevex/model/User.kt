package com.lanrevex.model

/**
 * The new user the sign-up form sends, as the body of the create-user and complete-OAuth requests.
 */
data class User(
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String,
    val isNotUSACitizen: Boolean,
    val referralId: String?,
    val socialToken: String?
) {
    /** Fields left empty or null are not sent. */
    fun toMap(): HashMap<String, Any> = hashMapOf<String, Any>(
        "firstName" to firstName,
        "lastName" to lastName,
        "email" to email,
        "password" to password,
        "isNotUSACitizen" to isNotUSACitizen
    ).apply {
        referralId?.takeIf { it.isNotBlank() }?.let { put("referrerId", it) }
        socialToken?.takeIf { it.isNotBlank() }?.let { put("socialToken", it) }
    }
}
