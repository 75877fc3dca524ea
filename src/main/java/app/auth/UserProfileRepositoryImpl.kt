/*
 * Holds the user profile in a state flow that starts from SessionStore, is refreshed from AuthApi,
 * and is reset on cleanup. update() fetches and maps the profile, persists it, then emits it.
 * cancel() clears the flow and reloads whatever profile SessionStore holds at that moment.
 */
package app.auth

import android.util.Log
import app.cleanup.CleanerPolicy
import app.core.FeatureFlag
import app.core.SessionStore
import app.profile.mapper.UserProfileMapper
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import com.lanrevex.domain.auth.model.UserProfile
import com.lanrevex.network.api.AuthApi
import auth2.UserProfileRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

internal class UserProfileRepositoryImpl(
    private val preferences: SessionStore,
    private val api: AuthApi,
    private val mapper: UserProfileMapper
) : UserProfileRepository, CoroutineLauncher by DefaultCoroutineSupport() {

    override val subscriptions: Set<CleanerPolicy> = setOf(
        CleanerPolicy.USER,
    )

    /**
     * Seeded with the stored profile, so readers get a value before any refresh completes.
     */
    private val profileState = MutableStateFlow(preferences.profile)

    /**
     * A state flow's replay cache holds only its current value, so this returns that value, or
     * null when the value is null.
     */
    override val currentProfile: UserProfile?
        get() = profileState.replayCache.firstOrNull()

    override val state: UserProfile?
        get() = currentProfile

    override val profileFlow: Flow<UserProfile?>
        get() = profileState

    override suspend fun update(dispatcher: CoroutineDispatcher) = withContext(dispatcher) {
        // Any exception from the request or the mapper is printed and swallowed. Since both happen
        // before the writes, the store and the flow keep their old profile.
        try {
            val profile = api.profile(
                headers = hashMapOf(
                    "x-api-token" to preferences.name,
                    "x-supported-features" to "${preferences.currency},${FeatureFlag.USER_WITHOUT_PASSWORD_FLOW_SUPPORTED}"
                )
            ).run(mapper::map)
            preferences.profile = profile
            profileState.emit(profile)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun cancel() {
        // A state flow refuses to reset its replay cache, so the value is cleared in finally
        try {
            profileState.resetReplayCache()
        } catch (ex: UnsupportedOperationException){
            Log.w(UserProfileRepositoryImpl::class.java.simpleName, "cleanCachedEvents: ", ex)
        } finally {
            // The null set here is replaced at once by resetProfile. Because a state flow
            // conflates, collectors may see only the reloaded value.
            profileState.value = null
        }
        resetProfile()
    }

    /**
     * Every read of job calls launchIO again, which starts a new refresh.
     */
    override val job: Job
        get() = launchIO { update() }

    fun resetProfile() {
        // If preferences.profile is null, the flow becomes null.
        profileState.value = preferences.profile
    }

}
