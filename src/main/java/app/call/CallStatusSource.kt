/*
 * Suspending contract that returns an AccessToken as call status, or null.
 */
package app.call

import app.call.AccessToken

interface CallStatusSource {
    suspend fun getStatus(): AccessToken?
}
