package app.core

import kotlinx.coroutines.Dispatchers
import app.cleanup.CleanerPolicy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job

interface Updatable<out T : Any> {
  val state: T?
  val job: Job
  val subscriptions: Set<CleanerPolicy>
  /**
   * The default Dispatchers.IO is evaluated again on every call without an argument.
   */
  suspend fun update(dispatcher: CoroutineDispatcher = Dispatchers.IO)
  fun cancel()
}
