/*
 * Callbacks GoogleAuthHelper uses to report a token, an error or cancellation.
 */
package app.social.facebook

import app.core.SocialProvider

interface SignInListener {
	fun onTokenReceived(
		provider: SocialProvider,
		token: String,
	)

	fun onError(throwable: Throwable?)

	fun onCancelled()
}
