package com.calvonex.smart.zibo.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * You must follow several rules to use Room:
 *
 * The class must be annotated with a Database annotation that includes a list of entities and the version of the database.
 * The class must be an abstract class that extends RoomDatabase.
 * For each DAO class that is associated with the database, the database class must define a zero-argument abstract method that returns an instance of the DAO class.
 * At runtime, you can acquire an instance of Database by calling Room.databaseBuilder() or Room.inMemoryDatabaseBuilder().
 */
@Database(entities = [SearchHistoryEntity::class], version = 1,exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun historyDao(): SearchHistoryDao
    companion object {
        @Volatile
        private var instance: AppDatabase? = null
        fun getInstance(context: Context): AppDatabase {
            // The volatile read skips the lock once a database exists. The second check inside the
            // lock stops two threads from each building one.
            return instance ?: synchronized(this) {
                // The application context is used so that the process-wide instance holds no
                // Activity.
                instance ?: buildDatabase(context.applicationContext).also { instance = it }
            }
        }
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, "zibo-db")
                .build()
        }

    }
}
