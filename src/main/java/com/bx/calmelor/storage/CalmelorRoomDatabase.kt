package com.bx.calmelor.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.calmelor.CalmelorMonitor
import monitor.upload.MonitorDao

/**
 * The monitor's local database; CalmelorRoomDatabase_Impl is its Room implementation.
 */
@Database(entities = [MonitorData::class], version = 2)
abstract class CalmelorRoomDatabase : RoomDatabase() {

    abstract fun getMonitorDataDao(): MonitorDao

    val monitorDao: MonitorDao
        get() = getMonitorDataDao()

    companion object {
        @Volatile
        private var instance: CalmelorRoomDatabase? = null

        /** Opened on first use in CalmelorMonitor's application; a schema change starts it empty. */
        @JvmStatic
        fun getDatabase(): CalmelorRoomDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    CalmelorMonitor.applicationContext,
                    CalmelorRoomDatabase::class.java,
                    "calmelor_monitor.db"
                ).fallbackToDestructiveMigration().build().also { instance = it }
            }
        }
    }
}
