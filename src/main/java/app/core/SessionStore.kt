/*
 * Contract for session state: identity, token, locale and region values, and the cached user
 * profile; several are writable.
 */
package app.core

import com.lanrevex.domain.auth.model.UserProfile

interface SessionStore {

  val locale: String
  val sessionId: String
  var userId: Long
  var token: String
  var name: String
  var timestamp: Long
  var currency: String
  val countryCode: String
  val region: String?
  var language: String?
  var profile: UserProfile?
}
