// Part of the Exponea SDK stand-in (see com.exponea.sdk.Exponea): the settings the app passes to init.
package com.exponea.sdk.models

class ExponeaConfiguration {
    var projectToken: String = ""
    var authorization: String? = null
    var baseURL: String = ""
    var tokenTrackFrequency: TokenFrequency = TokenFrequency.ON_TOKEN_CHANGE
    var pushIcon: Int? = null
    var pushAccentColor: Int? = null
    var pushChannelName: String = ""
    var sessionTimeout: Double = 0.0

    enum class TokenFrequency { ON_TOKEN_CHANGE, EVERY_LAUNCH, DAILY }
}
