/*
 * Adds no members of its own: it passes its three arguments to ApiFacade, and since it is not
 * abstract, ApiHelper's members must come from ApiFacade or from interface defaults.
 */
package app.trading2

import app.core.SessionStore
import app.remote.ApiFacade
import com.lanrevex.data.network.api.Api
import com.lanrevex.data.network.api.ApiHelper
import auth2.UserProfileRepository

class TradingApiHelper(
    preferences: SessionStore,
    apiHelpers: Api,
    userProfileRepository: UserProfileRepository
) : ApiFacade(
    preferences,
    apiHelpers,
    userProfileRepository
), ApiHelper
