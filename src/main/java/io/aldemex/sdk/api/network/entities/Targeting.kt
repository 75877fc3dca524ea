package io.aldemex.sdk.api.network.entities

/**
 * When a campaign starts: value is the event name, counts how many calls launch it once, seconds
 * the delay before it shows.
 */
data class Targeting(
    val type: TargetingType?,
    val value: String,
    val isMultiVisited: Boolean,
    val counts: Int?,
    val seconds: Int?
)
