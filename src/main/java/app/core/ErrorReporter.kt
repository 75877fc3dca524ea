package app.core

import ec0.b0_2

interface ErrorReporter {
  fun reportRequestError(t: Throwable, request: b0_2, send: Boolean)

  /**
   * send defaults to true here, while reportRequestError requires an explicit choice.
   */
  fun error(t: Throwable, send: Boolean = true)
}
