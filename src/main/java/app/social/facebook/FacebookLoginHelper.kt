package app.social.facebook

import android.content.Intent
import androidx.fragment.app.Fragment
import analytics.Analytics
import app.core.SocialProvider
import com.facebook.FacebookException
import androidx.appcompat.app.AppCompatActivity
import sf.a_2
import sf.b0_2
import sf.h0_2
import sf.m_2
import sf.n_2
import tg.d0_2
import tg.g0_2

class FacebookLoginHelper(
    private val listener: SignInListener
) {
    companion object {
        fun deletePermissions(
            activity: AppCompatActivity
        ) {
            // Nothing is sent when a_2.J.e() yields null.
            val token = a_2.J.e() ?: return

            val userId = token.n()
            // The path is the user id plus a suffix, e.g. id "42" gives "42/permissions".
            val permissions = "$userId/permissions"
            val request = b0_2.n.x(token, permissions) {
                d0_2.j.c().o()
            }
            request.G(h0_2.DELETE)
            request.l()
        }
    }

    private val permissions = listOf("email", "user_birthday")

    // Facebook Callback Manager
    private val callbackManager: m_2 = m_2.a_2.a()

    private val loginManagerLazy = lazy { d0_2.j.c() }

    // Login result callback
    private val loginCallback = object : n_2<g0_2> {
        override fun b() {
            listener.onCancelled()
        }

        override fun c(error: FacebookException) {
            onLoginError(error)
        }

        // The result argument is unused. The token is re-read and reported through
        // getValidAccessToken.
        override fun a(result: g0_2) {
            getValidAccessToken()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.a(requestCode, resultCode, data)
    }

    fun registerCallbacks() {
        getLoginManager().z(callbackManager)
    }

    /**
     * Null covers both a missing token and one where o() is true. The listener is notified of a
     * usable token on every call that finds one.
     */
    fun getValidAccessToken(): String? {
        val accessToken: a_2 = a_2.J.e()
            ?: return null

        return when {
            accessToken.o() -> {
                null
            }
            else -> {
                listener.onTokenReceived(SocialProvider.FACEBOOK, accessToken.m())
                accessToken.m()
            }
        }
    }

    fun getLoginManager(): d0_2 {
        return loginManagerLazy.value
    }

    fun onLoginError(
        error: FacebookException
    ) {
        val message = error.message ?: "Unknown error"
        Analytics.logEvent(
            "social_login_error",
            mapOf(
                "provider" to SocialProvider.FACEBOOK.code,
                "message" to message,
            )
        )

        listener.onError(error)

        // o() runs only if a_2.J.e() still yields non-null after the error is reported.
        if (a_2.J.e() != null) {
            getLoginManager().o()
        }
    }

    fun launchLogin(activityOrFragment: Any?) {
        getLoginManager().o()

        // A usable token means no login is launched; the check above has already notified the
        // listener.
        if (getValidAccessToken() == null) {
            if (activityOrFragment is AppCompatActivity) {
                getLoginManager().l(activityOrFragment, permissions)
            } else if (activityOrFragment is Fragment) {
                getLoginManager().n(activityOrFragment, callbackManager, permissions)
            }

            // Registered even when the argument is neither AppCompatActivity nor Fragment.
            getLoginManager().s(callbackManager, loginCallback)
        }
    }

    fun login(activity: AppCompatActivity) {
        launchLogin(activityOrFragment = activity)
    }

    fun loginFromFragment(fragment: Fragment) {
        launchLogin(activityOrFragment = fragment)
    }
}
