package app.core

import kotlinx.coroutines.coroutineScope

abstract class Interactor<Params, out Response> {
  abstract val block: (Params) -> Response

  // Runs the block and wraps its outcome; anything thrown becomes a failure.
  suspend fun execute(params: Params): Result<Response, Throwable> = coroutineScope {
    try {
      Result.Success(block.invoke(params))
    } catch (ex: Throwable) {
      Result.Failure(ex)
    }
  }
}
