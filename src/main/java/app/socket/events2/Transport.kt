package app.socket.events2

import app.socket.SocketSessionManager

/**
 * Интерфейс для транспортного уровня
 */
interface Transport {

    /**
     * Проверка поддержки типа соединения
     */
    fun isConnectionTypeSupported(connectionType: SocketSessionManager.ConnectionType): Boolean

    /**
     * Errors and info messages are kept at separate levels.
     */
    fun logError(message: String)

    fun logInfo(message: String)
}
