/*
 * Keeps a first-in, first-out queue of request records in an SQLite table, one row per record
 * holding its type ordinal and text payload. Every method checks fallbackMode first. An exception
 * in any database call switches the object to the in-memory queue, which then serves every call,
 * since nothing clears the flag. Rows already in the table are not copied to memory; they go with
 * the deleted database file. peekFirst reads the oldest record without removing it, removeFirst
 * deletes one, and isEmpty and isLast count what remains.
 */
package app.campaign

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import io.aldemex.sdk.api.network.entities.QueueData

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

class QueueCache(private val applicationContext: Context) : SQLiteOpenHelper(applicationContext, "tarnwellCache", null, Int.one()) {

    private val fallbackMode = AtomicBoolean(false)
    /**
     * Holds only records enqueued after the switch to fallback.
     */
    private val memoryQueue = ConcurrentLinkedQueue<QueueData>()

    /**
     * The autoincrement id gives each row a rising number, and peekFirst orders by it.
     */
    private val createTableSql = "CREATE TABLE IF NOT EXISTS REQUEST_CACHE (REQUEST_ID INTEGER PRIMARY KEY AUTOINCREMENT, REQUEST_TYPE INTEGER NOT NULL, REQUEST_PAYLOAD TEXT);"

    override fun onCreate(db: SQLiteDatabase) {
        try {
            db.execSQL(createTableSql)
        } catch (e: Exception) {
            switchToFallback()
        }
    }

    /**
     * No migration is done for any version change.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    // Drops the database and keeps all further requests in memory.
    fun switchToFallback() {
        fallbackMode.set(true)
        try {
            // Errors from closing or deleting are ignored, so the switch still completes and the
            // flag is already set.
            close()
        } catch (e: Exception) {
        }
        try {
            applicationContext.deleteDatabase("tarnwellCache")
        } catch (e: Exception) {
        }
    }

    fun enqueue(queueData: QueueData) {
        try {
            if (fallbackMode.get()) {
                memoryQueue.add(queueData)
            } else {
                val values = ContentValues().apply {
                    // The type is stored as its enum ordinal, so reading rows back depends on the
                    // enum keeping its order.
                    put("REQUEST_TYPE", queueData.requestType.ordinal)
                    put("REQUEST_PAYLOAD", queueData.data)
                }
                writableDatabase.insert("REQUEST_CACHE", null, values)
            }
        } catch (e: Exception) {
            // After the switch, the record is put in memory so this enqueue is not lost.
            switchToFallback()
            memoryQueue.add(queueData)
        }
    }

    fun peekFirst(): QueueData? {
        return try {
            if (fallbackMode.get()) {
                memoryQueue.peek()
            } else {
                // Orders by REQUEST_ID with a limit of 1, which selects the oldest row.
                readableDatabase.query(
                    "REQUEST_CACHE",
                    null,
                    null,
                    null,
                    null,
                    null,
                    "REQUEST_ID",
                    "1"
                ).use {
                    it.moveToNext()
                    QueueData.fromCursor(it)
                }
            }
        } catch (e: Exception) {
            switchToFallback()
            memoryQueue.peek()
        }
    }

    fun removeFirst() {
        try {
            if (fallbackMode.get()) {
                memoryQueue.poll()
            } else {
                // Deletes at most one row: the first one the subquery returns.
                writableDatabase.delete(
                    "REQUEST_CACHE",
                    "REQUEST_ID IN (SELECT REQUEST_ID FROM REQUEST_CACHE LIMIT 1)",
                    null
                )
            }
        } catch (e: Exception) {
            switchToFallback()
            memoryQueue.poll()
        }
    }

    fun isEmpty(): Boolean {
        return try {
            if (fallbackMode.get()) {
                memoryQueue.isEmpty()
            } else {
                // Counts the rows; the queue is empty only when the count is zero.
                readableDatabase.query("REQUEST_CACHE", arrayOf("CAST (COUNT(*) AS INTEGER)"), null, null, null, null, null).use {
                    it.moveToNext()
                    it.getInt(0)
                } == Int.zero()
            }
        } catch (e: Exception) {
            switchToFallback()
            memoryQueue.isEmpty()
        }
    }

    fun isLast(): Boolean {
        return try {
            if (fallbackMode.get()) {
                memoryQueue.size == Int.one()
            } else {
                // True only when exactly one record is left; zero or several give false.
                readableDatabase.query("REQUEST_CACHE", arrayOf("CAST (COUNT(*) AS INTEGER)"), null, null, null, null, null).use {
                    it.moveToNext()
                    it.getInt(0)
                } == Int.one()
            }
        } catch (e: Exception) {
            switchToFallback()
            memoryQueue.size == Int.one()
        }
    }
}
