/*
 * Passes the launch screen fetch for an appsFlyerId straight through to the repository, unchanged.
 */
package launch

import com.lanrevex.network.api.models.launch.LaunchScreenResponse

class LaunchScreenInteractor(
    private val launchScreenRepository: LaunchScreenRepository,
) {
    suspend fun fetchLaunchScreen(appsFlyerId: String): LaunchScreenResponse {
        return launchScreenRepository.fetchLaunchScreen(appsFlyerId)
    }
}
