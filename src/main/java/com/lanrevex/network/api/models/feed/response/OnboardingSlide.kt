/*
 * One serializable onboarding slide, with SerialName mapping wire keys such as imageLightUrl, text
 * and subText onto the property names for theme images and HTML texts.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OnboardingSlide(
    val slug: String,
    @SerialName("imageLightUrl")
    val lightThemeImageUrl: String,
    @SerialName("imageDarkUrl")
    val darkThemeImageUrl: String,
    val buttonText: String,
    @SerialName("text")
    val titleHtml: String,
    @SerialName("subText")
    val subTextHtml: String
)
