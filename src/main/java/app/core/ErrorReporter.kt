/*
 * Contract for reporting throwables, alone or with their OkHttp request.
 */
package app.core

import okhttp3.Request

interface ErrorReporter {
  fun reportRequestError(t: Throwable, request: Request, send: Boolean)

  fun reportError(t: Throwable, send: Boolean = true)
}
