/*
 * Contract for a suspending fetch of the launch screen response by appsFlyerId.
 */
package launch

import com.lanrevex.network.api.models.launch.LaunchScreenResponse

interface LaunchScreenRepository {
    suspend fun fetchLaunchScreen(appsFlyerId: String): LaunchScreenResponse
}
