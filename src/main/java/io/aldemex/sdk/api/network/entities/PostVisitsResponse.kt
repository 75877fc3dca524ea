/*
 * Reply body holding one message string. It is also nested in answer replies.
 */
package io.aldemex.sdk.api.network.entities

data class PostVisitsResponse(
    val message: String
)
