/*
 * Copies one onboarding slide from its network response into a domain object, field by field and
 * unchanged.
 */
package app.feed3

import com.lanrevex.network.api.models.feed.response.OnboardingSlide

/**
 * Both theme image URLs are kept side by side, and the title and subtext stay as unparsed HTML
 * strings.
 */
data class FeedOnboardingSlide(
    val slug: String,
    val lightThemeImageUrl: String,
    val darkThemeImageUrl: String,
    val buttonText: String,
    val titleHtml: String,
    val subTextHtml: String
) {

    companion object  {

        /**
         * Named arguments keep the mapping correct even though they are not in constructor order.
         */
        fun fromDto(response: OnboardingSlide) = FeedOnboardingSlide(
            slug = response.slug,
            lightThemeImageUrl = response.lightThemeImageUrl,
            darkThemeImageUrl = response.darkThemeImageUrl,
            titleHtml = response.titleHtml,
            subTextHtml = response.subTextHtml,
            buttonText = response.buttonText,
        )
    }
}
