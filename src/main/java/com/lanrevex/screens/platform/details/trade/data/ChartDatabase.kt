/*
 * Builds the app's single Room database lazily and shares it across threads, handing each caller
 * the same instance whose chartDao() returns the CandleDataSource.
 */
package com.lanrevex.screens.platform.details.trade.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.candles.CandleDataSource

abstract class ChartDatabase : RoomDatabase() {
    abstract fun chartDao(): CandleDataSource

    companion object {
        @Volatile
        private var INSTANCE: ChartDatabase? = null

        fun getDatabase(context: Context): ChartDatabase {
            // Fast path without locking: once the database exists, it is returned at once.
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                // Another thread may have built the database while this one was waiting
                val existing = INSTANCE
                if (existing != null) {
                    return existing
                }
                // The application context is used so the database never holds on to the caller's
                // Activity.
                val appContext = context.applicationContext
                // If no migration covers the stored schema version, Room drops and recreates the
                // tables, so stored data is lost instead of the open failing.
                val instance = Room.databaseBuilder(
                    appContext,
                    ChartDatabase::class.java,
                    "samplebroker_chart"
                )
                    .fallbackToDestructiveMigration()
                    .build()

                INSTANCE = instance
                return instance
            }
        }
    }

}
