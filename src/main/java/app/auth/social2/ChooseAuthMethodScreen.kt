/*
 * View model that records one analytics screen event for each instance, when it is created.
 */
package app.auth.social2

import app.auth.social.SocialInitiatorViewModel

class ChooseAuthMethodScreen : SocialInitiatorViewModel() {
    override val screenName: String = "screen_choose_auth_method"

    init {
        // Auto track screen
        analytics.trackScreenEvent(screenName)
    }
}
