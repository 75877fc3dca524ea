package io.aldemex.sdk.api.network.entities

/**
 * The kinds of request the SDK queues; QueueCache stores the ordinal.
 */
enum class RequestType {
    GET_CAMPAIGNS,
    POST_VISITS,
    POST_ANSWERS,
    POST_SCREENSHOT
}
