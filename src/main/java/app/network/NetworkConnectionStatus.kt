package app.network

/**
 * Capability INTERNET indicates that the network should be able to reach the Internet (network provides internet access).
 */
data class NetworkConnectionStatus(
    val hasCapabilityInternet: Boolean,

    /**
     * Indicates that internet connectivity on this network was validated successfully.
     * For example, for a network with NET_CAPABILITY_INTERNET, it means that Internet connectivity was successfully detected.
     */
    val hasCapabilityValidated: Boolean,
) {
    override fun toString(): String {
        return "NetworkConnectionStatus(hasCapabilityInternet=$hasCapabilityInternet, hasCapabilityValidated=$hasCapabilityValidated)"
    }
}
