package app.core

import app.cleanup.CleanerPolicy
import kb0.y0_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job

interface Updatable<out T : Any> {
  val state: T?
  val job: Job
  val subscriptions: Set<CleanerPolicy>
  /**
   * The default y0_2.b() is evaluated again on every call without an argument.
   */
  suspend fun update(dispatcher: CoroutineDispatcher = y0_2.b())
  fun cancel()
}
