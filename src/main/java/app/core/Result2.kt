/*
 * Sealed success-or-failure outcome; Nothing parameters let each case fit any Result by
 * covariance.
 */
package app.core

sealed class Result<out T, out E : Throwable> {
  data class Success<T>(val value: T) : Result<T, Nothing>()

  data class Failure<E : Throwable>(val reason: E) : Result<Nothing, E>()
}
