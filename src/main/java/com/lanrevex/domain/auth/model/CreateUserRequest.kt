/*
 * Groups the appsFlyerId, locale and supportedFeatures strings, none of which can be null.
 */
package com.lanrevex.domain.auth.model

data class CreateUserRequest(
    val appsFlyerId: String,
    val locale: String,
    val supportedFeatures: String
)
