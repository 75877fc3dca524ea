/*
 * Wraps the Facebook SDK login flow and reports outcomes to a SignInListener. launchLogin logs
 * out, starts a login only when no unexpired token is current, and registers loginCallback on
 * callbackManager, which gets results only when the host forwards them through onActivityResult.
 * Success re-reads the current token via getValidAccessToken, which passes a usable one to the
 * listener; errors go through onLoginError, which logs an analytics event, notifies the listener
 * and logs out. deletePermissions revokes the app's Graph permissions and then logs out.
 */
package app.social.facebook

import android.content.Intent
import androidx.fragment.app.Fragment
import analytics.Analytics
import app.core.SocialProvider
import com.facebook.FacebookException
import androidx.appcompat.app.AppCompatActivity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FacebookLoginHelper(
    private val listener: SignInListener
) {
    companion object {
        /**
         * Sends a DELETE to the "{userId}/permissions" Graph path; the logout runs in the
         * request's completion callback, so it happens only after a response arrives.
         */
        fun deletePermissions(
            activity: AppCompatActivity
        ) {
            // Nothing is sent when there is no current access token.
            val token = AccessToken.getCurrentAccessToken() ?: return

            val userId = token.userId
            val permissions = "$userId/permissions"
            val request = GraphRequest.newGraphPathRequest(token, permissions) {
                LoginManager.getInstance().logOut()
            }
            // Graph path requests default to GET, so the method is changed before the asynchronous
            // execution.
            request.httpMethod = HttpMethod.DELETE
            request.executeAsync()
        }
    }

    private val permissions = listOf("email", "user_birthday")

    // Facebook Callback Manager
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * The singleton is looked up on the first getLoginManager call and reused afterward.
     */
    private val loginManagerLazy = lazy { LoginManager.getInstance() }

    // Login result callback
    private val loginCallback = object : FacebookCallback<LoginResult> {
        override fun onCancel() {
            listener.onCancelled()
        }

        override fun onError(error: FacebookException) {
            onLoginError(error)
        }

        // The LoginResult is ignored; the SDK's current token is re-read, and an expired or
        // missing one reaches no listener.
        override fun onSuccess(result: LoginResult) {
            getValidAccessToken()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    fun registerCallbacks() {
        getLoginManager().unregisterCallback(callbackManager)
    }

    /**
     * Null covers both a missing token and an expired one. The listener is notified of a
     * usable token on every call that finds one.
     */
    fun getValidAccessToken(): String? {
        val accessToken: AccessToken = AccessToken.getCurrentAccessToken()
            ?: return null

        return when {
            accessToken.isExpired -> {
                null
            }
            else -> {
                listener.onTokenReceived(SocialProvider.FACEBOOK, accessToken.token)
                accessToken.token
            }
        }
    }

    fun getLoginManager(): LoginManager {
        return loginManagerLazy.value
    }

    fun onLoginError(
        error: FacebookException
    ) {
        // Falls back to a fixed text so the analytics map never holds a null message.
        val message = error.message ?: "Unknown error"
        Analytics.logEvent(
            "social_login_error",
            mapOf(
                "provider" to SocialProvider.FACEBOOK.code,
                "message" to message,
            )
        )

        listener.onError(error)

        // Logs out only if a token is still current after the error is reported.
        if (AccessToken.getCurrentAccessToken() != null) {
            getLoginManager().logOut()
        }
    }

    /**
     * Any argument type is accepted, but only an AppCompatActivity or a Fragment starts a login; a
     * fragment logs in through its host activity, and requireActivity throws if the fragment is
     * detached.
     */
    fun launchLogin(activityOrFragment: Any?) {
        getLoginManager().logOut()

        if (getValidAccessToken() == null) {
            if (activityOrFragment is AppCompatActivity) {
                getLoginManager().logIn(activityOrFragment, permissions)
            } else if (activityOrFragment is Fragment) {
                getLoginManager().logIn(activityOrFragment.requireActivity(), callbackManager, permissions)
            }

            // Registered even when the argument is neither AppCompatActivity nor Fragment.
            getLoginManager().registerCallback(callbackManager, loginCallback)
        }
    }

    fun login(activity: AppCompatActivity) {
        launchLogin(activityOrFragment = activity)
    }

    fun loginFromFragment(fragment: Fragment) {
        launchLogin(activityOrFragment = fragment)
    }
}
