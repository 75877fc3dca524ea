/*
 * Defines three fixed reconnect policies with delays in seconds, exposes the same delays in
 * milliseconds, and maps a text value to a policy.
 */
package app.trading.socket2

import java.util.concurrent.TimeUnit

sealed class ReconnectPolicy(
    val id: String,
    val resumeConnectDelaySec: UShort?,
    val pauseDisconnectDelaySec: UShort?,
    val backgroundDisconnectDelaySec: UShort?,
) {
    /**
     * The seconds become milliseconds once, at construction; a null delay stays null, and 120u
     * becomes 120000.
     */
    val resumeDelay: Long? = resumeConnectDelaySec?.toLong()?.let(TimeUnit.SECONDS::toMillis)
    val pauseDelay: Long? = pauseDisconnectDelaySec?.toLong()?.let(TimeUnit.SECONDS::toMillis)
    val backgroundDelay: Long? = backgroundDisconnectDelaySec?.toLong()?.let(TimeUnit.SECONDS::toMillis)

    /**
     * Adds 30000 ms to the pause delay: MediumPolicy gives 150000, and SoftPolicy, with no pause
     * delay, gives 30000.
     */
    val pauseTimeoutMillis: Long
        get() = pauseDelay?.plus(30_000) ?: 30_000L

    object SoftPolicy : ReconnectPolicy(
        "soft",
        0u,
        null,
        32u,
    )

    object MediumPolicy : ReconnectPolicy(
        "medium",
        0u,
        120u,
        16u,
    )

    object HardPolicy : ReconnectPolicy(
        "hard",
        0u,
        12u,
        8u,
    )

    companion object {
        /**
         * Trims and lowercases the value first, so " Medium " gives MediumPolicy; null, "hard" and
         * unknown text give HardPolicy.
         */
        fun fromValue(value: String?): ReconnectPolicy = when (value?.trim()?.lowercase()) {
            SoftPolicy.id -> SoftPolicy
            MediumPolicy.id -> MediumPolicy
            else -> HardPolicy
        }
    }
}
