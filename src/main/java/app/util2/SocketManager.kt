/*
 * Keeps two socket.io sockets per shard, one on the facade path and one on the events path, both
 * built from the same shard URL. Sockets for the constructor's shards are created up front, and
 * others are created on their first get. Creating a socket with IO.socket does not connect it.
 */
package app.util2

import android.util.Log
import io.socket.client.IO
import io.socket.client.Socket

class SocketManager(
    val urlSocketTemplate: String,
    val pathSocketFacade: String,
    val pathSocketEvents: String,
    shards: List<Int>
) {
    /**
     * Keyed by shard, and creating a socket again for a shard replaces the entry.
     */
    val facadeSockets = mutableMapOf<Int, Socket>()
    val eventSockets = mutableMapOf<Int, Socket>()

    init {
        // A duplicate shard creates its sockets twice, and the second pair replaces the first.
        for (shard in shards) {
            createFacadeSocket(shard)
            createEventSocket(shard)
        }
    }

    fun createBaseOptions(): IO.Options {
        // A fresh Options object each call, so setting the path for one socket kind never leaks
        // into the other.
        return IO.Options().apply {
            reconnection = true
            reconnectionAttempts = 5
            reconnectionDelay = 1000
            reconnectionDelayMax = 10_000
            // Websocket only, with no polling fallback.
            transports = arrayOf("websocket")
        }
    }

    fun createEventsOptions(): IO.Options {
        return createBaseOptions().apply {
            path = pathSocketEvents
        }
    }

    fun createFacadeOptions(): IO.Options {
        return createBaseOptions().apply {
            path = pathSocketFacade
        }
    }

    fun getFacadeSocket(shard: Int): Socket? {
        if (!facadeSockets.containsKey(shard)) {
            createFacadeSocket(shard)
        }
        return facadeSockets[shard]
    }

    fun getEventSocket(shard: Int): Socket? {
        if (!eventSockets.containsKey(shard)) {
            createEventSocket(shard)
        }
        return eventSockets[shard]
    }

    fun formatUrl(shard: Int): String {
        // Shards 1 and below use an empty suffix, while shard 3 puts "3" into the template's
        // placeholder.
        val shardToString = if (shard > 1) shard.toString() else ""
        return String.format(urlSocketTemplate, shardToString)
    }

    fun createFacadeSocket(shard: Int) {
        Log.d("DataModule", "Socket: Real $shard Facade created")
        val socket = IO.socket(formatUrl(shard), createFacadeOptions())
        facadeSockets[shard] = socket
    }

    fun createEventSocket(shard: Int) {
        Log.d("DataModule", "Socket: Real $shard Events created")
        val socket = IO.socket(formatUrl(shard), createEventsOptions())
        eventSockets[shard] = socket
    }
}
