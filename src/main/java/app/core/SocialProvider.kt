/*
 * Social sign-in providers, each with a lowercase code; fromCode maps a code back to its constant.
 */
package app.core

import java.io.Serializable

enum class SocialProvider(val code: String) : Serializable {
  GOOGLE("google"),
  FACEBOOK("facebook"),
  APPLE("apple");

  companion object {
    private const val serialVersionUID = 1L

    /**
     * Matching is exact and case-sensitive, so "Google" or any other code throws
     * IllegalStateException through error.
     */
    fun fromCode(code: String) =
        when (code) {
          "google" -> GOOGLE
          "facebook" -> FACEBOOK
          "apple" -> APPLE
          else -> error("Unknown social provider: $code")
        }
  }
}
