package app.util2

import com.lanrevex.domain.auth.model.UserProfile

class DefaultDomainProvider(defDomain: String = "ENG") : UrlBuilder(defDomain) {

    fun getCountryDomain(): String {
        val profile: UserProfile? = getService().getCachedUserProfile()
        val domain = profile?.countryCode?.let { getSessions()[it]?.domain }

        // Falls back to the session value when there is no cached profile, no country code, no
        // session entry for it, or an empty domain.
        return if (domain.isNullOrEmpty()) getSessionValue()
        else domain
    }
}
