package app.util2

import com.lanrevex.domain.auth.model.UserProfile

class DefaultDomainProvider(defDomain: String = "ENG") : UrlBuilder(defDomain) {

    fun getCountryDomain(): String? {
        val profile: UserProfile? = getService().getCachedUserProfile()
        val domain = profile?.countryCode?.let { sessions[it]?.domain }

        // Falls back to the session value when there is no cached profile, no country code, no
        // session entry for it, or an empty domain.
        return if (domain.isNullOrEmpty()) getSessionValue()
        else domain
    }

    /** The domain of the user's country, which the app's and the site's hosts are built on. */
    fun baseDomain(): String = getCountryDomain().orEmpty()

    fun appDomain(): String = baseDomain()

    fun siteDomain(): String = baseDomain()
}
