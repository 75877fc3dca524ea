/*
 * Fetches the launch screen from LaunchScreenApi, sending the given id as the only entry, under
 * x-apps-flyer-id, of the header map.
 */
package app.launch2

import com.lanrevex.network.api.LaunchScreenApi
import com.lanrevex.network.api.models.launch.LaunchScreenResponse

class LaunchScreenRepository(
    private val launchScreenApi: LaunchScreenApi
) : launch.LaunchScreenRepository {

    override suspend fun fetchLaunchScreen(appsFlyerId: String): LaunchScreenResponse {
        return launchScreenApi.checkLaunchScreen(
            hashMapOf(
                "x-apps-flyer-id" to appsFlyerId
            ),
        )
    }
}
