/*
 * Drives a settings screen that links and unlinks social sign-in providers and shows the user
 * profile, the auto-apply bonus and avatar upload results on an attached view. Network and
 * repository work runs in launchIO blocks, and each view update is posted back through
 * launchOnScope. Updates go through the nullable view, so they are skipped while no view is
 * attached. onViewAttached loads the connected providers and then calls updateUserInfo. A token
 * delivered by a sign-in helper is sent to the server, and then onViewAttached runs again to
 * refresh the screen.
 */
package com.lanrevex.screens.settings

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import analytics.Analytics
import app.base.BaseScopedPresenter
import app.base.ProfileView
import app.core.SocialProvider
import app.resources2.ResourceIds2
import app.social.facebook.FacebookLoginHelper
import app.social.facebook.GoogleAuthHelper
import app.social.facebook.SignInListener
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.domain.auth.model.UserProfile
import com.lanrevex.model.ConnectedSocialAnswer
import com.lanrevex.model.GetAutoApplyBonusAnswer
import auth2.UserProfileRepository
import okhttp3.MultipartBody
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.flow.first
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class SettingsPresenter(
    private val activity: SettingsActivityBase, private val baseApi: ApiHelper,
    private val userProfileRepository: UserProfileRepository
) : BaseScopedPresenter<SettingsPresenter.View>(), SignInListener {

    /**
     * Koin injects this lazily, passing this presenter as the parameter, so the helper is only
     * built on first use.
     */
    private val facebookHelper by inject<FacebookLoginHelper> {
        parametersOf(this)
    }

    private val googleHelper by inject<GoogleAuthHelper> {
        parametersOf(this)
    }

    /**
     * Cancelling sign-in does nothing, so the provider states and progress stay as they were.
     */
    override fun onCancelled() {

    }

    interface View : ProfileView {
        fun showAutoApplyBonus(getAutoApplyBonusAnswer: GetAutoApplyBonusAnswer?)
        fun showUserProfile(userProfile: UserProfile?)
        /**
         * updateSocialStates sets shouldBeDisabled to true only when exactly one provider is
         * connected.
         */
        fun setSocialConnected(
            provider: SocialProvider, isConnected: Boolean,
            shouldBeDisabled: Boolean = false
        )
    }

    @SuppressLint("CheckResult")
    override fun onTokenReceived(provider: SocialProvider, token: String) {
        launchOnScope {
            view?.setProgressVisible(true)
            try {
                // The trailing lambda calls startSocialSignIn for the same provider whenever
                // baseApi invokes it.
                baseApi.addSocialProfile(provider, token) {
                    startSocialSignIn(provider)
                }
                // Runs only if addSocialProfile did not throw, and reloads both the provider
                // states and the profile.
                onViewAttached()
            } catch (e: Exception) {
                onError(e)
            } finally {
                view?.setProgressVisible(false)
            }
        }
    }

    /**
     * The flag is computed over the whole list, so it is the same for every entry. For example,
     * with Google connected and Facebook not, the count is 1 and both calls get true.
     */
    private fun updateSocialStates(answers: ArrayList<ConnectedSocialAnswer>) {
        answers.forEach {
            val provider = SocialProvider.fromCode(it.provider)
            view?.setSocialConnected(
                provider, it.isConnected, answers.filter { it.isConnected }.size == 1
            )
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewAttached() {
        launchIO {
            try {
                // getOrThrow turns a failed result into an exception, so it reaches the catch
                // below.
                val answers = baseApi.getSocialProfileConnected(SocialProvider.GOOGLE).getOrThrow()
                launchOnScope { updateSocialStates(answers) }
            } catch (e: Exception) {
                onError(e)
            }
        }
        // Starts at once, without waiting for the provider fetch above to finish.
        updateUserInfo()
    }

    /**
     * Facebook callbacks are registered again before the error is shown. Callers reach this method
     * from IO blocks as well as from the scope.
     */
    override fun onError(error: Throwable?) {
        facebookHelper.registerCallbacks()
        launchOnScope { view?.onError(error) }
    }

    @SuppressLint("CheckResult")
    fun autoApplyBonuses() {
        launchIO {
            baseApi.getAutoApplyBonus()
                .onSuccess { launchOnScope { view?.showAutoApplyBonus(it) } }
                .onFailure { launchOnScope { view?.onError(it) } }
        }
    }

    fun updateAvatar(part: MultipartBody.Part?) {
        // The progress message is shown through showErrorMessage before the upload starts.
        activity.showErrorMessage(ResourceIds2.progress_message_msg)

        launchIO {
            baseApi.uploadAvatar(part)
                .onSuccess {
                    launchOnScope {
                        Analytics.logEvent("update_avatar", null)
                        getActivityCompat().showErrorMessage(
                            ResourceIds2.purchaseCreated_profilePicture_msg
                        )
                    }
                }
                .onFailure { launchOnScope { onError(it) } }
        }.start()
    }

    fun updateUserInfo() {
        launchIO {
            try {
                launchOnScope { view?.setProgressVisible(true) }
                // Uses the cached profile when there is one; otherwise it suspends until
                // profileFlow emits for the first time.
                val userProfile = userProfileRepository.currentProfile
                    ?: userProfileRepository.profileFlow.first()
                launchOnScope { view?.showUserProfile(userProfile) }
            } catch (e: Throwable) {
                launchOnScope { view?.onError(e) }
            } finally {
                // Runs on failure as well, so the progress indicator is always hidden.
                launchOnScope { view?.setProgressVisible(false) }
            }
        }
        // Starts right away and runs alongside the profile load.
        autoApplyBonuses()
        // Marks Google as connected whenever the helper returns a last signed-in account, with no
        // server check.
        googleHelper.getLastSignedInAccount(activity)?.apply {
            launchOnScope {
                view?.setSocialConnected(SocialProvider.GOOGLE, true)
            }
        }
    }

    fun getActivityCompat() = activity

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookHelper.onActivityResult(requestCode, resultCode, data)
    }

    fun onGoogleSignInResult(signedInAccountFromIntent: Task<GoogleSignInAccount>?) {
        // A null task is ignored.
        signedInAccountFromIntent?.apply {
            googleHelper.handleGoogleSignInResult(activity, this)
        }
    }

    @SuppressLint("CheckResult")
    fun removeSocialProfile(provider: SocialProvider) {
        launchIO {
            try {
                launchOnScope { view?.setProgressVisible(true) }
                baseApi.removeSocialProfile(provider)
                // The provider is marked disconnected only when removeSocialProfile returns
                // without throwing.
                launchOnScope { view?.setSocialConnected(provider, false) }
            } catch (e: Exception) {
                onError(e)
            } finally {
                launchOnScope { view?.setProgressVisible(false) }
            }
        }
    }

    fun logOutFacebook() {
        facebookHelper.login(activity)
    }

    fun getGoogleSignInIntent() = googleHelper.createSignInIntent()

    private fun startSocialSignIn(provider: SocialProvider) {
        // Facebook goes through the injected helper, while Google uses GoogleAuthHelper's static
        // startSignIn. Apple only logs a warning.
        when (provider) {
            SocialProvider.FACEBOOK -> facebookHelper.login(activity)
            SocialProvider.GOOGLE -> GoogleAuthHelper.startSignIn(activity)
            SocialProvider.APPLE -> Log.w("javaClass", "Apple sign in is not supported")
        }

    }

    fun clearFacebookSession() {
        facebookHelper.registerCallbacks()
    }
}
