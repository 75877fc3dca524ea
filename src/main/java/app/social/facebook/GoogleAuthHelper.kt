/*
 * Runs Google sign-in and turns its result into a token for a SignInListener. The companion builds
 * one set of sign-in options and uses it to open, sign out of or revoke Google clients.
 * handleGoogleSignInResult reads the account from the finished task on an IO coroutine.
 * fetchGoogleToken then requests a token, and the result returns on the main thread. Failures go
 * through handleSignInException or are reported directly, then reach the listener as an error or a
 * cancellation.
 */
package app.social.facebook

import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.core.SocialProvider
import app.resources2.ResourceIds2
import app.util2.AppConfig2
import analytics.Analytics
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GoogleAuthHelper(
	private val context: Context,
	private val listener: SignInListener,
) {
	companion object {
		/**
		 * The options are built once, on first use, and every client the companion or an instance
		 * creates shares them.
		 */
		private val lazyOptions =
			lazy {
				GoogleSignInOptions
					.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
					.requestEmail()
					.requestId()
					.requestProfile()
					.build()
			}

		val signInOptions get() = lazyOptions.value

		/** Signs out and withdraws the app's access to the Google account. */
		fun revokeAccess(activity: AppCompatActivity) {
			GoogleSignIn.getClient(
				activity,
				signInOptions,
			).revokeAccess()
		}

		/** Opens Google's sign-in screen; its result comes back to activity under AppConfig2.RC_SIGN_IN. */
		fun startSignIn(activity: AppCompatActivity) {
			activity.startActivityForResult(
				GoogleSignIn.getClient(activity, signInOptions).signInIntent,
				AppConfig2.RC_SIGN_IN,
			)
		}

		fun signOut(activity: AppCompatActivity) {
			GoogleSignIn.getClient(
				activity,
				signInOptions,
			).signOut()
		}
	}

	fun getLastSignedInAccount(activity: AppCompatActivity) = GoogleSignIn.getLastSignedInAccount(activity)

	suspend fun fetchGoogleToken(
		activity: AppCompatActivity,
		googleSignInAccount: GoogleSignInAccount?,
	): String? =
		try {
			// A null account, or one without an Android account, gives null and skips getToken.
			googleSignInAccount?.account?.let {
				// This call blocks, so it must run off the main thread, as it does under
				// handleGoogleSignInResult's IO coroutine; the web client id resource is passed as
				// the scope argument.
				GoogleAuthUtil.getToken(
					activity,
					it,
					activity.getString(ResourceIds2.default_web_client_id),
				)
			}
		} catch (e: ApiException) {
			// Listener callbacks are moved to the main thread.
			withContext(Dispatchers.Main) {
				reportLoginError(e.message)
				listener.onError(e)
			}
			null
		}

	fun createSignInClient() =
		GoogleSignIn.getClient(
			context,
			signInOptions,
		)

	fun createSignInIntent(): Intent = createSignInClient().signInIntent

	/**
	 * For example, status 7 logs the network message, sends it to analytics and passes it to
	 * onError; unlisted codes fall to the unknown-error text.
	 */
	fun handleSignInException(apiException: ApiException) {
		// 12501: the user cancelled the sign-in flow
		if (apiException.statusCode == 12501) {
			listener.onCancelled()
		} else {
			val errorMessage =
				when (apiException.statusCode) {
					4 -> "Sign in is required to proceed."
					5 -> "The specified account is invalid."
					6 ->
						"Resolution is required to complete the sign in."
					7 ->
						"A network error occurred. Please check your connection."
					8 -> "An internal error occurred."
					10 ->
						"A developer error occurred. Please check configurations."
					13 -> "A general error occurred during sign in."
					14 -> "The sign in was interrupted."
					15 -> "The sign in request timed out."
					16 -> "The sign in was cancelled."
					17 -> "The Google API is not connected."
					19 -> "A remote exception occurred."
					20 ->
						"The connection was suspended during the call."
					21 ->
						"Reconnection timed out during an update."
					22 ->
						"Reconnection timed out."
					else -> "An unknown error occurred."
				}
			Log.e(GoogleAuthHelper::class.java.simpleName, errorMessage, apiException)
			reportLoginError(errorMessage)
			// The original ApiException is kept as the cause of the new exception.
			listener.onError(Exception(errorMessage, apiException))
		}
	}

	fun handleGoogleSignInResult(
		activity: AppCompatActivity,
		completedTask: Task<GoogleSignInAccount>,
	) {
		// The coroutine is tied to the activity's lifecycle, so it is cancelled if the activity is
		// destroyed.
		activity.lifecycleScope.launch(Dispatchers.IO) {
			try {
				// A failed sign-in task throws its ApiException here, which the catch below
				// handles.
				val account = completedTask.getResult(ApiException::class.java)
				val idToken = fetchGoogleToken(activity, account)
				withContext(Dispatchers.Main) {
					// When the token is null, no success callback fires.
					idToken?.let {
						listener.onTokenReceived(
							SocialProvider.GOOGLE,
							it,
						)
					}
				}
			} catch (e: ApiException) {
				withContext(Dispatchers.Main) {
					handleSignInException(e)
				}
			}
		}
	}
}

/**
 * A null message is logged to analytics as "Unknown error".
 */
private fun reportLoginError(message: String?) {
    val safeMessage = message ?: "Unknown error"
    Analytics.logEvent("social_login_error", mapOf("provider" to SocialProvider.GOOGLE.code, "message" to safeMessage))
}
