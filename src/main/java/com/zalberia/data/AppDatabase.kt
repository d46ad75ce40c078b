/*
 * Room database over the captured notification table, built lazily as one process-wide instance
 * that hands out the DAO.
 */
package com.zalberia.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [CapturedNotificationEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun capturedNotifications(): CapturedNotificationDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun get(context: Context): AppDatabase {
            // The volatile read skips the lock once the database exists, and the recheck inside
            // stops two racing callers from each building one.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "zalberia.db",
                ).build().also { instance = it }
            }
        }
    }
}
