/*
 * Declares a closed set of typed remote config entries, each a singleton carrying its lookup key,
 * a display title, an explanation and a fallback value. The type argument fixes the type of that
 * fallback value. Because the class is sealed, a when over it can be exhaustive, and every entry
 * must be declared in this file.
 */
package com.lanrevex.featuremanager.providers.firebase.features

import featureflag.FeatureFlag

/**
 * The type parameter T ties each entry's defaultValue to one value type, so a Boolean entry cannot
 * declare a String default.
 */
sealed class RemoteConfigFeature<T>(): FeatureFlag<T> {

    data object REFACTORING_REMOVE_RX_JAVA: RemoteConfigFeature<Boolean>() {

        override val key: String = "ab_refactoring_remove_rx_java"

        override val title: String = "Remove Rx Java"

        override val explanation: String = "Remove Rx Java from all places"

        override val defaultValue: Boolean = false
    }

    /**
     * Unlike the Boolean toggle above, this entry carries free text, so readers compare strings
     * rather than test a flag.
     */
    data object SOCKET_LIFECYCLE_POLICY: RemoteConfigFeature<String>() {

        override val key: String = "socket_lifecycle_policy"

        override val title: String = "Trading socket lifecycle policy"

        override val explanation: String = "Determines when to connect or disconnect a socket, details: com.lanrevex.trading.SocketLifecyclePolicy"

        override val defaultValue: String = "hard"
    }

    data object YOHE_CAMPAIGN_NAME: RemoteConfigFeature<String>() {

        override val key: String = "yohe_campaign_name"

        override val title: String = "YoHe campaign name"

        override val explanation: String = "Name of YoHe campaign which starts after registration"

        override val defaultValue: String = "registration_feedback"
    }

    /**
     * The default 7200.0 is a Double, so the value read for this key is fractional rather than an
     * integer type.
     */
    data object BLOOMREACH_SESSION_TIMEOUT: RemoteConfigFeature<Double>() {

        override val key: String = "bloomreach_session_timeout"

        override val title: String = "Session timeout for bloomreach"

        override val explanation: String = "New session not starting if time since last session is less than this value"

        override val defaultValue: Double = 7200.0
    }

    abstract override val key: String

    /**
     * title and explanation are declared here, not in FeatureFlag, so every entry must supply
     * them.
     */
    abstract val title: String

    abstract val explanation: String

    abstract override val defaultValue: T
}
