package app.socket.events2

import app.util2.JsonRpcResponse

/**
 * Интерфейс для обработки ответов от сервера
 */
interface ResponseHandler {

    /**
     * Receives each server response; it can suspend, so callers must run it inside a coroutine.
     */
    suspend fun handleResponse(response: JsonRpcResponse)
}
